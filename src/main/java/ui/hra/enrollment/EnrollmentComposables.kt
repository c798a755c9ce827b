/*
 * Holds reusable composable lambdas for an enrollment screen's sheet, fields and submit button.
 * Each lambda renders one translated string as Text.
 */
package ui.hra.enrollment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.material.Text

internal object EnrollmentComposables {
    /**
     * The RowScope receiver lets this slot be passed wherever row content is expected.
     */
    val modalBottomSheetContent: @Composable RowScope.() -> Unit = {
        Text(text = translate("page.title.hra.enroll"))
    }

    val emailAddressLabelFirst: @Composable () -> Unit = {
        Text(text = translate("hra.secure.contact.enrollment.email.address"))
    }

    /**
     * This uses the same translation key as emailAddressLabelFirst, so both labels show identical
     * text.
     */
    val emailAddressLabelSecond: @Composable () -> Unit = {
        Text(text = translate("hra.secure.contact.enrollment.email.address"))
    }

    val captchaLabel: @Composable () -> Unit = {
        Text(text = translate("hra.captcha.label"))
    }

    val captchaPlaceholder: @Composable () -> Unit = {
        Text(text = translate("hra.auth.captcha.verification.placeholder"))
    }

    val submitButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = translate("hra.enroll.submitbutton"))
    }
}
