/*
 * Composable lambda that draws a filled Close icon; its null content description leaves it
 * unlabelled for accessibility.
 */
package app.billpay.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

val AddPayeeIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, null)
}
