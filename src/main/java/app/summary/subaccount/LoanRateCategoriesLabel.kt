/*
 * Heading in titleSmall style above a loan's per-category rate rows, shown only when the loan has
 * interest categories; instance is render as a lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/* compiled from: SubAccountDetailDialog.kt */
object LoanRateCategoriesLabel {
    @Composable
    fun render() {
        Text(translate("cards.loan.rate.categories"), style = MaterialTheme.typography.titleSmall)
    }

    val instance: @Composable () -> Unit = { render() }
}
