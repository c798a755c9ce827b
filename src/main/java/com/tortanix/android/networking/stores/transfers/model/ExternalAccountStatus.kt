/*
 * Lists the four statuses an ExternalAccount's status field can take.
 */
package com.tortanix.android.networking.stores.transfers.model

enum class ExternalAccountStatus {
    VERIFIED,
    DEBIT_ONLY,
    PENDING,
    UNVERIFIED,
    ;
}
