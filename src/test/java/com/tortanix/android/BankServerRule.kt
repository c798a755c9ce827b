package com.tortanix.android

import coil.Coil
import com.tortanix.android.config.app.AppI18n
import com.tortanix.stub.BankServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent

/**
 * Starts the stand-in bank server and points the app at it (tortanix.host); stops both after the test.
 * [seed] names a second seed laid over the bank's (BankServer.start), e.g. "second".
 */
class BankServerRule(private val seed: String? = null) : ExternalResource() {
    lateinit var server: BankServer

    override fun before() {
        server = BankServer.start(0, seed)
        System.setProperty("tortanix.host", server.host())
    }

    override fun after() {
        stopKoin()
        forgetStaticI18n()
        Coil.reset() // its image loader holds this test's engine and disk cache
        server.stop()
        System.clearProperty("tortanix.host")
    }

    /**
     * AppI18n.translate reads the app's AppI18n through a static lazy that outlives Koin, so a later
     * test of the class would translate with an earlier test's map: the next use resolves it anew.
     */
    private fun forgetStaticI18n() {
        val lazy = AppI18n::class.java.getDeclaredField("i18n\$delegate").apply { isAccessible = true }.get(null)
        val field = { name: String -> lazy.javaClass.getDeclaredField(name).apply { isAccessible = true } }
        field("initializer").set(lazy, { KoinJavaComponent.get<AppI18n>(AppI18n::class.java) })
        field("_value").set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE", true, lazy.javaClass.classLoader).getField("INSTANCE").get(null))
    }
}
