package app.billpay.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambda instances used by the add-P2P-payee dialog.
 */
internal object AddPayeeDialogSingletons {
    /**
     * These fields are var and can be reassigned.
     */
    var addPayeeTitle: @Composable () -> Unit = AddPayeeTitleLambda

    var addPayeeIcon: @Composable () -> Unit = AddPayeeIconLambda

    var saveButton: @Composable RowScope.() -> Unit = SaveButtonLambda

    var nameLabel: @Composable () -> Unit = NameLabelLambda

    var nicknameLabel: @Composable () -> Unit = NicknameLabelLambda

    var phoneLabel: @Composable () -> Unit = PhoneLabelLambda

    var emailLabel: @Composable () -> Unit = EmailLabelLambda

    var keywordLabel: @Composable () -> Unit = KeywordLabelLambda

    var confirmKeywordLabel: @Composable () -> Unit = ConfirmKeywordLabelLambda
}
