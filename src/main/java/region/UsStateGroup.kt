package region

/**
 * A selectable set of states. UnitedStates offers every state except Unknown.
 */
enum class UsStateGroup {
    UnitedStates;

    fun states(): List<UsState> = UsState.entries.filter { it != UsState.Unknown }
}
