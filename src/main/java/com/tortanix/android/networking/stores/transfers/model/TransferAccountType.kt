/*
 * Lists the four kinds of account a transfer entry can refer to.
 */
package com.tortanix.android.networking.stores.transfers.model

enum class TransferAccountType {
    LOCAL,
    EXTERNAL,
    CREDIT_CARD,
    OTHER_ACCOUNT
}
