/*
 * Classifies an account suffix as a certificate, share or loan.
 */
package com.tortanix.android.networking.stores.transfers.model

enum class TransferSuffixType {
    CERTIFICATE,
    SHARE,
    LOAN
}
