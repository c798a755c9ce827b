/*
 * Renders one challenge question entry, where the user picks a question from a dropdown or writes
 * a custom one, then types the answer twice. The caller owns the ChallengeQuestionState, and each
 * field's change callback writes straight into it. The caller also supplies isDuplicate, so
 * uniqueness across several entries is checked outside this function. Saveable local state records
 * whether custom mode is on, and derived states turn the state's fields into error flags for a
 * blank custom question, a duplicate and differing answers.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.mfa.model.ChallengeQuestionState
import components.headers.ThinHeader
import ui.components.material.OutlinedDropdownMenu
import ui.components.material.OutlinedTextFieldWithError

@Composable
fun ChallengeQuestion(
    index: Int,
    questions: List<String>,
    challengeQuestion: ChallengeQuestionState,
    isDuplicate: () -> Boolean,
) {
    // Used by the keyboard actions below to move focus to the next field or to clear it.
    val focusManager = LocalFocusManager.current
    // The derived state recomputes only when snapshot state read inside isDuplicate changes, so
    // the error flags follow edits made in other entries.
    val isDuplicate by remember { derivedStateOf { isDuplicate() } }
    // Custom mode starts on when the stored question is not one of the options; for example, an
    // empty question "" starts in custom mode with the text field shown. rememberSaveable keeps
    // the flag across configuration changes.
    var isCustomQuestionSelected by rememberSaveable { mutableStateOf(!questions.contains(challengeQuestion.question)) }
    // Despite its name, this is true when answer and verify differ, and it drives the error on
    // both fields. The comparison is case-sensitive, so "blue" and "Blue" are flagged.
    val answersMatch by remember { derivedStateOf { challengeQuestion.answer != challengeQuestion.verify } }
    val customQuestionBlank by remember { derivedStateOf { challengeQuestion.question.isBlank() } }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The header number is one-based: index 0 shows 1.
        ThinHeader(translate("hra.enroll.challengeQuestion.question.number") + " ${index + 1}", Modifier.offset(x = (-16).dp))
        // In custom mode the dropdown shows the custom option label instead of the question text.
        // The dropdown shows the duplicate error only outside custom mode, because the custom text
        // field shows its own.
        OutlinedDropdownMenu(
            options = questions,
            selected = if (isCustomQuestionSelected) translate("hra.enroll.challengeQuestion.customQuestionOption") else challengeQuestion.question,
            onSelected = {
                if (it == translate("hra.enroll.challengeQuestion.customQuestionOption")) {
                    isCustomQuestionSelected = true
                    // Clearing the question makes customQuestionBlank true, so the custom field
                    // shows its blank-question error until the user types.
                    challengeQuestion.question = ""
                } else {
                    isCustomQuestionSelected = false
                    challengeQuestion.question = it
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textModifier = Modifier.fillMaxWidth(),
            label = translate("hra.enroll.challengeQuestion.select.one"),
            isError = isDuplicate && !isCustomQuestionSelected,
            supportingText = if (isDuplicate && !isCustomQuestionSelected) "Please make sure your challenge questions are unique" else null,
        )
        if (isCustomQuestionSelected) {
            // Input is cut to its first 23 characters; a pasted 30-character question keeps only
            // 23. When the text is blank and also a duplicate, both messages appear.
            OutlinedTextFieldWithError(
                value = challengeQuestion.question,
                onValueChange = { challengeQuestion.question = it.take(23) },
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                isError = isDuplicate || customQuestionBlank,
                supportingText = {
                    if (customQuestionBlank) {
                        Text("Please enter a question")
                    }
                    if (isDuplicate) {
                        Text("Please make sure your challenge questions are unique")
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
            )
        }
        OutlinedTextFieldWithError(value = challengeQuestion.answer, onValueChange = { challengeQuestion.answer = it }, modifier = Modifier.fillMaxWidth().padding(top = 10.dp), isError = answersMatch, errorText = "Your responses must match", keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next), keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }), )
        // Done on the verify field clears focus, which ends the chain of Next actions from the
        // fields above.
        OutlinedTextFieldWithError(value = challengeQuestion.verify, onValueChange = { challengeQuestion.verify = it }, modifier = Modifier.fillMaxWidth().padding(top = 10.dp), isError = answersMatch, errorText = "Your responses must match", keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done), keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }), )
    }
}
