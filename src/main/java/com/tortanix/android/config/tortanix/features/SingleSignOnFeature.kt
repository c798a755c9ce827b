package com.tortanix.android.config.tortanix.features

/**
 * Subclasses TortanixFeature, so it also carries the base feature fields. Each provider defaults
 * to its no-argument instance, so absent entries give a default config rather than null. Property
 * names keep their mixed casing as written.
 */
data class SingleSignOnFeature(
    val showThirdPartyWarning: Boolean = false,
    val ThirdPartyStatements: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyMortgage: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyLoanapp: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyDeposit: SingleSignOnProvider = SingleSignOnProvider(),
    val CCRewards: SingleSignOnProvider = SingleSignOnProvider(),
    val CCControls: SingleSignOnProvider = SingleSignOnProvider(),
    val QCash: QCashLoanappFeature = QCashLoanappFeature(),
    val MoneyDesktop: TortanixFeature = TortanixFeature(),
    val BillPay: BillpayConfig = BillpayConfig(),
    val ThirdPartyCreditCard: TortanixFeature = TortanixFeature(),
    val CheckOrder: TortanixFeature = TortanixFeature(),
    val payveris: PayverisConfig = PayverisConfig(),
    val savvyMoney: SavvyMoneyConfig = SavvyMoneyConfig(),
    val zelle: TortanixFeature = TortanixFeature()
): TortanixFeature()
