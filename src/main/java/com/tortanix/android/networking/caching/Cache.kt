/*
 * Keeps one value produced by a suspend request and shares a single running request among
 * concurrent callers. getData returns the stored value or awaits the running request without
 * locking. Otherwise it takes the mutex, starts a lazy async request and records it, so later
 * callers await the same one. On success the request stores the value through setCachedData, which
 * schedules a Timer to drop it after the timeout, and then runs executeOnSuccess. Clearing cancels
 * the request and drops the value under the same mutex.
 */
package com.tortanix.android.networking.caching

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toTry
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Reusable fetch + cache logic
class Cache<T> : CoroutineScope {
    companion object {
        // the cache will always clear after this time since the data was cached
        private val CacheTimeout = 5.toDuration(DurationUnit.MINUTES)
    }

    // dispatcher & scope
    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    // passed-in things
    private val timeout: Duration?

    private val executeOnSuccess: (suspend (result: T) -> Unit)?

    private val executeRequest: suspend () -> Try<T, TortanixError>

    /**
     * A null timeout still expires data, because setCachedData falls back to CacheTimeout.
     */
    constructor(
        timeout: Duration? = CacheTimeout,
        executeOnSuccess: (suspend (result: T) -> Unit)? = null,
        executeRequest: suspend () -> Try<T, TortanixError>
    ) {
        this.timeout = timeout
        this.executeOnSuccess = executeOnSuccess
        this.executeRequest = executeRequest
    }

    // in-flight state
    val cachedData: T?
        get() = _cachedData

    private var _cachedData: T? = null

    private var inFlightRequest: Deferred<Try<T, TortanixError>>? = null

    private var timer: TimerTask? = null

    /**
     * LAZY start lets getData store the Deferred before it runs, so the reset to null below cannot
     * happen before that assignment.
     */
    private fun createRequestAsync(): Deferred<Try<T, TortanixError>> = async(Dispatchers.Default, start = CoroutineStart.LAZY) {
        val result: Try<T, TortanixError> = try {
            this@Cache.executeRequest()
        } catch (e: CancellationException) {
            TortanixError(41, "Server request canceled", true).toTry()
        } catch (e: Exception) {
            TortanixError(40, "Error communicating with server", true).toTry()
        }

        // Failures are returned but not stored, so the next getData runs the request again.
        if (result.isSuccessful()) {
            this@Cache.setCachedData(result.success)
            this@Cache.executeOnSuccess?.invoke(result.success)
        }

        // Lets the next getData on an empty cache start a new request instead of reusing this
        // finished one.
        this@Cache.inFlightRequest = null

        result
    }

    suspend fun clearAndGetData(): Try<T, TortanixError> {
        clearDataSuspend()
        return getData()
    }

    fun clearData() {
        // Returns before the clear runs.
        launch { clearDataSuspend() }
    }

    suspend fun clearDataSuspend() {
        mutex.withLock {
            inFlightRequest?.cancel()
            inFlightRequest = null
            setCachedData(null)
        }
    }

    suspend fun getData(): Try<T, TortanixError> {
        // 1) no locking, quick-escape if we have data
        _cachedData?.let { return Try.Success(it) }
        inFlightRequest?.let { return it.await() }

        // 2) switch to Dispatchers.Default for any locking/starting
        val request = withContext(coroutineContext) {
            mutex.withLock {
                // Checks again under the lock, because another caller may have started a request
                // after the unlocked check.
                inFlightRequest?.let { return@withContext it }
                val newRequest = createRequestAsync()
                inFlightRequest = newRequest
                newRequest.start()
                newRequest
            }
        }

        // 3) back on the original context to await the result
        return request.await()
    }

    fun setCachedData(value: T?) {
        // Stops the previous expiry so it cannot wipe this newer value.
        timer?.cancel()
        _cachedData = value
        value?.let {
            val newTimer = Timer()
            // With the default timeout the delay is 300000 ms.
            val delayMs = timeout?.inWholeMilliseconds ?: CacheTimeout.inWholeMilliseconds
            val newTimerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    _cachedData = null
                    // Ends the Timer's thread once the task has fired.
                    newTimer.cancel()
                }

                // Cancelling the task also stops its own Timer, so replaced timers release their
                // thread.
                override fun cancel(): Boolean {
                    newTimer.cancel()
                    return super.cancel()
                }
            }
            newTimer.schedule(newTimerTask, delayMs)
            timer = newTimerTask
        } ?: run {
            timer = null
        }
    }

    private val mutex = Mutex()
}
