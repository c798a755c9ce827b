/*
 * Binds one fragment so invoking this object suspends until its view model's fetchLocations
 * returns.
 */
package com.tortanix.android.ui.locator

import kotlinx.coroutines.CoroutineScope

internal class FetchLocationsCoroutine(val fragment: LocatorFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.fetchLocations()
    }
}
