/*
 * Refreshes quick access summary data in the background and then updates dynamic shortcuts and
 * widgets. schedulePeriodicUpdate enqueues one unique, tagged periodic request that needs a
 * network connection. Each run checks shared state on QuickAccessImpl first. An invalidated token
 * ends the run with no work, and a missing enrolment or missing summary data cancels the schedule.
 * A successful fetch updates shortcuts and widgets on the main thread, an invalid quick token
 * error cancels the schedule, and thrown exceptions are retried a limited number of times.
 */
package com.tortanix.android.ui.quickaccess

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import java.util.concurrent.TimeUnit

class QuickAccessUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters
): Worker(context, workerParams) {
    /**
     * Koin resolves the store lazily, on the first access inside doWork.
     */
    private val store: QuickAccessStore by inject(QuickAccessStore::class.java)

    override fun doWork(): Result {
        // This returns success without cancelling, so the periodic schedule stays and later runs
        // hit this check again.
        if (QuickAccessImpl.invalidatedToken) {
            return Result.success()
        }

        return if (QuickAccessImpl.isEnrolled() && QuickAccessImpl.quickSummaryData != null) {
            try {
                // runBlocking waits for the fetch, so the run reports success only after it ends.
                // Exceptions thrown inside reach the catch below and can cause a retry.
                runBlocking<Unit>(Dispatchers.Default) {
                    when (val result = store.quickSummary.clearAndGetData()) {
                        is Try.Success<*> -> {
                            // Shortcuts and widgets are updated on the main thread
                            withContext(Dispatchers.Main) {
                                QuickAccessImpl.updateDynamicShortcuts(context)
                                QuickAccessImpl.updateWidgets(context)
                            }
                        }
                        is Try.Error<*> -> {
                            // If the error is not a TortanixError, the cast throws, and the catch
                            // below turns that into a retry. Any other error code ends the run as
                            // success without updating shortcuts or widgets.
                            if ((result.error as TortanixError).codifiedErrorCode
                                == APIErrorCode.INVALID_QUICK_TOKEN
                            ) {
                                // This cancels future runs, but the current run still reports
                                // success.
                                cancelUpdate(context)
                            }
                        }
                    }
                }
                Result.success()
            } catch (e: Exception) {
                // runAttemptCount starts at 0. For example, attempts with counts 0, 1 and 2 retry,
                // and the attempt with count 3 fails, which ends that period's run.
                if (runAttemptCount < MAX_ATTEMPTS) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }
        } else {
            cancelUpdate(context)
            Result.success()
        }
    }

    companion object {
        private const val MAX_ATTEMPTS = 3
        private const val INTERVAL_HOURS = 4L
        private const val QUICK_ACCESS_UPDATE = "QuickAccessUpdate"

        /**
         * cancelAllWorkByTag removes the request from schedulePeriodicUpdate because that request
         * carries the same tag.
         */
        fun cancelUpdate(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(QUICK_ACCESS_UPDATE)
        }

        fun schedulePeriodicUpdate(
            context: Context
        ) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The 4-hour interval with a 1-hour flex lets WorkManager run the work in the last
            // hour of each period, between 3 and 4 hours in.
            val request = PeriodicWorkRequestBuilder<QuickAccessUpdateWorker>(INTERVAL_HOURS, TimeUnit.HOURS,
                1L, TimeUnit.HOURS)
                .addTag(QUICK_ACCESS_UPDATE)
                .setConstraints(constraints).build()

            // REPLACE cancels any existing request with this unique name and enqueues the new one,
            // so each call restarts the period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                QUICK_ACCESS_UPDATE,
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
        }
    }

}
