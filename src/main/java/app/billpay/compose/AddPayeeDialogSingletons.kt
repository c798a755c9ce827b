package app.billpay.compose

import o1.n_2

import q0.n1_2

import w1.c_2

/**
 * Shared composable lambda instances used by the add-P2P-payee dialog.
 */
internal object AddPayeeDialogSingletons {
    /**
     * Each key passed to c_2.c must equal the key its lambda passes to q_2.Q, e.g. -973502422
     * here. These fields are var and can be reassigned.
     */
    var addPayeeTitle: Function2<n_2, Int, Unit> = c_2.c(-973502422, false, AddPayeeTitleLambda)

    var addPayeeIcon: Function2<n_2, Int, Unit> = c_2.c(-209737396, false, AddPayeeIconLambda)

    var saveButton: Function3<n1_2, n_2, Int, Unit> = c_2.c(-184041956, false, SaveButtonLambda)

    var nameLabel: Function2<n_2, Int, Unit> = c_2.c(1547436181, false, NameLabelLambda)

    var nicknameLabel: Function2<n_2, Int, Unit> = c_2.c(1448638501, false, NicknameLabelLambda)

    var phoneLabel: Function2<n_2, Int, Unit> = c_2.c(-1311146723, false, PhoneLabelLambda)

    var emailLabel: Function2<n_2, Int, Unit> = c_2.c(347854868, false, EmailLabelLambda)

    var keywordLabel: Function2<n_2, Int, Unit> = c_2.c(-565370489, false, KeywordLabelLambda)

    var confirmKeywordLabel: Function2<n_2, Int, Unit> = c_2.c(240036976, false, ConfirmKeywordLabelLambda)
}
