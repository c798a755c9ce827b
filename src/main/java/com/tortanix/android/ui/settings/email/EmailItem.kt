package com.tortanix.android.ui.settings.email

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.tortanix.android.networking.stores.email.model.Email
import ui.components.tortanixLine

// One row per e-mail address, described by the items enabled for it
internal fun LazyListScope.emailItems(
    list: List<Email>,
    fragment: ManageEmailsFragment
) {
    // Rows have no key, so positions identify them; descriptions reread the view model's enabled
    // flags on each composition.
    items(list) { email ->
        tortanixLine(
            title = email.address,
            description = email.enabledItemsDescription(fragment.viewModel.enabledFlags),
            onClick = EditEmailAction(fragment, email)
        )
    }
}
