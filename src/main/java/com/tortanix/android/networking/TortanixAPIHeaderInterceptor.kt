/*
 * Adds identifying headers to each outgoing OkHttp request. These are the configuration ID from
 * the Koin-provided AppConfig, the device ID when one is stored, and the session ID, but only when
 * this instance was built with withSessionId and the session is logged in. Origin and User-Agent
 * replace any existing values rather than being appended.
 */
package com.tortanix.android.networking

import com.tortanix.android.config.app.AppConfig

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.koin.java.KoinJavaComponent

class TortanixAPIHeaderInterceptor(
    private val userAgent: () -> String,
    private val session: MMSession,
    private val withSessionId: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // inject returns a lazy holder, and reading value below resolves AppConfig during each
        // intercept call.
        val config = KoinJavaComponent.inject<AppConfig>(AppConfig::class.java)
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        requestBuilder.addHeader("X-Configuration-ID", config.value.cuid)

        if (session.deviceID != null) {
            requestBuilder.addHeader("X-Device-ID", session.deviceID!!)
        }

        if (withSessionId && session.loggedIn && session.sessionID != null) {
            requestBuilder.addHeader("X-Session-ID", session.sessionID!!)
        }

        requestBuilder.removeHeader("Origin").addHeader("Origin", "https://www.portal.example")
        // userAgent is a function, so the header value is computed again for every request.
        requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", userAgent())

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
