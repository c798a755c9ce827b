package com.tortanix.android.start

import kotlin.system.exitProcess
import org.junit.runner.JUnitCore

/** The start command's entry: runs [ShowFirstScreen] on a daemon thread, then exits with its result. */
fun main() {
    var ok = false
    val runner = Thread { ok = JUnitCore.runClasses(ShowFirstScreen::class.java).also { r -> r.failures.forEach { println(it.trace) } }.wasSuccessful() }
    runner.isDaemon = true
    runner.start()
    runner.join()
    exitProcess(if (ok) 0 else 1)
}
