/*
 * Enumerates the two directions an ACH transfer can take: DEBIT or CREDIT.
 */
package com.tortanix.android.networking.stores.transfers.model.response

enum class ACHTransferType {DEBIT, CREDIT}
