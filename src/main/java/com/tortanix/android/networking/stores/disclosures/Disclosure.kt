/*
 * Lists every disclosure kind the app knows, each with the string id used in disclosure request
 * paths and matched against the ids in the fetched disclosure list.
 */
package com.tortanix.android.networking.stores.disclosures

/**
 * A server id equal to no entry's id is dropped from the parsed list, so each new kind needs an
 * entry here.
 */
enum class Disclosure(val id: String) {
    None(""),
    Ach("ACH"),
    AchEarlyPay("ACH_EARLY_PAY"),
    BillPay("BILL_PAY"),
    BeyondPayments("BEYOND_PAYMENTS"),
    EmailCCStatements("EMAIL_CC_STATEMENTS"),
    EmailEAlertStatements("EMAIL_EALERT_STATEMENTS"),
    EmailStatements("EMAIL_STATEMENTS"),
    EmailHelocStatements("EMAIL_HELOC_STATEMENTS"),
    EmailMailingStatements("EMAIL_MAILING_STATEMENTS"),
    EmailNoticeStatements("EMAIL_NOTICE_STATEMENTS"),
    EmailReceiptStatements("EMAIL_RECEIPT_STATEMENTS"),
    QuickAccess("QUICK_ACCESS"),
    RegEOptIn("REGULATION_E_OPT_IN"),
    RemoteDeposit("REMOTE_DEPOSIT"),
    RemoteDepositInstructions("REMOTE_DEPOSIT_INSTRUCTIONS"),
    RemoteDepositThirdParty("REMOTE_DEPOSIT_THIRD_PARTY"),
    Universal("UNIVERSAL")
}
