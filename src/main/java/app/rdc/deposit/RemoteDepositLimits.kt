/*
 * Shows the account's remote check deposit limits, first as money amounts and then as check
 * counts, from the state flow of the injected view model. Every row follows the same rule: if the
 * maximum from the inquiry is null, the row shows the translated no-limit text, and otherwise it
 * shows the maximum, with the current total alongside for the daily, monthly and outstanding rows.
 * Nothing is drawn until the state holds an inquiry.
 */
package app.rdc.deposit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.rdc.model.RemoteDepositLimitViewModel
import components.headers.PhatHeader
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import ui.components.detailLine
import app.helpers.formatCurrency

/**
 * The Remote deposit limits screen.
 */
@Composable
fun RemoteDepositLimitsScreen(
    model: RemoteDepositLimitViewModel = koinViewModel(),
    store: DepositInfoStore = koinInject(),
) {
    // Collection follows the lifecycle and pauses while the screen is below the started state;
    // each new state triggers recomposition.
    val state by model.state.collectAsStateWithLifecycle()

    Box {
        // While inquiry is null, the Box stays empty, with no placeholder or loading row.
        state.inquiry?.let { inquiry ->
            Column {
                PhatHeader(translate("checkDeposit.limit.deposit.title"))
                // The per-check row shows only the maximum, because there is no running total to
                // compare it with.
                detailLine(
                    title = translate("checkDeposit.limit.check.amount.title"),
                    subTitle = inquiry.accountMaximums.maxCheckAmount?.let {
                        formatCurrency(it)
                    } ?: translate("mobile.rdc.limit.noLimit")
                )
                // The account total is read only when a maximum exists. For example, a daily total
                // of 250 and a maximum of 1000 give "Deposited" followed by both values as
                // formatted by formatCurrency.
                detailLine(
                    title = translate("checkDeposit.limit.deposit.daily.title"),
                    subTitle = inquiry.accountMaximums.maxDailyAmount?.let { maxDailyAmount ->
                        val currentDaily =
                            formatCurrency(inquiry.accountTotals.dailyAmount)
                        val currentMaxDaily = formatCurrency(maxDailyAmount)
                        "Deposited $currentDaily of $currentMaxDaily"
                    } ?: translate("mobile.rdc.limit.noLimit")
                )
                detailLine(
                    title = translate("checkDeposit.limit.deposit.monthly.title"),
                    subTitle = inquiry.accountMaximums.maxMonthlyAmount?.let { maxMonthlyAmount ->
                        val currentMonthly =
                            formatCurrency(inquiry.accountTotals.monthlyAmount)
                        val currentMaxMonthly = formatCurrency(maxMonthlyAmount)
                        "Deposited $currentMonthly of $currentMaxMonthly"
                    } ?: translate("mobile.rdc.limit.noLimit")
                )
                // Compares the money still outstanding with the outstanding maximum, and uses the
                // same null rule as the rows above.
                detailLine(
                    title = translate("checkDeposit.limit.deposit.outstanding.title"),
                    subTitle = inquiry.accountMaximums.maxOutstandingAmount?.let { maxOutstanding ->
                        "${formatCurrency(inquiry.accountTotals.outstandingAmount)} in outstanding deposits of ${
                            formatCurrency(
                                maxOutstanding
                            )
                        }"
                    } ?: translate("mobile.rdc.limit.noLimit")
                )

                // The count rows call toInt on each maximum, which drops any fractional part, so a
                // maximum of 20.0 prints as 20. The totals are printed as they are.
                PhatHeader(translate("checkDeposit.limit.check.title"))
                detailLine(
                    title = translate("checkDeposit.limit.check.daily.title"),
                    subTitle = inquiry.accountMaximums.maxDailyCount?.let { maxDailyCount ->
                        "Deposited ${inquiry.accountTotals.dailyCount} of ${maxDailyCount.toInt()} checks"
                    } ?: translate("mobile.rdc.limit.noLimit")
                )
                detailLine(
                    title = translate("checkDeposit.limit.check.monthly.title"),
                    subTitle = inquiry.accountMaximums.maxMonthlyCount?.let { maxMonthlyCount ->
                        "Deposited ${inquiry.accountTotals.monthlyCount} of ${maxMonthlyCount.toInt()} checks"
                    } ?: translate("mobile.rdc.limit.noLimit")
                )
                // Uses the "check(s)" wording, so a total of 1 and a maximum of 3.0 read "1
                // outstanding check(s) out of 3".
                detailLine(
                    title = translate("checkDeposit.limit.check.outstanding.title"),
                    subTitle = inquiry.accountMaximums.maxOutstandingCount?.let { maxOutstanding ->
                        "${inquiry.accountTotals.outstandingCount} outstanding check(s) out of ${maxOutstanding.toInt()}"
                    } ?: translate("mobile.rdc.limit.noLimit")
                )
            }
        }
    }
}
