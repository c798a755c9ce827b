/*
 * Sets up the application process. MultiDex is installed when the base context attaches, then
 * onCreate installs debug logging, starts Koin with appModule and initializes Firebase. The class
 * also acts as Coil's image loader factory, building a loader with custom fetchers and keyers that
 * shares the networking engine's OkHttp client. The loader gets its dependencies from Koin, so it
 * can only be built after onCreate has started Koin.
 */
package com.tortanix.android

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import app.di.appModule
import coil.disk.DiskCache
import com.google.firebase.FirebaseApp
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.tortanix.android.config.coil.HistoryDepositKeyer
import com.tortanix.android.config.coil.HistoryRecordKeyer
import com.tortanix.android.config.coil.TortanixFetcher
import com.tortanix.android.config.coil.RemoteDepositImageKeyer
import com.tortanix.android.networking.TortanixEngine
import kotlinx.coroutines.Dispatchers
import logcat.AndroidLogcatLogger
import logcat.logcat
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class MMApp : Application(), ImageLoaderFactory {

    override fun newImageLoader(): ImageLoader {

        // Both are lazy Koin lookups. They resolve on first access to value, at the latest at
        // okHttpClient below, and that access fails if Koin has not been started.
        val engine = inject<TortanixEngine>()
        val service = inject<DiskCache>()

        val builder = ImageLoader.Builder(this)
        builder.components {
            add(
                TortanixFetcher.HistoryRecordFactory(engine, service)
            )
            add(
                TortanixFetcher.HistoryDepositFactory(engine, service)
            )
            add(
                TortanixFetcher.RemoteDepositImageFactory(engine, service)
            )
            // Keyers give Coil memory-cache keys for the custom data types handled by the fetchers
            // above.
            add(HistoryRecordKeyer())
            add(HistoryDepositKeyer())
            add(RemoteDepositImageKeyer())
        }

        // Images are downloaded through the same OkHttp client that the engine uses for its
        // requests.
        builder.okHttpClient(engine.value.client)
        // With this set, Coil's disk cache stores responses regardless of their HTTP cache
        // headers.
        builder.respectCacheHeaders(false)
        builder.crossfade(300)
        // Allows at most 8 fetches at once on the IO pool, and at most 2 decodes and 2
        // transformations.
        builder.fetcherDispatcher(Dispatchers.IO.limitedParallelism(8))
        builder.decoderDispatcher(Dispatchers.IO.limitedParallelism(2))
        builder.transformationDispatcher(Dispatchers.IO.limitedParallelism(2))

        return builder.build()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run right after the base context attaches, before any class from a secondary dex
        // file is loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Installed first so the message below can be logged. It only takes effect when the app is
        // debuggable.
        AndroidLogcatLogger.installOnDebuggableApp(this)

        logcat { "Initializing app..." }

        // Koin must be running before anything injects from it, including newImageLoader above.
        startKoin {
            androidLogger()
            androidContext(this@MMApp)
            modules(
                appModule
            )
        }
        FirebaseApp.initializeApp(this)
        initHooks()
    }

    fun initHooks() {

    }
}
