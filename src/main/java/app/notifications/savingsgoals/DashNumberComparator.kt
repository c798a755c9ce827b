package app.notifications.savingsgoals

import java.util.Comparator

/**
 * A class responsible for comparing dash-delimited numeric strings.
 * It extracts the last segment after the dash and compares them as integers.
 */
class DashNumberComparator : Comparator<Any> {
    /**
     * Non-String arguments throw ClassCastException. A last segment that is not a number counts as
     * null and sorts first. For example, "a-10" sorts after "b-9".
     */
    override fun compare(o1: Any, o2: Any): Int {
        val s1: String = o1 as String 
        val s2: String = o2 as String
        
        val lastSegment1: String? = s1.split("-").lastOrNull()
        val num1: Int? = lastSegment1?.toIntOrNull()
        
        val lastSegment2: String? = s2.split("-").lastOrNull()
        val num2: Int? = lastSegment2?.toIntOrNull()
        
        return compareValues(num1, num2)
    }
}
