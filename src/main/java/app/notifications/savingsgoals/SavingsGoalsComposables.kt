/*
 * Stores one Compose lambda per label of the savings goals screen, each drawing a translated text
 * or the add icon, and exposes them through JvmStatic getters so Java code can call them as static
 * methods. Each getter returns its stored val, so callers get the same lambda instance on every
 * call.
 */
package app.notifications.savingsgoals

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/** Composable lambdas used by the notification savings goals screen. */
object SavingsGoalsComposables {
    /**
     * The RowScope receiver fits Material3 slots whose content is a RowScope lambda, such as
     * button content; translate runs whenever the lambda composes, not at object creation.
     */
    private val newGoalTitleLambda: @Composable RowScope.() -> Unit = {
        Text(translate("settings.notifications.dialog.new_goal.title"))
    }

    /**
     * The second argument is the icon's content description for accessibility services.
     */
    private val addGoalLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "Add new savings goal")
    }

    private val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(translate("button.cancel"))
    }

    private val deleteButtonLambda: @Composable RowScope.() -> Unit = {
        Text(translate("button.delete"))
    }

    private val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(translate("button.confirm"))
    }

    private val headerLambda: @Composable () -> Unit = {
        Text(translate("mobile.notifications-info.savings-goal.header"))
    }

    @JvmStatic
    fun getNewGoalTitleLambda(): @Composable RowScope.() -> Unit = newGoalTitleLambda

    @JvmStatic
    fun getAddGoalLambda(): @Composable () -> Unit = addGoalLambda

    @JvmStatic
    fun getCancelButtonLambda(): @Composable RowScope.() -> Unit = cancelButtonLambda

    @JvmStatic
    fun getDeleteButtonLambda(): @Composable RowScope.() -> Unit = deleteButtonLambda

    @JvmStatic
    fun getConfirmButtonLambda(): @Composable RowScope.() -> Unit = confirmButtonLambda

    @JvmStatic
    fun getHeaderLambda(): @Composable () -> Unit = headerLambda
}
