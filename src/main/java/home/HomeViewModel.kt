package home

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.history.model.request.HistoryFilterInfo
import com.tortanix.android.networking.stores.history.model.response.HistoryResponse
import java.time.YearMonth

/**
 * Keeps the history screen's month, filter and list position across view recreation.
 * currentMonth and mostRecentMonth stay null until the first history response arrives.
 */
class HomeViewModel : ViewModel() {
    var currentMonth: YearMonth? = null
    var mostRecentMonth: YearMonth? = null
    var filterInfo: HistoryFilterInfo? = null
    var resultFilter: HistoryResponse? = null
    var managerState: Parcelable? = null
}
