package app.di

import am.b_2
import androidx.lifecycle.s0_2
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Builds a TransfersViewModel from the TransferAPI and the AccountSummaryStore, each looked up by
 * class.
 */
class TransfersViewModelFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 = TransfersViewModel(
        transferAPI = scope.f(q0_2.b(TransferAPI::class.java), null, null),
        accountSummaryStore = scope.f(q0_2.b(AccountSummaryStore::class.java), null, null)
    )
}
