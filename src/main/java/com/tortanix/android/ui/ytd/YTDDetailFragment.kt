/*
 * Shows one YTD entry passed in through navigation arguments, as a scrolling list of labelled
 * currency amounts. onCreateView tints the host activity's action bar and status bar with the
 * entry's colour and builds a Compose column whose labels and fields depend on whether the entry
 * is a loan or a share. onDestroyView sets both bars back to the theme colours. Because the tint
 * is applied to the shared activity window, these two methods must stay paired.
 */
package com.tortanix.android.ui.ytd

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.ytd.model.response.YTDSuffixType
import app.di.Color2
import hf.Overline
import theme.setTortanixContent
import ytd.detail.YTDDetailFragmentArgs
import app.helpers.formatCurrency
import java.util.Calendar

class YTDDetailFragment : Fragment() {
    /**
     * navArgs lazily reads the fragment's argument bundle, so despite the name this holds
     * arguments, not a view model; details supplies both the info fields and the colour.
     */
    private val viewModel: YTDDetailFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws if the host is not an AppCompatActivity; a null supportActionBar
        // silently skips the title and background.
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.title = "${viewModel.details.info.suffix} - ${viewModel.details.info.description}"
        // Blends the entry colour 20% toward black for a darker status bar, so a channel value of
        // 200 becomes 160 and one of 100 becomes 80.
        activity.window.statusBarColor = ColorUtils.blendARGB(viewModel.details.color, Color.BLACK, 0.2f)
        activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(viewModel.details.color))
        val context = requireContext()
        return ComposeView(context).apply {
            // The year is read once, when the view is created, from the default calendar; every
            // "previous year" label is built from year - 1.
            val year = Calendar.getInstance().get(Calendar.YEAR)
            setTortanixContent {
                // The column scrolls so that the six share rows still fit on short screens.
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // Any suffix type other than LOAN falls through to the share labels.
                    if (viewModel.details.info.suffixType == YTDSuffixType.LOAN) {
                        // translate receives the year as a string argument, which fills the year
                        // into the label text.
                        Overline(overline = translate("ytdView.loanTable.tableHeader.interest.currentYear",year.toString()), text = formatCurrency(viewModel.details.info.interestThisYear))
                        Overline(overline = translate("ytdView.loanTable.tableHeader.interest.previousYear",(year - 1).toString()), text = formatCurrency(viewModel.details.info.interestLastYear))
                        Overline(overline = translate("ytdView.loanTable.tableHeader.interest.toDate"), text = formatCurrency(viewModel.details.info.withholdingThisYear))
                        Overline(overline = translate("ytdView.loanTable.tableHeader.lateCharges.currentYear",year.toString()), text = formatCurrency(viewModel.details.info.penaltiesThisYear))
                        Overline(overline = translate("ytdView.loanTable.tableHeader.lateCharges.previousYear",(year - 1).toString()), text = formatCurrency(viewModel.details.info.penaltiesLastYear))
                    } else {
                        Overline(overline = translate("ytdView.shareTable.tableHeader.dividend.currentYear",year.toString()), text = formatCurrency(viewModel.details.info.interestThisYear))
                        Overline(overline = translate("ytdView.shareTable.tableHeader.dividend.previousYear",(year - 1).toString()), text = formatCurrency(viewModel.details.info.interestLastYear))
                        Overline(overline = translate("ytdView.shareTable.tableHeader.withholding.currentYear",year.toString()), text = formatCurrency(viewModel.details.info.withholdingThisYear))
                        Overline(overline = translate("ytdView.shareTable.tableHeader.withholding.previousYear",(year - 1).toString()), text = formatCurrency(viewModel.details.info.withholdingLastYear))
                        Overline(overline = translate("ytdView.shareTable.tableHeader.penalties.currentYear",year.toString()), text = formatCurrency(viewModel.details.info.penaltiesThisYear))
                        Overline(overline = translate("ytdView.shareTable.tableHeader.penalties.previousYear",(year - 1).toString()), text = formatCurrency(viewModel.details.info.penaltiesLastYear))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        val activity = this.activity as AppCompatActivity
        // Runs before super.onDestroyView so that later screens get the theme colours back instead
        // of keeping this entry's tint.
        activity.window.statusBarColor = ContextCompat.getColor(requireContext(), Color2.primary_color_dark)
        activity.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                activity.resources.getColor(Color2.primary_color, activity.theme)
            )
        )
        super.onDestroyView()
    }
}
