/*
 * Koin factory that returns a new NotificationSavingsGoalsViewModel on each call. The constructor
 * takes no arguments, so nothing is looked up in the scope.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.ui.notifications.model.NotificationSavingsGoalsViewModel
import org.koin.core.parameter.ParametersHolder

class NotificationSavingsGoalsFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return NotificationSavingsGoalsViewModel()
    }
}
