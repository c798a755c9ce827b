/*
 * Lists the three account types an ExternalAccount can be.
 */
package com.tortanix.android.networking.stores.transfers.model

enum class ExternalAccountType {
    CHECKING,
    SAVINGS,
    LOAN,
}
