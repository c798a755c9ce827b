/*
 * Context extensions for dynamic app shortcuts. dynamicShortcut hands off to
 * dynamicShortcutBuilder, which creates a builder for the id, applies the optional block to it and
 * returns it. dynamicShortcut then builds the result.
 */
package com.tortanix.android.config.app

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager

object Shortcuts {
    const val ID_QUICK_ACCESS_SUMMARY = "quick_access_summary"

    fun Context.dynamicShortcut(
        shortcutId: String,
        block: (ShortcutInfo.Builder.() -> Unit)?
    ): ShortcutInfo {
        return dynamicShortcutBuilder(shortcutId, block).build()
    }

    fun Context.dynamicShortcutBuilder(
        shortcutId: String,
        block: (ShortcutInfo.Builder.() -> Unit)? = null
    ): ShortcutInfo.Builder {
        val builder = ShortcutInfo.Builder(this, shortcutId)
        block?.invoke(builder)
        return builder
    }

    /**
     * This is a getter, so the service is looked up on every access, and the non-null cast throws
     * if the lookup returns null.
     */
    val Context.shortcutManager: ShortcutManager
        get() = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
}
