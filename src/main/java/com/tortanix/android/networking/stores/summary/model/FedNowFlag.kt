/*
 * FedNow statuses where canDisplay is true only for DEBIT_ONLY and CREDIT_ONLY, each with an i18n
 * key such as wireinfo.fednow.status.BLOCKED.
 */
package com.tortanix.android.networking.stores.summary.model

enum class FedNowFlag(val canDisplay: Boolean = false) {
  ALLOWED,
  BLOCKED,
  DEBIT_ONLY(true),
  CREDIT_ONLY(true);

  val i18n = "wireinfo.fednow.status."+ name
}
