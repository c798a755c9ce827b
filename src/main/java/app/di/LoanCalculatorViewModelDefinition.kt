package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a LoanCalculatorViewModel that needs only TortanixConfig from scope; parameters is
 * unused.
 */
class LoanCalculatorViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return LoanCalculatorViewModel(scope.get<TortanixConfig>())
    }
}
