/*
 * Top-level year-to-date payload: a list of accounts, one YTDSuffix each.
 */
package com.tortanix.android.networking.stores.ytd.model.response

data class YTDResponse(val accounts : List<YTDSuffix>)
