/*
 * Click action that loads an existing email into the view model's edit form, marks it as not new,
 * and then calls check on the fullscreen dialog state.
 */
package com.tortanix.android.ui.settings.email

import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.email.model.Email

class EditEmailAction(
    private val fragment: ManageEmailsFragment,
    private val email: Email
) : () -> Unit {

    override fun invoke() {
        applyEmailToForm()
    }

    private fun applyEmailToForm() {
        fragment.viewModel.detailDialogTitle =
            translate("settings.modal.email.options")
        fragment.viewModel.isNewEmail = false
        // Two separate copies let edits to selectedEmail leave emailBeforeChanges as the unchanged
        // baseline.
        fragment.viewModel.selectedEmail = email.copy()
        fragment.viewModel.emailBeforeChanges = email.copy()
        fragment.viewModel.addressString = email.address
        // A null label becomes an empty field with the security-contact box unchecked, and any
        // non-null label checks it, even an empty one.
        fragment.viewModel.securityLabel = email.securityLabel ?: ""
        fragment.viewModel.securityContactChecked =
            email.securityLabel != null
        fragment.viewModel.setFlags(email)
        fragment.viewModel
            .fullscreenDialogState
            .check()
    }

}
