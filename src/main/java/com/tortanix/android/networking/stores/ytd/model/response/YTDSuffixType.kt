/*
 * Kind of account a YTDSuffix describes: share, loan or certificate.
 */
package com.tortanix.android.networking.stores.ytd.model.response

enum class YTDSuffixType {
    SHARE,
    LOAN,
    CERTIFICATE
}
