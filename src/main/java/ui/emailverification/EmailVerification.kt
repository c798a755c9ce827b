/*
 * Shows the view model's emails as cards in a scrolling list, between a centered description and a
 * bottom row of two buttons. buildEmailList fills the list and keys each card with emailKey. The
 * left button only calls the caller's onEditEmails, while the right one goes through
 * updateReviewDate, which hands the navigator to the model.
 */
package ui.emailverification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.ui.loginProcess.postLogin.emailVerification.model.EmailVerificationViewModel
import ui.components.ListLine

@Composable
fun EmailVerificationScreen(
    model: EmailVerificationViewModel,
    navigator: NavController,
    onEditEmails: () -> Unit
) {
    Column{
        Text(
            text = translate("email-verification.page.description"),
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )
        // weight(1f) gives the list all the height that the description and the button row leave,
        // so the buttons stay at the bottom however many emails there are.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = rememberLazyListState()
        ) {
            buildEmailList(model, this)
        }
        Row(Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons take weight(1f), so they split the row's width evenly after the 16.dp
            // spacing.
            Button(
                onClick = onEditEmails,
                modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                content = EmailVerificationSingletons.updateButtonLambda
            )
            Button(
                onClick = { updateReviewDate(model, navigator) },
                modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                content = EmailVerificationSingletons.validButtonLambda
            )
        }
    }
}

fun buildEmailList(model: EmailVerificationViewModel, scope: LazyListScope) {
    // The list is read once, and the key and item lambdas both index this same captured list, so
    // count, keys and cards stay in step.
    val emails = model.emails
    scope.items(
        count = emails.size,
        key = { i ->
            emailKey(emails[i])
        }
    ) { i ->
        val email = emails[i]
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            ListLine(email.address)
        }
    }
}

// Emails without an id are keyed by their address
fun emailKey(email: Email): Any {
    // The address is stable across calls, so an email without an id keeps the same key every time
    // one is asked for.
    return email.id ?: email.address
}

/**
 * The click lambda only forwards here, and any navigation happens inside the model's method with
 * this navigator.
 */
fun updateReviewDate(model: EmailVerificationViewModel, navigator: NavController) {
    model.updateReviewDate(navigator)
}
