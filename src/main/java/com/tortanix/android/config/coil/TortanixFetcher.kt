/*
 * Loads check and deposit images for Coil, reading them from the disk cache when the policy allows
 * and otherwise downloading them through the app's HTTP engine. Each nested factory maps one
 * record type to a request path and a lazily computed cache key, and passes its shared engine and
 * disk cache on to a new fetcher. fetch tries the cache first. On a miss it runs the request,
 * copies the body into a cache entry and serves the committed file, or streams the body when no
 * entry is produced.
 */
package com.tortanix.android.config.coil

import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.disk.DiskCache
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.network.HttpException
import coil.request.Options
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import com.tortanix.android.networking.stores.history.model.HistoryDepositDetailCheckInfo
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import app.helpers.awaitResponse
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.cancellation.CancellationException

class TortanixFetcher(
    private val url: String,
    private val options: Options,
    private val callFactoryLazy: Lazy<TortanixEngine>,
    private val diskCacheKeyLazy: Lazy<String>,
    private val diskCacheLazy: Lazy<DiskCache>
) : Fetcher, KoinComponent {

    /**
     * Backed by a Lazy, so the factory's keyer runs at most once per fetcher, and only when the
     * cache is touched.
     */
    private val diskCacheKey: String
        get() = diskCacheKeyLazy.value

    private fun readFromDiskCache(): DiskCache.Snapshot? {
        return if (options.diskCachePolicy.readEnabled) diskCacheLazy.value.get(diskCacheKey) else null
    }

    private fun DiskCache.Snapshot.toImageSource(): ImageSource {
        return ImageSource(file = data, diskCacheKey = diskCacheKey, closeable = this)
    }

    private fun writeToDiskCache(
        response: Response
    ): DiskCache.Snapshot? {
        // Without a body there is nothing to store, and the caller falls back to reading the
        // response directly.
        if (response.body?.source() == null) return null
        // edit returns null when the entry cannot be opened for writing, for example while another
        // editor holds it; the caller then streams from the body instead.
        val editor = diskCacheLazy.value.edit(diskCacheKey) ?: return null

        try {
            // readAll copies the whole body into the entry's data file, and use closes the sink
            // before the commit below.
            diskCacheLazy.value.fileSystem.sink(editor.data, false).buffer().use { fileSink ->
                response.body?.source()?.readAll(fileSink)
            }
            // The returned snapshot keeps the committed entry readable until it is closed.
            return editor.commitAndGet()
        } catch (e: Exception) {
            try {
                // abort discards the partly written file; its own failure is ignored so that the
                // original exception is the one rethrown.
                editor.abort()
            } catch (ignored: Exception) {
            }
            throw e
        }
    }

    private suspend fun executeNetworkRequest(): Response {
        // The injected engine turns the relative path, split into its segments (the engine escapes
        // a "/" inside one), into the full URL; the call itself goes through the client from
        // callFactoryLazy.
        val tortanixEngine: TortanixEngine by inject()
        // For example "/remote-deposit/image/42" becomes the segments "remote-deposit", "image"
        // and "42"; the empty strings from leading or doubled slashes are filtered out.
        val response = callFactoryLazy.value.client
            .newCall(Request.Builder().get().url(tortanixEngine.createUrl(TortanixRequest.get(*url.split("/").filter { it.isNotEmpty() }.toTypedArray()))).build())
            .awaitResponse()

        // 304 Not Modified is accepted alongside successful responses
        if (!response.isSuccessful && response.code != 304) {
            // The response is closed before throwing so its connection is released, since no
            // caller will read this body.
            response.close()
            throw HttpException(response)
        }

        return response
    }

    // Any failure while loading, other than cancellation, is swallowed and reported as no result
    override suspend fun fetch(): FetchResult? {
        // Declared var so that it can also hold the snapshot written after a download, letting the
        // outer catch close whichever one is open.
        var cachedSnapshot: DiskCache.Snapshot? = readFromDiskCache()
        try {
            if (cachedSnapshot != null) {
                // The snapshot is handed over as the source's closeable, so whoever consumes the
                // source releases the cache entry.
                return SourceResult(
                    source = cachedSnapshot.toImageSource(),
                    mimeType = "image/*",
                    dataSource = DataSource.DISK
                )
            }

            val response = executeNetworkRequest()
            // A missing body is reported through the outer catch, which returns null.
            val responseBody = response.body ?: throw IllegalStateException("Null response source")

            try {
                cachedSnapshot = writeToDiskCache(response)
                if (cachedSnapshot != null) {
                    return SourceResult(
                        source = cachedSnapshot.toImageSource(),
                        mimeType = "image/*",
                        dataSource = DataSource.NETWORK
                    )
                } else {
                    // Reached when the entry could not be opened or committed; the image is then
                    // decoded straight from the network stream.
                    return SourceResult(
                        source = ImageSource(responseBody.source(), options.context),
                        mimeType = "image/*",
                        dataSource = DataSource.NETWORK
                    )
                }
            } catch (e: Exception) {
                // The body is closed here because the failed write leaves no result to take
                // ownership of it.
                responseBody.close()
                return null
            }
        } catch (e: Exception) {
            cachedSnapshot?.close()
            // Cancellation is rethrown so the coroutine stops; every other exception ends in the
            // null return below.
            if (e is CancellationException) throw e
        }

        return null
    }

    class HistoryDepositFactory(
        private val callFactoryLazy: Lazy<TortanixEngine>,
        private val diskCacheLazy: Lazy<DiskCache>
    ) : Fetcher.Factory<HistoryDepositDetailCheckInfo> {
        /**
         * The record's url is appended to a fixed prefix, so it is expected to start with "/".
         */
        override fun create(
            data: HistoryDepositDetailCheckInfo,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher = TortanixFetcher(
            url = "/history/deposit-detail/check/image${data.url}",
            options = options,
            callFactoryLazy = callFactoryLazy,
            diskCacheKeyLazy = lazy { HistoryDepositKeyer().key(data, options) },
            diskCacheLazy = diskCacheLazy
        )
    }

    class HistoryRecordFactory(
        private val callFactoryLazy: Lazy<TortanixEngine>,
        private val diskCacheLazy: Lazy<DiskCache>
    ) : Fetcher.Factory<InfiniteHistoryRecord> {
        /**
         * A null checkImageURL becomes an empty path with no segments once it is split.
         */
        override fun create(
            data: InfiniteHistoryRecord,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher = TortanixFetcher(
            url = data.checkImageURL.orEmpty(),
            options = options,
            callFactoryLazy = callFactoryLazy,
            diskCacheKeyLazy = lazy { HistoryRecordKeyer().key(data, options) },
            diskCacheLazy = diskCacheLazy
        )
    }

    class RemoteDepositImageFactory(
        private val callFactoryLazy: Lazy<TortanixEngine>,
        private val diskCacheLazy: Lazy<DiskCache>
    ) : Fetcher.Factory<RemoteDepositHistoryRecord> {
        /**
         * Only the deposit ID goes into the path, while the cache key also includes the account
         * and suffix.
         */
        override fun create(
            data: RemoteDepositHistoryRecord,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher = TortanixFetcher(
            url = "/remote-deposit/image/${data.depositID}",
            options = options,
            callFactoryLazy = callFactoryLazy,
            diskCacheKeyLazy = lazy { RemoteDepositImageKeyer().key(data, options) },
            diskCacheLazy = diskCacheLazy
        )
    }
}
