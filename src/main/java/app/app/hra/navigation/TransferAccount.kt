/*
 * Composables that draw each kind of transfer account as a clickable row, using either the full
 * suffix layout (label, description, optional amount line) or the body suffix layout. Each
 * function turns its TransferAccountType fields into display text, such as masked account numbers
 * and translated currency amounts, and passes modifier, padding and click handler through
 * unchanged. LocalAccount builds a multi-line description: availability and Reg D details when
 * showAvailable is true, otherwise loan balance and maximum transfer. The functions share no
 * state. Only LocalAccount reads config, through Koin injection.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.transfers.model.TransferSuffixType
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import ui.summary.components.neoSuffixBody
import components.neoSuffixFull
import app.helpers.formatCurrency
import app.helpers.maskString
import org.koin.compose.koinInject
import theme.AppTheme

@Composable
fun BeyondPaymentAccount(
    payment: TransferAccountType.BeyondPayment?,
    description: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
) = neoSuffixFull(
    label = AppTheme.label,
    value = description,
    onClick = onClick,
    modifier = modifier,
    suffix = TransferAccountComposables.creditCardSuffixIconSecond,
    maxLines = 2,
    descriptionMaxLines = 2,
    maxAmount = payment?.maxAmount?.let {
        // When payment or its maxAmount is null, the whole maxAmount argument is null instead of a
        // translated line.
        translate("transfers.new_transfer.transfer_beyond.max", formatCurrency(it))
    },
    contentPadding = contentPadding,
)

@Composable
fun CreditCardAccount(
    card: TransferAccountType.CreditCard?,
    description: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
) = neoSuffixFull(
    label = AppTheme.label,
    value = description,
    onClick = onClick,
    modifier = modifier,
    maxLines = 2,
    descriptionMaxLines = 2,
    suffix = TransferAccountComposables.creditCardSuffixIcon,
    contentPadding = contentPadding,
)

/**
 * Unlike the other rows, this one takes a fixed background color and shows only the external
 * account's own description, with no label or suffix.
 */
@Composable
fun ExternalAccount(
    account: TransferAccountType.ExternalAccount,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
) = neoSuffixBody(
    modifier = modifier,
    value = account.account.description,
    onClick = onClick,
    backgroundColor = Color(0xFF009DAD),
    contentPadding = contentPadding,
)

@Composable
fun OtherLocalAccount(
    account: TransferAccountType.OtherLocalAccount?,
    description: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
) {
    // The subtitle appears only when both parts are non-blank. For example, account "12345678"
    // with subAccount "S01" becomes the masked account followed by " - S01". If either part is
    // blank, the subtitle is null.
    val subtitle = if (account != null && account.account.isNotBlank() && account.subAccount.isNotBlank()) {
        "${account.account.maskString()} - ${account.subAccount}"
    } else {
        null
    }

    // A missing or blank name becomes null, so no string is passed in the maxAmount slot.
    val maxAmount = account?.name?.takeIf { it.isNotBlank() }

    neoSuffixFull(
        label = AppTheme.label,
        value = description,
        onClick = onClick,
        modifier = modifier,
        suffix = TransferAccountComposables.envelopeSuffixIcon,
        suffixDescription = subtitle,
        maxAmount = maxAmount,
        descriptionMaxLines = 2,
        contentPadding = contentPadding
    )
}

@Composable
fun LocalAccount(
    account: TransferAccountType.LocalAccount,
    showAvailable: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
) {
    // Each amount line ends with a newline so the next line starts below it. The trim at the end
    // removes a trailing newline when nothing follows.
    val builder = StringBuilder()
    if (showAvailable) {
        if (account.account.amountAvailable != null) {
            builder.append("${translate("mobile.transfers.available", formatCurrency(account.account.amountAvailable))}\n")
        }

        // A null regDRemaining counts as 0. With 3 remaining, the count text "3" is shown. With 0
        // or null, the fee-possible message is checked instead.
        if ((account.account.regDRemaining ?: 0) > 0) {
            builder.append(translate("transfers.regd.remaining-transfers", account.account.regDRemaining.toString()))
        } else if (account.account.isRegDFeePossible) {
            builder.append(translate("transfers.regd.fee-possible"))
        }
    } else {
        // The config is read only in this branch, for the certificate flag below.
        val config: TortanixConfig = koinInject()
        // A loan balance line is added only for LOAN suffix accounts with a non-null balance.
        if (account.account.suffixType == TransferSuffixType.LOAN && account.account.loanBalance != null) {
            builder.append("${translate("mobile.transfers.loanBalance", formatCurrency(account.account.loanBalance))}\n")
        }

        // Feature toggle to hide the max for certificate accounts
        val showCertificateMax =
            !(account.account.suffixType == TransferSuffixType.CERTIFICATE &&
                config.public.features.transfers.hideMaxTransferAmountForCert)

        // The maximum-transfer text is appended last, without a newline.
        if (account.account.maximumTransferTo != null && showCertificateMax) {
            builder.append(
                translate("transfers.new_transfer.transfer_to_max.amount", formatCurrency(account.account.maximumTransferTo))
            )
        }
    }

    // When the builder holds only whitespace, the description is null rather than an empty string.
    neoSuffixBody(
        backgroundColor = backgroundColor,
        modifier = modifier,
        onClick = onClick,
        value = account.account.suffixDescription,
        suffix = account.account.suffix,
        maxLines = 3,
        suffixDescription = builder.toString().trim().takeIf { it.isNotBlank() },
        contentPadding = contentPadding,
    )
}
