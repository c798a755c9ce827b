/*
 * Draws a home-screen app widget with Glance that shows a colored bar, a description with a
 * balance, recent history entries and the last update time. provideGlance reads the current
 * QuickAccessInfoState from QuickAccessInfoFileStore on each composition. Empty and Unavailable
 * both draw a blank box. Available picks a Large, Medium or Small layout by comparing LocalSize
 * with the QuickAccessWidgetSize sizes. Every layout is built from the private HighlightBar,
 * SuffixInfo, HistoryList and UpdateTime pieces, and one clickable modifier that starts
 * MainActivity is chained into every element, so a tap anywhere in the content opens the app.
 */
package com.tortanix.android.ui.quickaccess.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.tortanix.android.MainActivity
import com.tortanix.android.ui.quickaccess.widget.model.QuickAccessWidgetHistoryItem
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import app.helpers.formatCurrency
import app.quickaccess.widget.AppWidgetBox
import formatting.Formatters
import glancekit.QuickAccessWidgetSize
import java.math.BigDecimal
import palette.WidgetColors

class QuickAccessGlanceWidget : GlanceAppWidget() {

    /**
     * Setting stateDefinition to QuickAccessInfoFileStore makes
     * currentState<QuickAccessInfoState>() read from that store, so the type argument used in
     * provideGlance must match what the store holds.
     */
    override val stateDefinition: QuickAccessInfoFileStore = QuickAccessInfoFileStore

    /**
     * In responsive mode Glance composes the content once for each size in this set and sets
     * LocalSize.current to that size. This is why the branches below compare sizes for equality
     * instead of by range. toSet drops duplicates if two entries share the same size.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(QuickAccessWidgetSize.entries.map { it.size }.toSet())

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val info = currentState<QuickAccessInfoState>()
            val intentActivity = Intent(Intent.ACTION_VIEW, Uri.parse("app://quick-access/summary"))
                .setClass(context, MainActivity::class.java)
            // The clickable on the outer box covers any area the inner layouts leave unfilled,
            // including the blank Empty and Unavailable states.
            AppWidgetBox(
                modifier = GlanceModifier.clickable(actionStartActivity(intentActivity))
            ) {
                // The when covers all three QuickAccessInfoState cases, and only Available carries
                // data to display.
                when (info) {
                    // An empty state draws a full-size box with only a spacer in it, so the widget
                    // shows its background and no text.
                    QuickAccessInfoState.Empty -> {
                        Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Spacer(GlanceModifier.fillMaxWidth())
                        }
                    }
                    is QuickAccessInfoState.Available -> {
                        // The click modifier is passed down so every child opens the app.
                        when (LocalSize.current) {
                            // Each branch matches one responsive size exactly, and the first equal
                            // size wins. A size that matches no entry falls to the else branch and
                            // draws nothing inside the box.
                            QuickAccessWidgetSize.Large.size -> QuickAccessWidgetLarge(
                                info,
                                GlanceModifier.clickable(actionStartActivity(intentActivity))
                            )
                            QuickAccessWidgetSize.Medium.size -> QuickAccessWidgetMedium(
                                info,
                                GlanceModifier.clickable(actionStartActivity(intentActivity))
                            )
                            QuickAccessWidgetSize.Small.size -> QuickAccessWidgetSmall(
                                info,
                                GlanceModifier.clickable(actionStartActivity(intentActivity))
                            )
                            else -> {}
                        }
                    }
                    is QuickAccessInfoState.Unavailable -> {
                        // An unavailable state is drawn the same way as Empty: a blank, centered
                        // spacer.
                        Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Spacer(GlanceModifier.fillMaxWidth())
                        }
                    }
                }
            }
        }
    }

    /**
     * The large layout stacks the description and balance, the history list and the update time
     * vertically, to the right of the colored bar.
     */
    @Composable
    fun QuickAccessWidgetLarge(quickAccessInfo: QuickAccessInfoState.Available, modifier: GlanceModifier = GlanceModifier) {
        Row(GlanceModifier.then(modifier)) {
            // toComposeColor turns the stored suffixColor into the Compose Color that HighlightBar
            // paints.
            HighlightBar(quickAccessInfo.suffixColor.toComposeColor(), modifier)
            Spacer(modifier = GlanceModifier.size(8.dp).then(modifier))
            Column(GlanceModifier.fillMaxSize().then(modifier)) {
                SuffixInfo(quickAccessInfo.suffixDescription, formatCurrency(quickAccessInfo.balance), modifier)
                Spacer(modifier = GlanceModifier.size(8.dp).then(modifier))
                // defaultWeight gives the history box all height left after the header, spacers
                // and timestamp are measured. This keeps the timestamp at the bottom, and the lazy
                // list scrolls within that space.
                Box(modifier = GlanceModifier.defaultWeight().then(modifier)) {
                    HistoryList(quickAccessInfo.history, modifier)
                }
                Spacer(modifier = GlanceModifier.size(8.dp).then(modifier))
                // The pattern gives the month and day without leading zeros, a two-digit year and
                // a 12-hour clock with an AM/PM marker, all after the fixed "Updated: " prefix.
                UpdateTime("Updated: " + Formatters.formatDate(quickAccessInfo.lastUpdate, "M/d/yy h:mm a"), modifier)
            }
        }
    }

    /**
     * The medium layout puts the description and balance beside the history list in one weighted
     * row, with the update time below.
     */
    @Composable
    fun QuickAccessWidgetMedium(quickAccessInfo: QuickAccessInfoState.Available, modifier: GlanceModifier = GlanceModifier) {
        Row(GlanceModifier.then(modifier)) {
            HighlightBar(quickAccessInfo.suffixColor.toComposeColor(), modifier)
            Spacer(modifier = GlanceModifier.size(8.dp).then(modifier))
            Column(
                GlanceModifier.fillMaxSize().then(modifier),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This row takes the height left over above the timestamp, and its children are
                // centered vertically within it.
                Row(
                    GlanceModifier.defaultWeight().then(modifier),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SuffixInfo(quickAccessInfo.suffixDescription, formatCurrency(quickAccessInfo.balance), modifier)
                    Spacer(modifier = GlanceModifier.size(8.dp).then(modifier))
                    HistoryList(quickAccessInfo.history, modifier)
                }
                Spacer(modifier = GlanceModifier.size(8.dp).then(modifier))
                UpdateTime("Updated: " + Formatters.formatDate(quickAccessInfo.lastUpdate, "M/d/yy h:mm a"), modifier)
            }
        }
    }

    /**
     * The small layout leaves out the history and has no gap after the bar. It centers the
     * description and balance in the weighted box above the update time.
     */
    @Composable
    fun QuickAccessWidgetSmall(quickAccessInfo: QuickAccessInfoState.Available, modifier: GlanceModifier = GlanceModifier) {
        Row(GlanceModifier.then(modifier)) {
            HighlightBar(quickAccessInfo.suffixColor.toComposeColor(), modifier)
            Column(
                GlanceModifier.fillMaxSize().then(modifier),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = GlanceModifier.defaultWeight().then(modifier), contentAlignment = Alignment.Center) {
                    SuffixInfo(quickAccessInfo.suffixDescription, formatCurrency(quickAccessInfo.balance), modifier)
                }
                UpdateTime("Updated: " + Formatters.formatDate(quickAccessInfo.lastUpdate, "M/d/yy h:mm a"), modifier)
            }
        }
    }

    /**
     * Each history entry is one row: the description and formatted transaction time stacked on the
     * left, and the amount on the right. A 1dp divider follows every entry except the last.
     */
    @Composable
    private fun HistoryList(items: List<QuickAccessWidgetHistoryItem>, modifier: GlanceModifier = GlanceModifier) {
        LazyColumn(GlanceModifier.fillMaxSize().then(modifier)) {
            // LazyColumn builds its rows from the list through items, so a long history scrolls
            // inside whatever height the parent gives it, and an empty list draws no rows.
            items(items) { item ->
                Column(GlanceModifier.fillMaxWidth().then(modifier)) {
                    Row(
                        GlanceModifier.fillMaxWidth().then(modifier),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // defaultWeight lets the text column take the width the amount does not
                        // need, so long descriptions are cut to one line instead of pushing the
                        // amount out.
                        Column(GlanceModifier.fillMaxWidth().defaultWeight().then(modifier)) {
                            Text(
                                text = item.description,
                                modifier = modifier,
                                style = TextStyle(color = ColorProvider(WidgetColors.textPrimary), fontSize = 12.sp),
                                maxLines = 1
                            )
                            Spacer(GlanceModifier.size(2.dp).then(modifier))
                            Text(
                                text = Formatters.formatDate(item.transactionTime),
                                modifier = modifier,
                                style = TextStyle(color = ColorProvider(WidgetColors.textSecondary), fontSize = 10.sp),
                                maxLines = 1
                            )
                        }
                        Spacer(GlanceModifier.size(4.dp).then(modifier))
                        Text(
                            text = formatCurrency(item.amount),
                            modifier = modifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    if (item.amount < BigDecimal.ZERO) Color(0xFFFF3333)
                                    else Color(0xFF006600)
                                ),
                                fontSize = 12.sp
                            ),
                            maxLines = 1
                        )
                    }
                    Spacer(GlanceModifier.size(2.dp).then(modifier))
                    // Divider between entries, none after the last one.
                    if (item != items.lastOrNull()) {
                        Box(
                            modifier = GlanceModifier.background(WidgetColors.divider).height(1.dp).fillMaxWidth().then(modifier)
                        ) {}
                    }
                }
            }
        }
    }

    /**
     * The description sits above the balance, and the balance arrives already formatted as a
     * string by formatCurrency in the caller.
     */
    @Composable
    private fun SuffixInfo(suffixDescription: String, balance: String, modifier: GlanceModifier = GlanceModifier) {
        Column(modifier = modifier) {
            Text(
                text = suffixDescription,
                modifier = modifier,
                style = TextStyle(color = ColorProvider(WidgetColors.textPrimary), fontSize = 15.sp),
                maxLines = 1
            )
            Spacer(modifier = GlanceModifier.height(4.dp).then(modifier))
            Text(
                text = balance,
                modifier = modifier,
                style = TextStyle(color = ColorProvider(WidgetColors.textSecondary), fontSize = 13.sp),
                maxLines = 1
            )
        }
    }

    /**
     * The text fills the width and is aligned to the end, so the timestamp sits against the
     * trailing edge in every layout.
     */
    @Composable
    private fun UpdateTime(text: String, modifier: GlanceModifier = GlanceModifier) {
        Text(
            text = text,
            modifier = GlanceModifier.fillMaxWidth().then(modifier),
            style = TextStyle(
                color = ColorProvider(WidgetColors.timestamp),
                fontSize = 9.sp,
                textAlign = TextAlign.End
            ),
            maxLines = 1
        )
    }

    /**
     * The outer column fills the height and centers the bar. The bar is an 8dp strip with 4dp
     * rounded corners, filled with the given color.
     */
    @Composable
    private fun HighlightBar(color: Color, modifier: GlanceModifier = GlanceModifier) {
        Column(
            GlanceModifier.fillMaxHeight().then(modifier),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = GlanceModifier.width(8.dp).fillMaxHeight().cornerRadius(4.dp).background(color).then(modifier)
            ) {}
        }
    }
}
