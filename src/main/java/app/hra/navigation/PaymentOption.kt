/*
 * Renders one loan payment option as a column: a translated label keyed by the option type, then a
 * secondary line with the formatted amount for every type except specify-amount and
 * principal-only. For scheduled-amount-with-principal, the amount line also names the account's
 * formatted due date when one exists.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOption
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import dates.DateFormats
import app.helpers.formatCurrency
import theme.AppTheme

@Composable
fun PaymentOption(
    localAccount: TransferAccountType.LocalAccount,
    paymentOption: LoanPaymentOption,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The option type's string form becomes the last segment of the translation key.
        Text(translate("mobile.transfers.payment-option.${paymentOption.type}"))

        if (
            paymentOption.type != LoanPaymentOptionType.SPECIFY_AMOUNT &&
            paymentOption.type != LoanPaymentOptionType.PRINCIPAL_ONLY
        ) {
            val dueDate = localAccount.account.dueDate?.format(DateFormats.dateFormatter)
            // Falls back to the bare formatted amount when the type differs or the account has no
            // due date, so a missing date never produces a half-filled message.
            val amountText =
                if (paymentOption.type == LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL && dueDate != null) {
                    translate(
                        "mobile.transfers.payment-option.amount-due",
                        formatCurrency(paymentOption.amount),
                        dueDate
                    )
                } else {
                    formatCurrency(paymentOption.amount)
                }

            if (amountText.isNotBlank()) {
                Text(
                    text = amountText,
                    style = AppTheme.secondaryTextStyle
                )
            }
        }
    }
}
