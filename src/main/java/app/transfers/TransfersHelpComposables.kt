/*
 * Holds each part of the transfers help screen as a stored composable lambda, so callers pass
 * these values as item content instead of calling functions. All but emptyContentLambda take a
 * LazyItemScope receiver and can only run as lazy list items. Every visible text comes from
 * translate with a fixed key, so wording changes belong in the translations, not here.
 */
package app.transfers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import components.headers.ThinHeader

/**
 * Composable pieces of the transfers help screen: the scheduled-transfers section
 * and the ineligible-transfers section with its table headers.
 */
object TransfersHelpComposables {

    /**
     * Takes no receiver and only calls TransfersHelpScreen, so it can run outside a lazy list.
     */
    val emptyContentLambda: @Composable () -> Unit = {
        TransfersHelpScreen()
    }

    /**
     * Both section titles share this 12dp bottom padding and the h6 style; change them together to
     * keep the sections matching.
     */
    val scheduledTitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = translate("transfers.help.scheduled.content.title"),
            modifier = Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.h6
        )
    }

    /**
     * trimIndent drops the blank first and last lines and the shared indent, leaving the two
     * paragraphs separated by one blank line. If a translation holds a line break with no indent,
     * nothing gets trimmed.
     */
    val scheduledContentLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            """
                ${translate("transfers.help.scheduled.content.paragraph_one")}
                
                ${translate("transfers.help.scheduled.content.paragraph_two")}
              """.trimIndent()
        )
    }

    /**
     * A Spacer with no size and 12dp padding on every side measures 24dp by 24dp, which puts a
     * 24dp gap between sections.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .padding(
                    12.dp
                )
        )
    }

    val ineligibleTitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            translate("transfers.help.ineligible.title"),
            modifier = Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.h6
        )
    }

    val ineligibleContentLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            translate("transfers.help.ineligible.content"),
        )
    }

    /**
     * This heading and transferToHeaderLambda label the two columns of the ineligible-transfers
     * table.
     */
    val transferFromHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        ThinHeader(
            translate(
                "transfers.help.ineligible.table.transfer_from"
            )
        )
    }

    val transferToHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        ThinHeader(
            translate(
                "transfers.help.ineligible.table.transfer_to"
            )
        )
    }
}
