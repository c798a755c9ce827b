/*
 * Two theme choices; @Keep keeps the enum names through code shrinking.
 */
package com.tortanix.android.config.app

import androidx.annotation.Keep

@Keep
enum class ThemeStyle {
    DARK,
    LIGHT,
}
