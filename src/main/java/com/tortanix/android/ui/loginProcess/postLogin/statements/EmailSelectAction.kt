package com.tortanix.android.ui.loginProcess.postLogin.statements

import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import ui.components.material.SheetController

internal class EmailSelectAction(
    private val fragment: PostLoginEmailStatementsFragment,
    private val email: Email,
    private val model: NeoDisclosureViewModel,
    private val sheet: SheetController
) : () -> Unit {

    /**
     * The chosen email is stored on the view model first. Only then does the EmailStatements
     * disclosure start loading, and the sheet shows last.
     */
    override fun invoke() {
        fragment.viewModel.email = email
        model.loadDisclosure(Disclosure.EmailStatements)
        sheet.show()
    }
}
