/*
 * Two locator states, Map and List, with ordinals 0 and 1.
 */
package com.tortanix.android.ui.locator.model

enum class LocatorTransitionState {
    Map,
    List,
}
