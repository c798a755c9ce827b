/*
 * Kinds of sign-on an SSOResponse can describe, such as a URL or a form.
 */
package com.tortanix.android.networking.stores.singlesignon.response

enum class SSOLoginType {
    HTML,
    URL,
    FORM,
    HTML_CONTENT,
    CUSTOM_PAGE,
    IFRAME,
    APP_LAUNCHER;
}
