package com.tortanix.android.ui.transfers.model

/**
 * Clears the cached summary and fetches it again.
 * */
suspend fun TransfersViewModel.summaryForRefreshState() = summaryStore.fetchSummary.clearAndGetData()
