/*
 * Draws the post-login email screen inside a pull-to-refresh Box. The Box holds a lazy list with
 * an info header and one keyed row per email, a floating button that requests the add-email
 * dialog, a keyed effect that may show the info dialog, and the fragment's dialogs. The email list
 * comes in through the constructor, while the flags read and written here live on the fragment's
 * view model.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import ui.components.material.SheetController

/**
 * Body of the [PostLoginEmailStatementsFragment.PostLoginEmails] disclosure: the email list,
 * the add-email button, the info effect and the fragment's dialogs.
 */
@OptIn(ExperimentalMaterialApi::class)
class PostLoginEmailsContent(
    private val pullRefreshState: PullRefreshState,
    private val fragment: PostLoginEmailStatementsFragment,
    private val emails: List<Email>,
    private val model: NeoDisclosureViewModel,
) {

    @Composable
    operator fun invoke(disclosureScope: SheetController) {
        // The pullRefresh modifier passes drag gestures anywhere in the Box to the supplied state.
        // Box draws its children in order, so the button and the dialogs sit above the list.
        Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
            // ── Email list ────────────────────────────────────────────────────
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    buildList(emails, fragment, model, disclosureScope, this)
                },
            )

            // ── Add Email button ──────────────────────────────────────────────
            FloatingActionButton(
                onClick = { openAddEmailDialog(fragment) },
                modifier = Modifier.padding(16.dp).align(Alignment.BottomEnd),
                backgroundColor = MaterialTheme.colors.primary,
            ) {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
            }

            // ── Info: re-run whenever the "seen" flag changes ─────────────────
            val hasSeenInfo = fragment.viewModel.hasSeenInfo
            // Runs once on first composition, then is cancelled and restarted whenever hasSeenInfo
            // changes, so the unseen check is repeated after the flag flips.
            LaunchedEffect(hasSeenInfo) {
                ShowInfoDialogIfUnseen(fragment)(this)
            }

            // ── Dialogs ───────────────────────────────────────────────────────
            fragment.InfoDialog()
            fragment.EmailConfirmationDialog()
            fragment.AddEmailDialog()
            fragment.EmailVerificationDialog()
            fragment.SaveConfirmationDialog()
        }
    }

    /**
     * Adds a fixed info-link header, then one row per email. Because the header sits outside
     * items, the index each row receives is its position in list, not in the column.
     */
    private fun buildList(
        list: List<Email>,
        fragment: PostLoginEmailStatementsFragment,
        model: NeoDisclosureViewModel,
        sheet: SheetController,
        lazyColumn: LazyListScope,
    ) {
        lazyColumn.item {
            InfoLinkItem(fragment)(this)
        }
        // Items are keyed by their address
        val keyFn: (Email) -> Any = { email ->
            emailKey(email)
        }
        // Addresses must be unique within list, because LazyColumn rejects duplicate keys; two
        // entries with the same address would fail when the list is composed.
        lazyColumn.items(list.size, key = { keyFn(list[it]) }) { index ->
            EmailItemRenderer(
                list,
                fragment,
                model,
                sheet
            )(this, index)
        }
    }

    private fun emailKey(it: Email): Any {
        return it.address
    }

    private fun openAddEmailDialog(fragment: PostLoginEmailStatementsFragment) {
        // The button opens nothing itself; it only sets this view-model flag.
        fragment.viewModel.showAddEmailDialog = true
    }
}
