/*
 * Lists the password rules from a requirements response as translated text lines, in a fixed
 * order, inside whatever layout and text style the caller provides.
 */
package app.login.username

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.userinfo.model.response.PasswordRequirementsResponse

@Composable
fun PasswordRequirementsResponse.Content() {
    // A rule whose count is zero or negative produces no line.
    if (minLetters > 0) {
        Text("core.password.requirements.letters".translate(minLetters))
    }
    if (minUppercase > 0) {
        Text("core.password.requirements.uppercase".translate(minUppercase))
    }
    if (minLowercase > 0) {
        Text("core.password.requirements.lowercase".translate(minLowercase))
    }

    if (minSpecialCharacters > 0) {
        Text("core.password.requirements.specialChar".translate(minSpecialCharacters))
    }

    if (minDigits > 0) {
        Text("core.password.requirements.digits".translate(minDigits))
    }

    if (minCharacterVariety > 0) {
        Text("core.password.requirements.variety".translate(minCharacterVariety))
    }

    // The length line appears if either bound is positive. Negative bounds are clamped to 0, so
    // minLength 8 with maxLength -1 is translated with (8, 0).
    if (minLength > 0 || maxLength > 0) {
        Text(
            "core.password.requirements.length".translate(
                minLength.coerceAtLeast(0),
                maxLength.coerceAtLeast(0)
            )
        )
    }
}
