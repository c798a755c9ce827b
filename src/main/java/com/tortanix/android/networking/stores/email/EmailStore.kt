/*
 * Holds the email inquiry in a Cache whose loader calls EmailAPI.emailInquiry; clear() drops the
 * cached data.
 */
package com.tortanix.android.networking.stores.email

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.email.model.response.EmailInquiryResponse

public class EmailStore internal constructor(private val api: EmailAPI) {
    public val inquiry: Cache<EmailInquiryResponse> = Cache { api.emailInquiry() }

    public fun clear() {
        inquiry.clearData()
    }
}
