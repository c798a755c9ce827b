/*
 * Semantics block that marks its node invisible to accessibility services. LocaleCheckIcon applies
 * it so screen readers skip the check mark.
 */
package app.login

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.invisibleToUser

internal object SemanticsSetupBlock : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) = applySemantics(semantics)

    /**
     * invisibleToUser is an experimental Compose API, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
