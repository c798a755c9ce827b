/*
 * Groups the login capabilities and bill pay model type with a flag for whether a disclosure must
 * be agreed to.
 */
package com.tortanix.android.networking.stores.billpay.model.response

import com.tortanix.android.networking.stores.billpay.model.BillPayCapabilities
import com.tortanix.android.networking.stores.billpay.model.BillPayModelType

/**
 * The disclosure flag is false when the constructor omits it, but the other two fields must always
 * be given.
 */
data class BillPayLoginResponse(
    val capabilities: BillPayCapabilities,
    val billPayModel: BillPayModelType,
    val needToAgreeToDisclosure: Boolean = false
)
