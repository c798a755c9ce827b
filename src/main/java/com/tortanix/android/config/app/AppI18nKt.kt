/*
 * Extension helpers that route TextView text and String keys through the shared AppI18n
 * translator, turning each argument into its toString form.
 */
@file:JvmName("AppI18nKt")

package com.tortanix.android.config.app

import android.widget.TextView

fun TextView.setTranslatedText(key: String, vararg args: String) {
    text = AppI18n.translate(key, args.toList())
}

fun String.translate(vararg args: Any) =
    AppI18n.translate(this, args.toList().map { it.toString() })

@JvmName("translateKey")
fun translate(key: String, vararg args: Any) = key.translate(*args)
