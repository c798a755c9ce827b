package com.tortanix.android.networking.stores.userinfo.model.response

import annotations.DateTimeProperty
import app.helpers.maskString
import java.time.LocalDateTime

/**
 * User data model that holds every property of the user info response.
 */
data class UserInfo(
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val deviceName: String?,
    val deviceID: String?,
    val currentAccountNumber: String,
    val defaultAccountNumber: String,
    val userAccounts: List<UserAccount> = listOf(),
    var securityEmailLabels: List<String> = listOf(),
    val lastLogin: LocalDateTime,
    @property:DateTimeProperty
    val lastLoginISO: LocalDateTime?,
    val sessionTimeout: Int,
    val betaAccess: Boolean = false,
    val relationships: List<DesignatedRelationship>,
    val flexCoreVersion: String
) {
    /**
     * Custom accessor that returns a list of name fields pulled out of the [userAccounts] [List]
     */
    val accountNames: List<String>
        get() {
            return userAccounts.map { it.name }
        }

    /**
     * User Account that is currently in use based upon the [currentAccountNumber] field
     */
    val currentAccount: UserAccount
        get() {
            // No account matching currentAccountNumber, or an empty userAccounts, gives index -1,
            // so this getter throws IndexOutOfBoundsException instead of returning null.
            return userAccounts[getIndexForAccountNumber(currentAccountNumber)]
        }

    /**
     * Gets the index that a [UserAccount] resides in the [userAccounts] list based upon an [accountNumber].
     * Returns -1 if an [accountNumber] is not found within this list.
     */
    fun getIndexForAccountNumber(accountNumber: String): Int {
        // Scans in list order and returns the first match, so with duplicate account numbers the
        // later entries are never found.
        for (i in userAccounts.indices) {
            if (userAccounts[i].accountNumber == accountNumber) {
                return i
            }
        }
        return -1
    }

    /**
     * Custom accessor that returns a list of account number fields pulled out of the [userAccounts] [List]
     * They are masked out with [maskString]
     */
    val maskedAccountNumbers: List<String>
        get() {
            // Keeps the order and size of userAccounts, so an index from getIndexForAccountNumber
            // also points into this list and accountNames.
            return userAccounts.map { it.accountNumber.maskString() }
        }
}
