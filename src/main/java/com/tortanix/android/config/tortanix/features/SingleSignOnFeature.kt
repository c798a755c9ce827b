package com.tortanix.android.config.tortanix.features

/**
 * Subclasses TortanixFeature, so it also carries the base feature fields. Each provider defaults
 * to its no-argument instance, so absent entries give a default config rather than null.
 */
data class SingleSignOnFeature(
    val showThirdPartyWarning: Boolean = false,
    val thirdPartyStatements: SingleSignOnProvider = SingleSignOnProvider(),
    val thirdPartyMortgage: SingleSignOnProvider = SingleSignOnProvider(),
    val thirdPartyLoanapp: SingleSignOnProvider = SingleSignOnProvider(),
    val thirdPartyDeposit: SingleSignOnProvider = SingleSignOnProvider(),
    val ccRewards: SingleSignOnProvider = SingleSignOnProvider(),
    val ccControls: SingleSignOnProvider = SingleSignOnProvider(),
    val qCash: QCashLoanappFeature = QCashLoanappFeature(),
    val moneyDesktop: TortanixFeature = TortanixFeature(),
    val billPay: BillpayConfig = BillpayConfig(),
    val thirdPartyCreditCard: TortanixFeature = TortanixFeature(),
    val checkOrder: TortanixFeature = TortanixFeature(),
    val payveris: PayverisConfig = PayverisConfig(),
    val savvyMoney: SavvyMoneyConfig = SavvyMoneyConfig(),
    val zelle: TortanixFeature = TortanixFeature()
): TortanixFeature()
