package com.tortanix.android.networking

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.login.model.request.LoginRequest
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The data layer against a server on 127.0.0.1: the parsed success, and an error body mapped to its type. */
@RunWith(RobolectricTestRunner::class)
class TortanixEngineTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val seen = mutableListOf<String>()

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            seen += "${exchange.requestMethod} ${exchange.requestURI.path} cuid=${exchange.requestHeaders.getFirst("X-Configuration-ID")} $body"
            val (status, reply) = when (exchange.requestURI.path) {
                "/mobile/v5/tortanix/login/downtime-message" -> 200 to """{"downtimeMessages":["Back at ${exchange.requestMethod}"]}"""
                else -> 401 to """{"errorCode":50,"errorMessage":"Refused ${exchange.requestMethod}"}"""
            }
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("tortanix.host", "http://127.0.0.1:${server.address.port}")
        val context: Context = ApplicationProvider.getApplicationContext()
        startKoin {
            modules(module {
                single { context }
                single { SharedPreferencesStore(get()) }
                single { MMSession(get()) }
                single { AppConfig() }
                single { TortanixEngine(get()) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        System.clearProperty("tortanix.host")
    }

    @Test
    fun executesRequestAndMapsErrorBody() = runBlocking {
        val api = LoginAPI(org.koin.java.KoinJavaComponent.get(TortanixEngine::class.java))

        val ok = api.getDowntimeMessage()
        assertEquals(listOf("Back at GET"), ok.success.downtimeMessages)

        val failed = api.doLogin(LoginRequest("ann", "wrong", null))
        assertTrue(failed.isError())
        assertEquals(APIErrorCode.INVALID_CREDENTIALS, failed.error.codifiedErrorCode)
        assertEquals("Refused POST", failed.error.message)
        assertEquals(
            listOf(
                "GET /mobile/v5/tortanix/login/downtime-message cuid=tortanix ",
                "POST /mobile/v5/tortanix/login cuid=tortanix {\"username\":\"ann\",\"password\":\"wrong\",\"extra\":null}"
            ),
            seen
        )
    }
}
