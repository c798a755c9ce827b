/*
 * Renders one row of a lazy list of emails, picked by index, as a tappable line showing the
 * address and a subtitle built from the view model's enabled email flags. Tapping the row runs an
 * EmailSelectAction for that email.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import ui.components.ListLine
import ui.components.material.SheetController

internal class EmailItemRenderer(
    private val emails: List<Email>,
    private val fragment: PostLoginEmailStatementsFragment,
    private val model: NeoDisclosureViewModel,
    private val sheet: SheetController
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Indexes directly into emails, so p2 must lie in 0 until emails.size or this throws.
        val email = emails[p2]
        ListLine(
            text = email.address,
            subtitle = email.enabledItemsDescription(fragment.viewModel.enabledEmailFlags, false),
            onClick = remember(fragment, email, model, sheet) {
                EmailSelectAction(
                    fragment = fragment,
                    email = email,
                    model = model,
                    sheet = sheet,
                )
            },
        )
    }
}
