package com.tortanix.android.ui.transfers.model

/**
 * Clears the cached transfer inquiry and fetches it again.
 * */
suspend fun TransfersViewModel.transferInquiryAfterTransfer() = transferInquiryCache.clearAndGetData()
