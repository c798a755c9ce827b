package app.ui.insurance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.di.Drawable2

import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType

import androidx.compose.material.Text

import org.koin.compose.koinInject

/**
 * Composable function to display ASI insurance information.
 *
 * This function displays the ASI insurance logo and text. It is used when the insurance type is
 * set to ASI in the [TortanixConfig].
 */
@Composable
fun ASIInfo() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Height is capped at 488.dp. ContentScale.Fit shrinks the logo to fit that cap and the
        // full width without cropping or distorting it.
        Image(
            painter = painterResource(id = Drawable2.asi_insurance),
            contentDescription = "ASI Logo",
            modifier = Modifier
                .heightIn(max = 488.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        // The text is looked up by translation key, so its wording lives outside this file.
        Text(translate("mobile.insurance.asi"))
    }
}


/**
 * Composable function to display NCUA insurance information.
 *
 * This function displays the NCUA insurance logo and text. It is used when the insurance type is
 * set to NCUA in the [TortanixConfig].
 */
@Composable
fun NCUAInfo() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // This logo uses the same sizing as the ASI logo: at most 488.dp tall, scaled to fit.
        Image(
            painter = painterResource(id = Drawable2.ncua_white),
            contentDescription = "NCUA Logo",
            modifier = Modifier
                .heightIn(max = 488.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        Text(translate("mobile.insurance.ncua"))
    }
}

/**
 * Composable function to display insurance information.
 *
 * This function dynamically displays insurance information based on the insurance type set in the
 * [TortanixConfig]. For any other insurance type, nothing is shown.
 * @param config The [TortanixConfig] instance to retrieve the insurance type.
 */
@Composable
fun InsuranceInfoScreen(
    config: TortanixConfig = koinInject()
) {
    Box(
        modifier = Modifier.padding(16.dp)
    ) {
        // Only asi and ncua show content. Any other type hits the empty branch and leaves the
        // padded Box blank.
        when (config.public.base.cuinfo.insuranceType) {
            TortanixInsuranceType.asi -> ASIInfo()
            TortanixInsuranceType.ncua -> NCUAInfo()
            else -> {}
        }
    }
}
