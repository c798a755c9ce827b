/*
 * Adapts a java.net.CookieHandler to OkHttp's CookieJar. loadForRequest asks the handler for
 * headers for the URL, keeps only the Cookie and Cookie2 entries and parses their strings into
 * Cookie objects for the request host. saveFromResponse hands cookies back to the handler as
 * Set-Cookie strings. An IOException from the handler is logged, and then no cookies are sent or
 * saved.
 */
package com.tortanix.android.networking

import logcat.LogPriority
import logcat.logcat
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.io.IOException
import java.net.CookieHandler

class QuotePreservingCookieJar(private val cookieHandler: CookieHandler) : CookieJar {

    private fun toCookies(cookieHeader: String, url: HttpUrl): List<Cookie> {
        // Both ';' and ',' separate cookies, so one header can yield several. A segment without
        // '=' throws IndexOutOfBoundsException. A value containing '=' is kept whole, since only
        // the first '=' separates name from value.
        val cookies = cookieHeader.split("[;,]".toRegex())
        val result: MutableList<Cookie> = ArrayList()
        for (header in cookies) {
            val split = header.split("=", limit = 2)
            val name = split[0].trim()
            val value = split[1].trim() // value can be quoted

            // Using domain() rather than hostOnlyDomain() lets each parsed cookie also match
            // subdomains of the request host.
            val builder = Cookie.Builder().name(name).value(value).domain(url.host)
            result.add(builder.build())
        }
        return result
    }
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val headers: MutableMap<String?, List<String?>> = try {
            cookieHandler[url.toUri(), emptyMap()]
        } catch (e: IOException) {
            // Resolving "/..." keeps the scheme and host in the log but drops the request's path
            // and query.
            logcat(LogPriority.WARN) { "Loading cookies failed for " + url.resolve("/...") }
            return emptyList()
        }

        val filteredHeaders = LinkedHashMap<String?, List<String?>>()
        for (entry in headers.entries) {
            val key = entry.key
            // Header names are compared ignoring case, and any other header the handler returns is
            // dropped.
            if ("Cookie".equals(key, ignoreCase = true) || "Cookie2".equals(key, ignoreCase = true)) {
                filteredHeaders[entry.key] = entry.value
            }
        }

        val cookies: MutableList<Cookie> = ArrayList()
        for (entry in filteredHeaders.entries) {
            val value = entry.value
            val entryCookies : MutableList<Cookie> = ArrayList()
            for (s in value){
                entryCookies.addAll(toCookies(s!!, url))
            }
            cookies.addAll(entryCookies)
        }
        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        try {
            // The replace turns "; domain=example.com" into "; domain=.example.com", and a cookie
            // string without that attribute passes unchanged.
            cookieHandler.put(url.toUri(), mapOf("Set-Cookie" to cookies.map { it.toString().replace("; domain=", "; domain=.") }))
        } catch (e: IOException) {
            logcat(LogPriority.WARN) { "Saving cookies failed for " + url.resolve("/...") }
        }
    }
}
