package com.tortanix.android.ui.transfers.create

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hra.navigation.BeyondPaymentAccount
import app.hra.navigation.CreditCardAccount
import app.hra.navigation.ExternalAccount
import app.hra.navigation.LocalAccount
import app.hra.navigation.OtherLocalAccount
import app.hra.navigation.TransferAccountPreferenceComposables
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import ui.adaptive.AdaptiveSheet

/**
 * Shows the picked account (or nothing) under [label]; a tap opens a sheet listing the local and
 * external accounts, plus credit card / other member (destination) or Beyond (source) when the
 * inquiry allows them. [onPick] gets the chosen account.
 */
@Composable
internal fun TransferAccountPicker(
    state: TransfersViewModel.State,
    selected: TransferAccountType?,
    localAccounts: List<TransferAccountType.LocalAccount>,
    externalAccounts: List<TransferAccountType.ExternalAccount>,
    label: @Composable () -> Unit,
    isFromAccount: Boolean,
    modifier: Modifier = Modifier,
    onPick: (TransferAccountType) -> Unit,
) {
    var showSheet by remember { mutableStateOf(false) }
    val pick: (TransferAccountType) -> Unit = {
        showSheet = false
        onPick(it)
    }

    Column(modifier) {
        label()
        Row(
            Modifier.fillMaxWidth().clickable { showSheet = true }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                if (selected != null) PickerAccount(state, selected, isFromAccount, null)
            }
            TransferAccountPreferenceComposables.angleRightIcon()
        }
    }

    if (showSheet) {
        AdaptiveSheet(onDismissRequest = { showSheet = false }, title = label) {
            LazyColumn {
                items(localAccounts) { PickerAccount(state, it, isFromAccount) { pick(it) } }
                items(externalAccounts) { PickerAccount(state, it, isFromAccount) { pick(it) } }
                if (!isFromAccount && state.transferInquiry.creditCardOptions.enabled) {
                    item {
                        PickerAccount(state, TransferAccountType.CreditCard(), isFromAccount) {
                            pick(TransferAccountType.CreditCard())
                        }
                    }
                }
                if (!isFromAccount && state.transferInquiry.otherAccountOptions.enabled) {
                    item(content = TransferAccountPreferenceComposables.otherLabel)
                    item {
                        PickerAccount(state, TransferAccountType.OtherLocalAccount(), isFromAccount) {
                            pick(TransferAccountType.OtherLocalAccount())
                        }
                    }
                }
                if (isFromAccount && selected is TransferAccountType.BeyondPayment) {
                    item(content = TransferAccountPreferenceComposables.selectGroupLabel)
                    item { PickerAccount(state, selected, isFromAccount) { pick(selected) } }
                }
            }
        }
    }
}

@Composable
private fun PickerAccount(
    state: TransfersViewModel.State,
    type: TransferAccountType,
    isFromAccount: Boolean,
    onClick: (() -> Unit)?,
) {
    when (type) {
        is TransferAccountType.LocalAccount -> LocalAccount(
            account = type,
            showAvailable = isFromAccount,
            backgroundColor = state.summary.composeColorForSuffix(type.account.suffix),
            onClick = onClick,
        )
        is TransferAccountType.ExternalAccount -> ExternalAccount(account = type, onClick = onClick)
        is TransferAccountType.CreditCard -> CreditCardAccount(
            card = type,
            description = translate("transfers.local.credit_card"),
            onClick = onClick,
        )
        is TransferAccountType.OtherLocalAccount -> OtherLocalAccount(
            account = type,
            description = translate("transfers.new_transfer.label.other"),
            onClick = onClick,
        )
        is TransferAccountType.BeyondPayment -> BeyondPaymentAccount(
            payment = type,
            description = translate("transfers.navigation.beyond_payment"),
            onClick = onClick,
        )
    }
}
