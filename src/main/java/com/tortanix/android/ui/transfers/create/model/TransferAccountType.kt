package com.tortanix.android.ui.transfers.create.model

import com.tortanix.android.networking.stores.transfers.model.ExternalTransferInquiryAccount
import com.tortanix.android.networking.stores.transfers.model.LocalTransferInquiryAccount

/**
 * The return type is the specific subtype, so callers keep the LocalAccount case without a cast.
 */
fun LocalTransferInquiryAccount.toTransferAccountType():
        TransferAccountType.LocalAccount = TransferAccountType.LocalAccount(this)

fun ExternalTransferInquiryAccount.toTransferAccountType():
        TransferAccountType.ExternalAccount = TransferAccountType.ExternalAccount(this)
