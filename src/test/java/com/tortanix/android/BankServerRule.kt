package com.tortanix.android

import coil.Coil
import com.tortanix.stub.BankServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/** Starts the stand-in bank server and points the app at it (tortanix.host); stops both after the test. */
class BankServerRule : ExternalResource() {
    lateinit var server: BankServer

    override fun before() {
        server = BankServer.start(0)
        System.setProperty("tortanix.host", server.host())
    }

    override fun after() {
        stopKoin()
        Coil.reset() // its image loader holds this test's engine and disk cache
        server.stop()
        System.clearProperty("tortanix.host")
    }
}
