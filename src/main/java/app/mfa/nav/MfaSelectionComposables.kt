/*
 * Holds shared composable lambdas for the MFA method selection list: one item body with the email
 * code info text and an optional SMS warning, plus thin headers for the SMS and email sections.
 * Each lambda is a LazyItemScope extension, so it can be passed directly as lazy list item
 * content.
 */
package app.mfa.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import components.headers.ThinHeader

object MfaSelectionComposables {
    /**
     * The column is padded 8dp on each side and sized to the intrinsic width of its widest text,
     * with children centered and spaced 8dp apart.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp).width(IntrinsicSize.Max).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(translate("hra.auth.emailAuth.requestCode.info"))
            // The SMS warning is only shown when a translation exists for its key
            if (translate("hra.twofa.options.sms.warning") != "hra.twofa.options.sms.warning") {
                Text(translate("hra.twofa.options.sms.warning"))
            }
        }
    }

    val smsHeaderLambda: @Composable LazyItemScope.() -> Unit = { ThinHeader(translate("hra.auth.smsAuth.header")) }
    val emailHeaderLambda: @Composable LazyItemScope.() -> Unit = { ThinHeader(translate("hra.auth.emailAuth.header")) }
}
