/*
 * Shows an about screen as a Compose list inside a fragment, with one line or image for each row.
 * onCreateView sets the action bar title and picks the rows. Rows passed in the navigation
 * arguments are used when present; otherwise the injected AboutConfig list is used. The rows go to
 * LazyListContent, which picks a render method for each row by its type. Clickable rows call back
 * into the fragment's private helpers to dial, email, open a link or show a location, and title
 * rows with child rows navigate through AboutDirections.aboutPage with the children's title and
 * rows.
 */
package com.tortanix.android.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.tortanix.android.R
import com.tortanix.android.config.app.AboutConfig
import com.tortanix.android.config.app.BrandingConfig
import com.tortanix.android.config.app.ThemeStyle
import com.tortanix.android.config.app.translate
import theme.setTortanixContent
import com.tortanix.android.ui.about.model.AboutRow
import com.tortanix.android.ui.about.model.AboutRowAction
import com.tortanix.android.ui.about.model.AboutRowType
import app.about.args.AboutFragmentArgs
import app.di.Drawable2
import app.helpers.isNotNullOrBlank
import app.helpers.navigate
import app.helpers.openLink
import ui.components.tortanixLine
import org.koin.android.ext.android.inject

class AboutFragment : Fragment() {

    /**
     * Holds the navigation arguments, despite the name. Both title and rows are nullable, and null
     * means onCreateView falls back to the translated default or the configured rows.
     */
    private val aboutViewModel by navArgs<AboutFragmentArgs>()
    /**
     * Koin injects these lazily, so each is resolved on first access, which for brandingConfig
     * happens during composition of a logo row.
     */
    private val aboutConfig: AboutConfig by inject()
    private val brandingConfig: BrandingConfig by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A null title argument falls back to the translated default. The cast on the next line
        // requires the host activity to be an AppCompatActivity and throws otherwise, while a
        // missing action bar is simply skipped.
        val title = aboutViewModel.title ?: translate("mobile.menu.about-us")
        (activity as AppCompatActivity).supportActionBar?.title = title
        // The view is a ComposeView rather than an inflated layout, so everything below is
        // composed inside it.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Rows passed as arguments take precedence over the configured ones
                val rows = aboutViewModel.rows?.toList() ?: aboutConfig.aboutRows
                AboutPage(rowsList = rows)
            }
        }
    }

    @Composable
    fun AboutPage(rowsList: List<AboutRow>) {
        Surface {
            // A new LazyListContent is built on every recomposition of AboutPage. It keeps no
            // state of its own, so scroll state lives only in the remembered list state.
            LazyListContent(rowsList, this@AboutFragment).renderPage()
        }
    }
    
    /**
     * This is a nested rather than inner class, so it takes the fragment explicitly. Being nested
     * still lets it reach the fragment's private members, such as dialPhone, openLink and
     * brandingConfig.
     */
    class LazyListContent(
        private val rowsList: List<AboutRow>,
        private val fragment: AboutFragment
    ) {
        @Composable
        fun renderPage() {
            buildLazyColumn(rowsList, fragment)
        }

        @Composable
        private fun buildLazyColumn(rowsList: List<AboutRow>, fragment: AboutFragment) {
            // rememberLazyListState keeps the scroll position across recompositions, and rows are
            // spaced 2dp apart.
            LazyColumn(
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                items(rowsList) { row ->
                    renderRow(row, fragment)
                }
            }
        }

        @Composable
        private fun renderRow(row: AboutRow, fragment: AboutFragment) {
            // Each branch casts the row's action with as? to the kind its type expects. A missing
            // or mismatched action becomes null, so the line still renders but does nothing when
            // clicked. Unknown rows render as a blank line.
            when (val type = row.type) {
                is AboutRowType.Website -> renderWebsite(type, row.action as? AboutRowAction.Link)
                is AboutRowType.Title -> renderTitle(type, row.action, fragment)
                is AboutRowType.AppInfo -> renderAppInfo(fragment)
                is AboutRowType.MasterDetail -> renderMasterDetail(type)
                is AboutRowType.Logo -> renderLogo(fragment)
                is AboutRowType.Image -> renderImage(type)
                is AboutRowType.Email -> renderEmail(type, row.action as? AboutRowAction.Email)
                is AboutRowType.Phone -> renderPhone(type, row.action as? AboutRowAction.Phone)
                is AboutRowType.AdditionalPhone -> renderAdditionalPhone(type, row.action as? AboutRowAction.Phone)
                is AboutRowType.Address -> renderAddress(type, row.action as? AboutRowAction.Location)
                is AboutRowType.RoutingNumber -> renderRoutingNumber(type)
                is AboutRowType.Unknown -> tortanixLine(title = "")
            }
        }

        @Composable
        private fun renderWebsite(type: AboutRowType.Website, action: AboutRowAction.Link?) {
            tortanixLine(
                title = type.websiteTitle,
                secondaryText = type.websiteAddress,
                onClick = { action?.let { fragment.openLink(it.link, it.showThirdPartyWarning) } }
            )
        }

        @Composable
        private fun renderTitle(type: AboutRowType.Title, action: AboutRowAction?, fragment: AboutFragment) {
            tortanixLine(
                title = type.title,
                onClick = when (action) {
                    is AboutRowAction.Children -> {
                        { 
                            // Child rows are passed as an array, and onCreateView turns the rows
                            // argument back into a list with toList().
                            fragment.navigate(
                                AboutDirections.aboutPage(
                                    action.title, 
                                    action.rows.toTypedArray()
                                )
                            )
                        }
                    }
                    else -> null
                }
            )
        }

        @Composable
        private fun renderAppInfo(fragment: AboutFragment) {
            tortanixLine(
                title = translate("mobile.about-us.app-info"),
                onClick = { fragment.navigate(AboutDirections.toAppInfo()) }
            )
        }

        @Composable
        private fun renderMasterDetail(type: AboutRowType.MasterDetail) {
            tortanixLine(
                title = type.primary ?: type.detail ?: "",
                secondaryText = if (isNotNullOrBlank(type.primary)) type.detail else null
            )
        }

        @Composable
        private fun renderLogo(fragment: AboutFragment) {
            Image(
                painter = painterResource(Drawable2.menu_logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (fragment.brandingConfig.getLoginThemeStyle() == ThemeStyle.LIGHT) Color.White
                        else Color(fragment.brandingConfig.getLoginBackground())
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }

        @Composable
        private fun renderImage(type: AboutRowType.Image) {
            Image(
                painter = painterResource(type.getImageRes(LocalContext.current)),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .heightIn(min = 72.dp)
                    .background(Color.White),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight
            )
        }

        @Composable
        private fun renderEmail(type: AboutRowType.Email, action: AboutRowAction.Email?) {
            tortanixLine(
                title = type.emailTitle,
                secondaryText = type.emailAddress,
                onClick = { action?.let { fragment.openEmail(it.address) } }
            )
        }

        @Composable
        private fun renderPhone(type: AboutRowType.Phone, action: AboutRowAction.Phone?) {
            tortanixLine(
                title = type.phoneTitle,
                secondaryText = type.phoneNumber,
                onClick = { action?.let { fragment.dialPhone(it.phoneNumber) } }
            )
        }

        @Composable
        private fun renderAdditionalPhone(type: AboutRowType.AdditionalPhone, action: AboutRowAction.Phone?) {
            tortanixLine(
                title = type.phoneTitle ?: type.phoneNumber,
                secondaryText = if (type.phoneTitle != null) type.phoneNumber else null,
                onClick = { action?.let { fragment.dialPhone(it.phoneNumber) } }
            )
        }

        @Composable
        private fun renderAddress(type: AboutRowType.Address, action: AboutRowAction.Location?) {
            tortanixLine(
                title = type.addressTitle,
                secondaryText = type.address,
                onClick = { action?.let { fragment.openLocation(it.address) } }
            )
        }

        @Composable
        private fun renderRoutingNumber(type: AboutRowType.RoutingNumber) {
            // Display only: routing rows get no click handler.
            tortanixLine(
                title = type.routingTitle,
                secondaryText = type.routingNumber
            )
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
     * exception, such as no app handling the intent, is printed and swallowed.
     */
    private fun dialPhone(phoneNumber: CharSequence) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openLocation(address: String) {
        // Uri.encode escapes the address, so "1 Main St" becomes "1%20Main%20St". The geo URI uses
        // 0,0 with a q query so a maps app searches for the address instead of opening at a
        // coordinate.
        val mapIntent = Intent(Intent.ACTION_VIEW, "geo:0,0?q=${Uri.encode(address)}".toUri())
        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle.
        if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(mapIntent)
        } else {
            // No maps app installed, fall back to the web
            openLink("https://maps.google.com/maps?f=d&daddr=${Uri.encode(address)}", false)
        }
    }

    private fun openLink(url: String, showThirdPartyWarning: Boolean) {
        val formattedUrl = if (!url.startsWith("http")) "http://${url}" else url
        // When the fragment is detached, context is null and the link is not opened.
        context?.openLink(formattedUrl, showThirdPartyWarning)
    }

    private fun openEmail(address: String) {
        // SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient goes in
        // EXTRA_EMAIL as an array, which that extra expects. If no app resolves, nothing happens
        // and no message is shown.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = "mailto:".toUri()
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }
}
