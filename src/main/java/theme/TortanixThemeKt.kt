/*
 * Builds the app's Material theme from the hosting context's MDC theme via createMdcTheme and
 * falls back to the current MaterialTheme values for any part that comes back null. The two
 * setTortanixContent extensions give a ComposeView and a ComponentActivity the same entry point,
 * and each wraps TortanixTheme in KoinAndroidContext so the theme can inject BrandingConfig.
 */
package theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.accompanist.themeadapter.material.createMdcTheme
import com.tortanix.android.config.app.BrandingConfig
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.compose.koinInject

@Composable
fun TortanixTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val themePack = createMdcTheme(
        context = context,
        layoutDirection = LocalLayoutDirection.current,
        setDefaultFontFamily = true,
    )
    // colors is a var so that the dark branch below can replace it, while typography and shapes
    // stay fixed after the fallback.
    var colors = themePack.colors ?: MaterialTheme.colors
    val typography = themePack.typography ?: MaterialTheme.typography
    val shapes = themePack.shapes ?: MaterialTheme.shapes
    if (darkTheme) {
        // Only the primary color is replaced, by the branding's login tint
        val brandingConfig: BrandingConfig = koinInject()
        colors = colors.copy(
            primary = Color(brandingConfig.getLoginTint()),
        )
    }

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content,
    )
}

fun ComposeView.setTortanixContent(
    compositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The strategy is applied before setContent, so the composition follows the chosen disposal
    // rule from the start. By default it is disposed when the view tree's lifecycle is destroyed.
    setViewCompositionStrategy(compositionStrategy)
    setContent {
        // Needed so that koinInject inside TortanixTheme can resolve BrandingConfig when darkTheme
        // is true.
        KoinAndroidContext {
            TortanixTheme(darkTheme = darkTheme, content = content)
        }
    }
}

/**
 * Activity counterpart of the ComposeView extension, with the same Koin and theme wrapping but no
 * composition strategy parameter.
 */
fun ComponentActivity.setTortanixContent(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    setContent {
        KoinAndroidContext {
            TortanixTheme(darkTheme = darkTheme, content = content)
        }
    }
}
