/*
 * Renders the label for a new-transfer button inside a row, choosing between two translation keys
 * by the transfer account type.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.transfers.create.model.TransferAccountType

class NewTransferLabelButton(
    private val type: TransferAccountType,
) {
    @Composable
    fun RowScope.content() {
        Text(
            text =
                when (type) {
                    is TransferAccountType.BeyondPayment -> {
                        // Only BeyondPayment gets its own confirm-screen wording; every other
                        // account type falls through to the generic navigation label below.
                        translate("transfers.beyond.confirm.newtransfer")
                    }

                    else -> {
                        translate("transfers.navigation.new_transfer")
                    }
                },
        )
    }
}
