package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a LoanCalculatorViewModel that needs only TortanixConfig from scope; parameters is
 * unused.
 */
class LoanCalculatorViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        return LoanCalculatorViewModel(scope.f(TortanixConfig::class, null, null))
    }
}
