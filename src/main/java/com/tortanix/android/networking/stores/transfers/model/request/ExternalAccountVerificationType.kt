/*
 * Two-value enum letting callers choose between Pull and MicroDeposit verification.
 */
package com.tortanix.android.networking.stores.transfers.model.request

enum class ExternalAccountVerificationType {
    Pull,
    MicroDeposit
}
