/*
 * Builds OkHttp calls for the configured API host and runs them, returning a Try holding either
 * the converted body or a TortanixError. A TortanixRequest passes through createUrl, which adds
 * path segments and query parameters to the AppConfig base URL. It then passes through createCall,
 * which sets the method, JSON body, headers and read timeout and chooses the session or
 * sessionless client. Finally execute enqueues the call, suspends until OkHttp's callback resumes
 * it, and either converts the body or turns a status of 400 or more into an error with side
 * effects on the session. Both clients share one CookieManager through their cookie jars, so
 * cookies stored by any response are visible to either client and are synced or cleared together.
 */
package com.tortanix.android.networking

import android.os.Build
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.APIError
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.ui.login.model.LogoutReason
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import json.JsonMapperHolder
import java.io.IOException
import java.net.ConnectException
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.koin.java.KoinJavaComponent

class TortanixEngine(private val appConfig: AppConfig) {
    companion object {
        /**
         * Media type attached to every POST and PUT body made by buildRequestBody.
         */
        private val JsonContentType = "application/json; charset=utf-8".toMediaTypeOrNull()
        /**
         * Read timeout of both base clients, and the fallback when a request's timeout is
         * Duration.INFINITE.
         */
        private val DefaultServerTimeout = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Every client built here, including per-request copies made with newBuilder, wraps this one
     * instance in its cookie jar; ACCEPT_ALL stores cookies for any domain.
     */
    private val cookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }
    /**
     * Resolved through Koin; used by both header interceptors and by execute for timer refreshes
     * and logouts.
     */
    private val session: MMSession by KoinJavaComponent.inject(MMSession::class.java)

    /**
     * Used when a request has withSession false; it differs from client only in the false flag
     * passed to its header interceptor.
     */
    val sessionlessClient = newClientBuilder().addNetworkInterceptor(
        TortanixAPIHeaderInterceptor({ userAgent }, session, false)
    ).build()

    val client = newClientBuilder().addNetworkInterceptor(
        TortanixAPIHeaderInterceptor({ userAgent }, session, true)
    ).build()

    /**
     * Called only for Post and Put, so Get and Delete requests never serialize req.body.
     */
    private fun buildRequestBody(req: TortanixRequest): RequestBody {
        val bodyStr = JsonMapperHolder.toJson(req.body)
        return bodyStr.toRequestBody(JsonContentType)
    }

    /**
     * Each call returns a fresh builder, so the two clients can add different network interceptors
     * on top of the shared 5 second connect timeout, cookie jar and Sentry interceptor.
     */
    private fun newClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(5.toDuration(DurationUnit.SECONDS).toJavaDuration())
            .readTimeout(DefaultServerTimeout.toJavaDuration())
            .cookieJar(QuotePreservingCookieJar(cookieManager))
            .addInterceptor(SentryOkHttpInterceptor())
    }

    fun baseUrl(apiVersion: MAPIVersion? = null): HttpUrl {
        // Host, then the versioned base path if a version is given, then the config path
        val versionPath = apiVersion?.let { appConfig.tortanixURLBase + it.path }.orEmpty()
        return "${appConfig.tortanixHost}$versionPath/${appConfig.configPath}".toHttpUrl()
    }

    /**
     * Computed once, on first use by an interceptor; takeLast(8) keeps the whole installation id
     * if it is shorter, and trim drops the trailing space left when that id is empty.
     */
    private val userAgent: String by lazy {
        // Builds the User-Agent string sent with every request.
        val deviceOSVersion = Build.VERSION.RELEASE
        val appName = appConfig.name
        val appVersion = appConfig.version
        val installationId = appConfig.installationId
        ("FTMobile(${appConfig.cuid}) " +
                "(Android; OS $deviceOSVersion) " +
                "Version/$appVersion $appName ${installationId.takeLast(8)}").trim()
    }

    /**
     * Copies every cookie in the shared store into the WebView cookie manager under the cookie's
     * domain, then flushes so the WebView sees them.
     */
    fun syncCookiesToWebView() {
        val webViewCookieManager = android.webkit.CookieManager.getInstance()
        val cookies = cookieManager.cookieStore.cookies
        for (cookie in cookies) {
            val cookieString = cookie.toString()
            val domain = cookie.domain
            webViewCookieManager.setCookie(domain, cookieString)
        }
        webViewCookieManager.flush()
    }

    /**
     * Empties the store shared by both clients; cookies already copied to the WebView are left
     * there.
     */
    fun clearCookies() {
        cookieManager.cookieStore.removeAll()
    }

    /**
     * Creates a call based on an existing request.
     */
    fun createCall(req: Request): Call = client.newCall(req)

    /**
     * Chooses the API version path from the request; null means the unversioned base.
     */
    fun baseApiUrl(req: TortanixRequest): HttpUrl = baseUrl(req.apiVersion)

    /**
     * Builds a [HttpUrl] separated into several paths, not only the query parameters
     */
    fun createUrl(req: TortanixRequest): HttpUrl =
        baseApiUrl(req).newBuilder().apply {
            // addPathSegment encodes each segment, so a slash inside one is escaped rather than
            // starting a new segment; segments ["users", "42"] append "/users/42" after the config
            // path.
            req.pathSegments.forEach(::addPathSegment)
            req.queryParams.forEach { (key, value) -> addQueryParameter(key, value) }
        }.build()

    /**
     * Creates a call based on the parameter
     */
    fun createCall(req: TortanixRequest): Call {
        val httpUrl = createUrl(req)
        val reqBuilder = Request.Builder().apply {
            val requestMethod = req.method
            // Only Post and Put carry a JSON body; Get and Delete are sent without one.
            when (requestMethod) {
                HTTPMethod.Get -> get()
                HTTPMethod.Post -> post(buildRequestBody(req))
                HTTPMethod.Put -> put(buildRequestBody(req))
                HTTPMethod.Delete -> delete()
            }
            url(httpUrl)
            // addHeader appends, so a repeated key keeps every value instead of replacing the
            // earlier one.
            req.headers.forEach { (key, value) -> addHeader(key, value) }
        }
        val request = reqBuilder.build()
        // Duration.INFINITE means "use the default" and gives one minute; any other value, such as
        // 30 seconds, is used as is.
        val specificReqTimeout = if (req.timeout == Duration.INFINITE) DefaultServerTimeout else req.timeout
        // The derived client keeps the base client's interceptors, cookie jar and connect timeout
        // and overrides only the read timeout for this call.
        return (if (req.withSession) client else sessionlessClient).newBuilder()
            .readTimeout(specificReqTimeout.toJavaDuration())
            .build()
            .newCall(request)
    }

    /**
     * Executes a request waiting for the response of the expected type
     */
    suspend inline fun <reified T : Any> execute(request: TortanixRequest): Try<T, TortanixError> {
        // The reified TypeReference keeps generic arguments, so a T of List<Item> is parsed with
        // its element type; execute closes the response after this runs.
        return execute(request, { response ->
            JsonMapperHolder.mapper.readValue(response.body!!.byteStream(), object : TypeReference<T>() {})
        })
    }

    suspend inline fun <reified T : Any> executeAndGetHeaders(request: TortanixRequest): Try<Pair<Headers, T>, TortanixError> {
        return execute(request, { response ->
            val headers = response.headers
            // Headers are taken from the same response whose body is parsed, returned as a pair.
            headers to JsonMapperHolder.mapper.readValue(response.body!!.byteStream(), object : TypeReference<T>() {})
        })
    }

    /**
     * Executes a request waiting for a ByteArray as response.
     */
    suspend inline fun executeForBytes(request: TortanixRequest): Try<ByteArray, TortanixError> {
        // Reads the whole body into memory.
        return execute(request, { response -> response.body!!.byteStream().readBytes() })
    }

    /**
     * Executes a request and returns the response converted into type [T] using [convert]
     */
    suspend fun <T> execute(request: TortanixRequest, convert: suspend ((response: Response) -> T)): Try<T, TortanixError> = withContext(Dispatchers.IO) {
        // Built before the try, so an exception while building the URL or the body reaches the
        // caller instead of becoming Try.Error.
        val call = createCall(request)
        val response = try {
            // OkHttp runs the call on its own dispatcher; an IOException passed to onFailure is
            // rethrown here and mapped by the catch below.
            val r = suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
                call.enqueue(object : okhttp3.Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A response that arrives after the coroutine was cancelled is closed instead
                        // of being resumed into it; onFailure has no such check.
                        if (continuation.isActive) continuation.resume(response) else response.close()
                    }
                })
                // Cancelling the coroutine cancels the HTTP call as well.
                continuation.invokeOnCancellation { call.cancel() }
            }

            // Independently from the response code, the session is refreshed and a new timer is Triggered.
            if (request.refreshSession) {
                // Runs for success and error statuses alike, but not when the call itself threw.
                session.refreshSessionTimer()
            }

            // If the server returns an error code
            if (r.code >= 400) {
                // Reading the body with use closes it, which releases the response before
                // returning an error.
                val errorBody = r.body!!.use { it.string() }
                val parsedApiError = try {
                    JsonMapperHolder.mapper
                        .readValue(errorBody, object : TypeReference<APIError>() {})
                        .toTortanixError()
                } catch (e: Exception) {
                    logcat(LogPriority.ERROR) { "Error parsing error response | ${e.asLog()}" }
                    // Used when the body is not a parseable APIError, for example an HTML error
                    // page.
                    TortanixError(41, "Failed to parse error response", true, throwable = e)
                }
                // The codified code chooses side effects and message overrides; any other code
                // returns the parsed error unchanged.
                val apiError = when (parsedApiError.codifiedErrorCode) {
                    APIErrorCode.SERVER_PROXY_ERROR -> parsedApiError.copy(
                        message = translate("loginerror.LOGIN_SERVER_UNAVAILABLE")
                    )
                    APIErrorCode.NOT_LOGGED_IN -> {
                        // The user is logged out, and the error is still returned to the caller.
                        session.logout(LogoutReason.ServerLogout(parsedApiError.toString()))
                        parsedApiError
                    }
                    APIErrorCode.INVALID_QUICK_TOKEN -> {
                        // Only flags the quick access token as invalidated
                        QuickAccessImpl.invalidatedToken = true
                        parsedApiError
                    }
                    APIErrorCode.RATE_LIMIT -> {
                        // A 403 coming from Cloudflare logs the user out
                        if (r.code == 403 && r.headers.toString().contains("cloudflare", ignoreCase = true)) {
                            session.logout(LogoutReason.CloudflareBlocked("Cloudflare"))
                            parsedApiError.copy(message = translate("loginerror.cloudflare.message"))
                        } else parsedApiError
                    }

                    else -> parsedApiError
                }
                return@withContext Try.Error(apiError)
            } else r
        } catch (ex: Exception) {
            // Transport failures map to fixed codes by exception type; anything else becomes
            // UNDEFINED.
            return@withContext Try.Error(
                when (ex) {
                    is SocketTimeoutException -> TortanixError(APIErrorCode.TIMEOUT, "Request to server timed out", true)
                    is UnknownHostException -> TortanixError(APIErrorCode.NO_CONNECTION, translate("loginerror.CONNECTION_ERROR"), true)
                    is SSLException -> TortanixError(APIErrorCode.UNEXPECTED_NETWORK_ERROR, "An unexpected network error occurred (SSL Exception)", true)
                    is ConnectException -> TortanixError(APIErrorCode.MAPI_UNAVAILABLE, translate("loginerror.MAPI_UNAVAILABLE"), true)
                    else -> TortanixError(APIErrorCode.UNDEFINED, "An unexpected network error occurred (0)", true)
                }
            )
        }
        try {
            // use closes the response even when convert throws, and any exception from convert
            // becomes an INTERNAL_ERROR instead of propagating.
            Try.Success<T>(response.use { convert(it) })
        } catch (e: Exception) {
            logcat(LogPriority.ERROR) { "Error parsing server response | ${e.asLog()}" }
            return@withContext Try.Error(TortanixError(APIErrorCode.INTERNAL_ERROR, "Failed to parse server response", true, e))
        }
    }
}
