package com.tortanix.android.ui.transfers.model

/**
 * Clears the cached summary and fetches it again.
 * */
suspend fun TransfersViewModel.summaryAfterTransfer() = summaryStore.fetchSummary.clearAndGetData()
