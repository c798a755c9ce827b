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
 * positional calls and destructuring. Some property names differ from their type (ytd, loanApp,
 * userEnrollment). Renaming a property breaks named arguments and copy calls that use it.
 */
data class TortanixFeaturesConfig(
    val login: LoginFeature = LoginFeature(),
    val singleSignOn: SingleSignOnFeature = SingleSignOnFeature(),
    val holdsPledgesACH: HoldsPledgesACHFeature = HoldsPledgesACHFeature(),
    val ytd: YearToDateFeature = YearToDateFeature(),
    val statements: StatementsFeature = StatementsFeature(),
    val deposit: DepositFeature = DepositFeature(),
    val transfers: TransfersFeature = TransfersFeature(),
    val mobileApp: MobileAppFeature = MobileAppFeature(),
    val loanApp: LoanappFeature = LoanappFeature(),
    val remoteCards: RemoteCardsFeature = RemoteCardsFeature(),
    val outstandingNSF: OutstandingNSFFeature = OutstandingNSFFeature(),
    val branchATMLocator: BranchATMLocatorFeature = BranchATMLocatorFeature(),
    val summary: SummaryFeature = SummaryFeature(),
    val historyTable: HistoryTableFeature = HistoryTableFeature(),
    val userSettings: UserSettingsFeature = UserSettingsFeature(),
    val ficoScore: FicoScoreFeature = FicoScoreFeature(),
    val openSuffix: OpenSuffixFeature = OpenSuffixFeature(),
    val eAlerts: EAlertsFeature = EAlertsFeature(),
    val landeTor: LandeTorFeature = LandeTorFeature(),
    val userEnrollment: EnrollmentFeature = EnrollmentFeature(),
    val highRisk: HighRiskFeature = HighRiskFeature(),
    val customForms: CustomFormsFeature = CustomFormsFeature(),
    val availableDisclosures: AvailableDisclosuresFeature = AvailableDisclosuresFeature(),
    val openAccount: OpenAccountFeature = OpenAccountFeature(),
    val languages: LanguagesFeature = LanguagesFeature(),
    val workflows: WorkflowsFeature = WorkflowsFeature()
)
