/*
 * Builds the ordered list of rows for the About screen by merging rows derived from TortanixConfig
 * with optional rows read from the bundled asset aboutus.json. Default rows are created only for
 * values present in the config, and each carries a fixed priority. After merging, the list is
 * sorted by priority and stored in aboutRows. The rows are built once at construction, and
 * rebuildRows must be called again to pick up changed config.
 */
package com.tortanix.android.config.app

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import com.tortanix.android.ui.about.model.AboutRow
import com.tortanix.android.ui.about.model.AboutRowAction
import com.tortanix.android.ui.about.model.AboutRowType
import json.JsonMapperHolder
import logcat.LogPriority
import logcat.logcat

class AboutConfig(private val context: Context, private val config: TortanixConfig) {

    /**
     * Replaced as a whole on each rebuild rather than changed in place, so a caller holding the
     * previous list keeps the old rows.
     */
    var aboutRows = emptyList<AboutRow>()

    init { rebuildRows() }

    fun rebuildRows() {
        // sortedBy is stable, so a custom row with the same priority as a default row stays after
        // it. A custom row with priority 250 lands between the phone row (200) and the email row
        // (300).
        aboutRows = (buildDefaultRows() + loadCustomAboutFromAsset()).sortedBy { it.priority }
    }

    private fun loadCustomAboutFromAsset(): List<AboutRow> {
        try {
            val data = JsonMapperHolder.mapper.readValue(
                context.assets.open("aboutus.json"),
                object : TypeReference<List<Map<String, Any>>>(){}
            )
            // Custom rows whose type is unknown are dropped rather than shown.
            return data.map { AboutRow.initFromMap(it) }.filter { !it.type.isUnknown() }
        } catch (e: Exception) {
            logcat(LogPriority.INFO) { "Unable to load custom about configuration or it doesn't exist" }
        }
        return emptyList()
    }

    private fun buildDefaultRows(): List<AboutRow> {
        val rows = mutableListOf(
            AboutRow(AboutRowType.Logo, priority = 0),
        )

        config.`public`.base.cuinfo.address?.let {
            rows += AboutRow(
                type = AboutRowType.Address(translate("mobile.about-us.address"), it),
                action = AboutRowAction.Location(it),
                priority = 100
            )
        }

        config.`public`.base.cuinfo.phone?.let {
            rows += AboutRow(
                type = AboutRowType.Phone(translate("mobile.about-us.phone"), it),
                action = AboutRowAction.Phone(it),
                priority = 200
            )
        }

        config.`public`.base.cuinfo.email?.let {
            rows += AboutRow(
                type = AboutRowType.Email(translate("mobile.about-us.email"), it),
                action = AboutRowAction.Email(it),
                priority = 300
            )
        }

        config.`public`.base.homePageURL?.let {
            rows += AboutRow(
                type = AboutRowType.Website(translate("mobile.about-us.website"), it),
                action = AboutRowAction.Link(it, false),
                priority = 400
            )
        }

        // Uses a plain let rather than ?.let, so the routing number row is added on every build.
        config.`public`.base.routingNumber.let {
            rows += AboutRow(
                type = AboutRowType.RoutingNumber(translate("mobile.about-us.routing-number"), it),
                priority = 500
            )
        }

        config.`public`.base.cuinfo.privacyPolicyURL?.let {
            rows += AboutRow(
                type = AboutRowType.Website(translate("mobile.about-us.privacy-policy"), it),
                action = AboutRowAction.Link(it),
                priority = 550
            )
        }

        // ncua adds an image at 600 plus a text row at 700, asi adds only an image at 600, and any
        // other insurance type adds nothing.
        when (config.`public`.base.cuinfo.insuranceType) {
            TortanixInsuranceType.ncua -> {
                rows += AboutRow(type = AboutRowType.Image("ncua_white"), priority = 600)
                rows += AboutRow(
                    type = AboutRowType.MasterDetail(null, translate("mobile.insurance.ncua")),
                    priority = 700
                )
            }
            TortanixInsuranceType.asi -> {
                rows += AboutRow(type = AboutRowType.Image("asi_insurance"), priority = 600)
            }
            else -> {}
        }

        if (config.`public`.footer.equalHousing) {
            rows += AboutRow(type = AboutRowType.Image("equal_housing"), priority = 800)
        }

        // At 9001 the app info row sorts after every default row, and only custom rows with a
        // higher priority follow it.
        rows += AboutRow(type = AboutRowType.AppInfo, priority = 9001)

        return rows
    }
}
