package app.di

import am.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.ui.notifications.model.NotificationSavingsGoalsViewModel
import vj.Function2
import xl.ParametersHolder

/**
 * The savings goals view model takes no dependencies, so nothing is read from the scope.
 */
class NotificationSavingsGoalsFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return NotificationSavingsGoalsViewModel()
    }
}
