package com.tortanix.android.config.tortanix

import com.tortanix.android.config.tortanix.features.AvailableDisclosuresFeature
import com.tortanix.android.config.tortanix.features.BranchATMLocatorFeature
import com.tortanix.android.config.tortanix.features.CustomFormsFeature
import com.tortanix.android.config.tortanix.features.DepositFeature
import com.tortanix.android.config.tortanix.features.EAlertsFeature
import com.tortanix.android.config.tortanix.features.EnrollmentFeature
import com.tortanix.android.config.tortanix.features.FicoScoreFeature
import com.tortanix.android.config.tortanix.features.HighRiskFeature
import com.tortanix.android.config.tortanix.features.HistoryTableFeature
import com.tortanix.android.config.tortanix.features.HoldsPledgesACHFeature
import com.tortanix.android.config.tortanix.features.LanguagesFeature
import com.tortanix.android.config.tortanix.features.LoanappFeature
import com.tortanix.android.config.tortanix.features.LoginFeature
import com.tortanix.android.config.tortanix.features.MobileAppFeature
import com.tortanix.android.config.tortanix.features.OpenAccountFeature
import com.tortanix.android.config.tortanix.features.OpenSuffixFeature
import com.tortanix.android.config.tortanix.features.OutstandingNSFFeature
import com.tortanix.android.config.tortanix.features.RemoteCardsFeature
import com.tortanix.android.config.tortanix.features.LandeTorFeature
import com.tortanix.android.config.tortanix.features.SingleSignOnFeature
import com.tortanix.android.config.tortanix.features.StatementsFeature
import com.tortanix.android.config.tortanix.features.SummaryFeature
import com.tortanix.android.config.tortanix.features.TransfersFeature
import com.tortanix.android.config.tortanix.features.UserSettingsFeature
import com.tortanix.android.config.tortanix.features.WorkflowsFeature
import com.tortanix.android.config.tortanix.features.YearToDateFeature

/**
 * Holds one settings object per app feature. Every parameter has a default, so
 * TortanixFeaturesConfig() builds a complete config, and any feature left out falls back to its
 * own no-argument constructor. These defaults are evaluated on each call, so two configs never
 * share a default feature instance. As a data class, equals, hashCode and copy cover all 26
 * features, and component1 to component26 follow this parameter order, so reordering breaks
 * positional calls and destructuring. Some property names differ from their type (YTD, LoanApp,
 * UserEnrollment). Renaming a property breaks named arguments and copy calls that use it.
 */
data class TortanixFeaturesConfig(
    val Login: LoginFeature = LoginFeature(),
    val SingleSignOn: SingleSignOnFeature = SingleSignOnFeature(),
    val HoldsPledgesACH: HoldsPledgesACHFeature = HoldsPledgesACHFeature(),
    val YTD: YearToDateFeature = YearToDateFeature(),
    val Statements: StatementsFeature = StatementsFeature(),
    val Deposit: DepositFeature = DepositFeature(),
    val Transfers: TransfersFeature = TransfersFeature(),
    val MobileApp: MobileAppFeature = MobileAppFeature(),
    val LoanApp: LoanappFeature = LoanappFeature(),
    val RemoteCards: RemoteCardsFeature = RemoteCardsFeature(),
    val OutstandingNSF: OutstandingNSFFeature = OutstandingNSFFeature(),
    val BranchATMLocator: BranchATMLocatorFeature = BranchATMLocatorFeature(),
    val Summary: SummaryFeature = SummaryFeature(),
    val HistoryTable: HistoryTableFeature = HistoryTableFeature(),
    val UserSettings: UserSettingsFeature = UserSettingsFeature(),
    val FicoScore: FicoScoreFeature = FicoScoreFeature(),
    val OpenSuffix: OpenSuffixFeature = OpenSuffixFeature(),
    val EAlerts: EAlertsFeature = EAlertsFeature(),
    val LandeTor: LandeTorFeature = LandeTorFeature(),
    val UserEnrollment: EnrollmentFeature = EnrollmentFeature(),
    val HighRisk: HighRiskFeature = HighRiskFeature(),
    val CustomForms: CustomFormsFeature = CustomFormsFeature(),
    val AvailableDisclosures: AvailableDisclosuresFeature = AvailableDisclosuresFeature(),
    val OpenAccount: OpenAccountFeature = OpenAccountFeature(),
    val Languages: LanguagesFeature = LanguagesFeature(),
    val Workflows: WorkflowsFeature = WorkflowsFeature()
)
