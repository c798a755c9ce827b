/*
 * Takes LoginAPI from Koin while BankServerRule's server runs and checks both ways a call can end:
 * a system-status call that succeeds, and a login with a wrong password that comes back as an
 * error.
 */
package com.tortanix.android.networking

import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.login.model.request.LoginRequest
import com.tortanix.android.BankServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The data layer, as MMApp's Koin module joins it, against the stand-in bank server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class TortanixEngineTest {
    @get:Rule
    val bank = BankServerRule()

    @Test
    fun parsesSuccessAndMapsErrorBody() = runBlocking {
        val api = KoinJavaComponent.get<LoginAPI>(LoginAPI::class.java)

        assertTrue(api.getSystemStatus().isSuccessful())

        val failed = api.doLogin(LoginRequest("ann", "wrong", null))
        assertTrue(failed.isError())
        // The error has to be mapped to INVALID_CREDENTIALS and still carry a non-blank message,
        // so the code mapping and the message are both checked.
        assertEquals(APIErrorCode.INVALID_CREDENTIALS, failed.error.codifiedErrorCode)
        assertTrue(failed.error.message.isNotBlank())
    }
}
