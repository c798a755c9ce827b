/*
 * Pairs a required PublicConfig with an optional etag string.
 */
package com.tortanix.android.networking.stores.settings.model.response

import com.tortanix.android.config.tortanix.PublicConfig

data class TortanixConfigResponse(
    val etag: String?,
    val publicConfig: PublicConfig,
)
