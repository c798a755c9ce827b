/*
 * Feature settings for the summary view: its default mode, wire details, payment-status toggles,
 * which totals appear, and how sub-accounts are shown. By default every total is visible, avatars
 * are circles and the virtual suffix redirect mode is ERROR. isVirtualSuffixRedirect combines that
 * mode with its optional URL.
 */
package com.tortanix.android.config.tortanix.features

data class SummaryFeature(
    val defaultMode: String = "compact",
    val showWireInfoButton: Boolean = false,
    val showFedNowStatus: Boolean = false,
    val showFedNowCrossReferenceList: Boolean = false,
    val showRealTimePaymentsStatus: Boolean = false,
    val wireRoutingNumber: String = "",
    val wireMinAccountDigits: Int = 0,
    val virtualSuffixRedirect: VirtualSuffixRedirect = VirtualSuffixRedirect.ERROR,
    val virtualSuffixRedirectUrl: String? = null,
    val virtualSuffixShowThirdPartyURLWarning: Boolean = false,
    val hideSummaryTotals: Boolean = false,
    val showShareTotalBalance: Boolean = true,
    val showShareTotalAvailable: Boolean = true,
    val showLoanTotalBalance: Boolean = true,
    val showLoanTotalAvailable: Boolean = true,
    val showCertTotalBalance: Boolean = true,
    val showCertTotalAvailable: Boolean = true,
    val hideSuffixNumber: Boolean = false,
    val suffixAvatarStyle: SubAccountAvatarStyle = SubAccountAvatarStyle.CIRCLE
) : TortanixFeature() {
    // Only a URL redirect with an http(s) address counts as a redirect.
    fun isVirtualSuffixRedirect(): Boolean {
        return when (virtualSuffixRedirect) {
            VirtualSuffixRedirect.URL -> virtualSuffixRedirectUrl?.startsWith("http") ?: false
            else -> false
        }
    }
}
