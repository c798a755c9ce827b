/*
 * Enumerates the two kinds of check image a history record may reference.
 */
package com.tortanix.android.networking.stores.history.model.response

enum class CheckImageType {
    RDC,
    CHECK;
}
