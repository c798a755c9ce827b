package com.tortanix.android.ui.settings.email

import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.email.model.Email

/**
 * Loads an existing email into the view model and then opens the full-screen dialog.
 */
class EditEmailAction(
    private val fragment: ManageEmailsFragment,
    private val email: Email
) : () -> Unit {

    override fun invoke() {
        applyEmailToForm()
    }

    private fun applyEmailToForm() {
        ManageEmailsFragment.viewModelOf(
            fragment
        ).detailDialogTitle =
            translate("settings.modal.email.options")
        ManageEmailsFragment.viewModelOf(
            fragment
        ).newEmail = false
        // Separate copies keep the edited selection and the pre-edit snapshot as distinct objects.
        ManageEmailsFragment.viewModelOf(
            fragment
        ).selectedEmail = email.copy()
        ManageEmailsFragment.viewModelOf(
            fragment
        ).emailBeforeChanges = email.copy()
        ManageEmailsFragment.viewModelOf(
            fragment
        ).addressString = email.address
        // A null securityLabel becomes "" and leaves the security-contact box unchecked.
        ManageEmailsFragment.viewModelOf(
            fragment
        ).securityLabel = email.securityLabel ?: ""
        ManageEmailsFragment.viewModelOf(
            fragment
        ).securityContactChecked =
            email.securityLabel != null
        ManageEmailsFragment.viewModelOf(
            fragment
        ).setFlags(email)
        // Shown last, once every field has been set.
        ManageEmailsFragment
            .viewModelOf(fragment)
            .fullscreenDialogState
            .show()
    }

}
