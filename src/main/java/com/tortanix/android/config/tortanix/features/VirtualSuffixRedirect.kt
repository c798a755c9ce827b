/*
 * Lists four redirect kinds, including a URL case and an ERROR case.
 */
package com.tortanix.android.config.tortanix.features

enum class VirtualSuffixRedirect {
    CARD_REWARDS,
    CC_STATEMENTS,
    URL,
    ERROR
}
