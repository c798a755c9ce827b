/*
 * A Pager turns accountHistoryAPI.fetchInfiniteHistory into a Flow of PagingData, and it pages
 * only forward. The key is a String: null for the first load, then taken from the last record of
 * the page before. A failed call becomes LoadResult.Error, which Paging reports as an error load
 * state and does not turn into an empty page.
 */
package data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.model.request.InfiniteHistoryFilterInfo
import com.tortanix.android.networking.stores.history.model.request.InfiniteHistoryRequest
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import kotlinx.coroutines.flow.Flow

/**
 * Pages a sub-account's history through history/paginate. Each page asks for the records after
 * the xnft of the last record already loaded; a short page ends the list.
 */
class PageLoader(private val accountHistoryAPI: AccountHistoryAPI) {

    /**
     * initialLoadSize is set to pageSize, so the first request uses the same limit as later ones,
     * not Paging's larger default.
     */
    fun loadHistory(
        subAccountSuffix: String,
        filter: InfiniteHistoryFilterInfo,
        pageSize: Int
    ): Flow<PagingData<InfiniteHistoryRecord>> =
        Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize)) {
            // The Pager calls this factory again whenever it needs a new source, for example after
            // a refresh.
            object : PagingSource<String, InfiniteHistoryRecord>() {
                /**
                 * On the first load params.key is null, and it is sent as highXnft unchanged.
                 */
                override suspend fun load(params: LoadParams<String>): LoadResult<String, InfiniteHistoryRecord> =
                    when (val response = accountHistoryAPI.fetchInfiniteHistory(
                        InfiniteHistoryRequest(
                            suffix = subAccountSuffix,
                            filterInfo = filter,
                            highXnft = params.key,
                            limit = params.loadSize
                        )
                    )) {
                        is Try.Success -> {
                            val records = response.success.records
                            // With a load size of 20, a page of 20 records keys the next load on
                            // the last record's xnft, while a page of 7 gives null and stops
                            // paging. An empty page also gives null, so last() is never called on
                            // an empty list.
                            LoadResult.Page(
                                data = records,
                                prevKey = null,
                                nextKey = if (records.size < params.loadSize) null else records.last().xnft
                            )
                        }
                        is Try.Error -> LoadResult.Error(Exception(response.error.toString()))
                    }

                /**
                 * A null refresh key makes every refresh start again from the first page.
                 */
                override fun getRefreshKey(state: PagingState<String, InfiniteHistoryRecord>): String? = null
            }
        }.flow
}
