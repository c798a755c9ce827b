/*
 * Lists how statements are delivered: paper, electronic or both.
 */
package com.tortanix.android.networking.stores.email.model.response

enum class StatementMethod {
    PAPER, ELECTRONIC, BOTH
}
