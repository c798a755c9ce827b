/*
 * Runs a countdown of sessionTimeout that starts at construction and calls onFinish when it
 * elapses, and refreshTimer restarts it from full length. The timer setter cancels whatever it
 * replaces, so cancelTimer stops the countdown by assigning null, after which refreshTimer does
 * nothing.
 */
package com.tortanix.android.networking

import android.os.CountDownTimer

import kotlin.time.Duration

import logcat.logcat

class SessionTimer(
    private val sessionTimeout: Duration,
    private val onFinish: () -> Unit
) {
    // Replacing the timer cancels the previous one
    private var timer: TrackableTimer? = null
        set(value) {
            // Reassigning the same instance must not cancel it.
            if (field == value) {
                return
            }

            field?.cancel()
            field = value
        }

    init {
        this.timer = TrackableTimer(sessionTimeout) { this.onFinish() }.initialize()
    }

    fun cancelTimer() {
        this.timer = null
    }

    fun refreshTimer() {
        logcat { "Refreshing Session Timer" }
        timer?.initialize()
    }

    /**
     * The tick interval equals the duration, so onTick does no work.
     */
    inner class TrackableTimer(duration: Duration, private val onFinishCallback: () -> Unit) :
        CountDownTimer(duration.inWholeMilliseconds, duration.inWholeMilliseconds) {

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            onFinishCallback()
        }

        // Restarts the countdown from the full duration
        fun initialize(): TrackableTimer {
            cancel()
            return start() as TrackableTimer
        }
    }
}
