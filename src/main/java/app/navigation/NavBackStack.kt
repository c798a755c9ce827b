/*
 * Keeps a navigation back stack and the set of entries in transition, each exposed as a read-only
 * StateFlow. Every change replaces the whole collection with a new one, so collectors always see
 * complete snapshots. Changes to the list itself (remove, replace, truncate) run under the lock.
 * The pop methods first add the affected entries to the transition set and then change the list,
 * and markComplete later drops them from that set. Subclasses supply how entries are created.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class NavBackStack {
    /**
     * Fair lock, so waiting threads acquire it in arrival order; internal so other code in the
     * module can hold it too.
     */
    internal val stateLock = ReentrantLock(true)
    private val backStackMutable = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    private val transitionsMutable = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())
    val backStack: StateFlow<List<NavBackStackEntry>> = backStackMutable.asStateFlow()
    val transitions: StateFlow<Set<NavBackStackEntry>> = transitionsMutable.asStateFlow()
    var isAttached: Boolean = false

    abstract fun createEntry(destination: NavDestination, arguments: Bundle?): NavBackStackEntry

    open fun removeEntry(backStackEntry: NavBackStackEntry) {
        stateLock.withLock {
            // List minus removes only the first element equal to the entry; any later duplicate
            // stays on the stack.
            backStackMutable.value = backStackMutable.value - backStackEntry
        }
    }

    open fun replaceEntry(backStackEntry: NavBackStackEntry) {
        stateLock.withLock {
            val value = backStack.value
            backStackMutable.value = value.toMutableList().let {
                val index =
                    value.indexOfLast { last -> last.id == backStackEntry.id }
                it[index] = backStackEntry
                it
            }
        }
    }

    open fun discardEntry(backStackEntry: NavBackStackEntry) {
        if (transitions.value.any { it === backStackEntry }
            && backStack.value.any { it === backStackEntry }
        ) {
            return
        }
        (backStack.value.lastOrNull())?.let { transitionsMutable.value = transitionsMutable.value + it }
        transitionsMutable.value = transitionsMutable.value + backStackEntry
        removeEntry(backStackEntry)
    }

    open fun markInProgress(entry: NavBackStackEntry) {
        transitionsMutable.value = transitionsMutable.value + entry
    }

    open fun pop(backStackEntry: NavBackStackEntry) {
        // Throws NoSuchElementException if no entry has the same id; the found entry and the new
        // one both enter the transition set before the new one takes its slot.
        backStack.value.last { it.id == backStackEntry.id }.apply {
            transitionsMutable.value = transitionsMutable.value + this + backStackEntry
        }
        replaceEntry(backStackEntry)
    }

    open fun popTo(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        stateLock.withLock {
            val backStackList = backStackMutable.value
            val retString = buildList {
                for (backStackEntry in backStackList) {
                    // Stops at the first entry equal to popUpTo, so popUpTo and everything after
                    // it are dropped, e.g. [A, B, C] with B leaves [A]; if popUpTo is absent the
                    // list is unchanged.
                    if (backStackEntry == popUpTo) break
                    add(backStackEntry)
                }
            }
            backStackMutable.value = retString
        }
    }

    open fun popUpTo(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        // Already in transition and no longer on the back stack: nothing to do.
        if (transitions.value.any { it === popUpTo }
            && backStack.value.none { it === popUpTo }
        ) {
            return
        }

        transitionsMutable.value = transitionsMutable.value + popUpTo

        // Picks the last entry placed before popUpTo, the one left on top after popTo; for [A, B,
        // C] popping C it is B, and if popUpTo is absent none qualifies.
        val entryToPop = backStack.value.lastOrNull {
            it != popUpTo
                    && backStack.value.lastIndexOf(it) < backStack.value
                .lastIndexOf(popUpTo)
        }
        if (entryToPop != null) {
            transitionsMutable.value = transitionsMutable.value + entryToPop
        }
        popTo(popUpTo, inclusive)
    }

    open fun markComplete(entry: NavBackStackEntry) {
        // StateFlow conflates equal values, so removing an entry not in the set emits nothing.
        transitionsMutable.value = transitionsMutable.value - entry
    }
}
