/*
 * Pairs the statement delivery method before and after an email save.
 */
package com.tortanix.android.networking.stores.email.model.response

data class EmailSaveResponse(
    val statementsBeforeChange: StatementMethod,
    val statementsAfterChange: StatementMethod
)
