/*
 * Builds a Coil cache key for a remote deposit record by joining its account, suffix and deposit
 * ID with hyphens.
 */
package com.tortanix.android.config.coil

import coil.key.Keyer
import coil.request.Options
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord

class RemoteDepositImageKeyer : Keyer<RemoteDepositHistoryRecord>{
    override fun key(data: RemoteDepositHistoryRecord, options: Options): String {
        return data.account + "-" + data.suffix + "-" + data.depositID
    }
}
