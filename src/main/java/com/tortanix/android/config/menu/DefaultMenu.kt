/*
 * Appends to a list only when the predicate holds, otherwise returning false.
 */
package com.tortanix.android.config.menu

private fun <E> MutableList<E>.addIf(element: E, predicate: () -> Boolean): Boolean {
    return if (predicate()) add(element) else false
}
