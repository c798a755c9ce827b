/*
 * Reads the branding theme styles and colours from app resources once, when the object is built,
 * through a Koin-injected Context. Every getter then returns these cached values, so resource
 * changes made later are not picked up by an existing instance. The login box colour is the only
 * value derived from another.
 */
package com.tortanix.android.config.app

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import okhttp3.internal.toHexString
import org.koin.java.KoinJavaComponent
import app.di.Color2
import app.di.Strings

class BrandingConfig {
    private val context: Context by KoinJavaComponent.inject(Context::class.java)

    /**
     * The string resource is uppercased before ThemeStyle.valueOf, so "light" maps to LIGHT. Text
     * matching no constant makes valueOf throw and stops construction.
     */
    private val loginStatusStyle = ThemeStyle.valueOf(context.resources.getString(Strings.MM_BRANDING_LOGIN_STATUS_STYLE).uppercase())
    private val loginThemeStyle = ThemeStyle.valueOf(context.resources.getString(Strings.MM_BRANDING_LOGIN_THEME_STYLE).uppercase())
    private val loggedInStatusStyle = ThemeStyle.valueOf(context.resources.getString(Strings.MM_BRANDING_LOGGED_IN_STATUS_STYLE).uppercase())

    private val loginBackground = context.resources.getColor(Color2.MM_BRANDING_LOGIN_BACKGROUND, context.theme)
    private val loginTint = context.resources.getColor(Color2.MM_BRANDING_LOGIN_TINT, context.theme)
    private val loginToolbar = context.resources.getColor(Color2.MM_BRANDING_LOGIN_TOOLBAR, context.theme)

    private val tint = context.resources.getColor(Color2.primary_color, context.theme)
    /**
     * Hex of the ARGB int without a leading '#', so opaque 0xFF3366CC becomes "ff3366cc".
     */
    private val tintHex = tint.toHexString()
    private val tintDark = context.resources.getColor(Color2.primary_color_dark, context.theme)

    /**
     * Every style other than LIGHT gets white at alpha 217 of 255, about 85 percent opaque.
     */
    private val loginBoxBackgroundColor =
        if (loginThemeStyle != ThemeStyle.LIGHT) {
            // dark mode, use faded white
            ColorUtils.setAlphaComponent(Color.WHITE, 217)
        } else {
            loginBackground
        }

    fun getLoggedInStatusStyle() = loggedInStatusStyle

    fun getLoginBackground() = loginBackground

    fun getLoginBoxBackgroundColor() = loginBoxBackgroundColor

    fun getLoginStatusStyle() = loginStatusStyle

    fun getLoginThemeStyle() = loginThemeStyle

    fun getLoginTint() = loginTint

    fun getLoginToolbar() = loginToolbar

    fun getTint() = tint

    fun getTintDark() = tintDark

    fun getTintHex() = tintHex
}
