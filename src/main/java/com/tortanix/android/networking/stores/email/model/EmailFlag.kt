/*
 * Lists the email notification categories an address can opt into, each with a translated label
 * fetched once when the enum loads.
 */
package com.tortanix.android.networking.stores.email.model

import com.tortanix.android.config.app.translate

enum class EmailFlag(val description: String) {
    STATEMENTS(translate("settings.modal.email.statements")),
    RECEIPTS(translate("settings.modal.email.receipts")),
    NOTICES(translate("settings.modal.email.notices")),
    CREDIT_CARD(translate("settings.modal.email.form.credit_card")),
    MAILINGS(translate("settings.modal.email.mailings")),
    /**
     * Email.enabledItemsDescription omits this flag from its summary.
     */
    E_ALERTS(translate("settings.modal.email.e_alerts")),
    HELOC(translate("settings.modal.email.heloc")),
    CARD_SECURITY_OPT_OUT(translate("settings.modal.email.opt_out.checkbox"))
}
