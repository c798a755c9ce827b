/*
 * Builds the transaction-detail ViewModel for Koin. It combines the account history API and the
 * app config with an account GUID and the selected InfiniteHistoryRecord, all resolved from the
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteTransactionDetailViewModel
import org.koin.core.parameter.ParametersHolder

class InfiniteTransactionDetailFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val accountHistoryAPI = scope.get<AccountHistoryAPI>()
        val tortanixConfig = scope.get<TortanixConfig>()
        // The GUID is looked up by the type String alone, with no qualifier, so whatever String
        // definition the scope provides becomes the account GUID.
        val accountGUID = scope.get<String>()
        val transaction = scope.get<InfiniteHistoryRecord>()
        return InfiniteTransactionDetailViewModel(
            accountHistoryAPI,
            tortanixConfig,
            accountGUID,
            transaction
        )
    }
}
