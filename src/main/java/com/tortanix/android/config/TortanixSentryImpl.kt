/*
 * Starts Sentry crash reporting with settings from the Koin-provided config, then labels the
 * global scope with installation and configuration identifiers. A blank DSN returns early, so
 * neither options nor scope are set. Inside init, callbacks filter breadcrumbs and events, a
 * fragment integration is added, and sample rates and screenshots follow config. The scope is
 * configured after init, so its user, contexts and tags go on the initialised hub.
 */
package com.tortanix.android.config

import android.app.Application
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.tortanix.TortanixConfig
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.protocol.User
import io.sentry.android.core.SentryAndroid
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.android.fragment.FragmentLifecycleState
import kotlin.time.Duration.Companion.seconds
import logcat.LogPriority
import logcat.logcat
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

object TortanixSentryImpl: KoinComponent {
    operator fun invoke(application: Application) {
        val config: TortanixConfig = get()
        val sentrySettings = config.public.observability.sentry

        // With no DSN there is nowhere to send events, so setup stops here.
        if (sentrySettings.options.dsn.isBlank()) {
            logcat(LogPriority.WARN) { "Sentry is not configured" }
            return
        }

        SentryAndroid.init(application) { options ->
            logcat(LogPriority.DEBUG) { "Initializing Sentry..." }

            options.dsn = sentrySettings.options.dsn
            // Marks the app as not responding only after the main thread is blocked for 30
            // seconds, which is 30000 ms.
            options.anrTimeoutIntervalMillis = 30.seconds.inWholeMilliseconds

            // Drop noisy network capability change breadcrumbs
            options.beforeBreadcrumb = SentryOptions.BeforeBreadcrumbCallback { breadcrumb, _ ->
                if (breadcrumb.type == "network.event" && "${breadcrumb.getData("action")}" == "NETWORK_CAPABILITIES_CHANGED")
                    // Returning null discards the breadcrumb, and a missing "action" is
                    // interpolated as "null", so it never matches and is kept.
                    null
                else
                    breadcrumb
            }

            // Only fatal events are sent
            options.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
                if (event.level == SentryLevel.FATAL)
                    // Every non-fatal event is dropped here, so errorSampleRate only ever applies
                    // to fatal events.
                    event
                else
                    null
            }

            // Records fragment breadcrumbs only for the resumed and paused states, and the false
            // argument turns off automatic fragment tracing.
            options.addIntegration(
                FragmentLifecycleIntegration(
                    application,
                    setOf(
                        FragmentLifecycleState.RESUMED,
                        FragmentLifecycleState.PAUSED
                    ),
                    false,
                )
            )

            options.isDebug = false
            options.release = "5.1.63"
            options.environment = "fastlane"

            // These four values come from config, while release, environment and debug above are
            // fixed in code.
            options.isAttachScreenshot = sentrySettings.options.allowScreenshots
            options.sampleRate = sentrySettings.options.errorSampleRate
            options.tracesSampleRate = sentrySettings.options.tracesSampleRate
            options.profilesSampleRate = sentrySettings.options.profilingSampleRate
        }

        Sentry.configureScope { scope ->
            val appConfig: AppConfig by inject()

            logcat(LogPriority.DEBUG) { "Configuring scope" }

            scope.user = User().apply {
                id = appConfig.installationId
            }

            // The subconfig entry is added only when non-blank, and the tags below repeat these
            // values so events can be filtered by them.
            scope.setContexts(
                "tortanix",
                buildMap {
                    put("configId", appConfig.cuid)
                    if (appConfig.subconfig.isNotBlank())
                        put("subconfig", appConfig.subconfig)
                },
            )

            scope.setTag("tortanix.configId", appConfig.cuid)
            if (appConfig.subconfig.isNotBlank())
                scope.setTag("tortanix.subconfig", appConfig.subconfig)
        }
    }
}
