/*
 * Holds a Cache for user info and one each for the username and password requirements, each
 * filling itself through the matching UserInfoAPI call. The user info cache also mirrors every
 * value it receives into the public userInfo field.
 */
package com.tortanix.android.networking.stores.userinfo

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import com.tortanix.android.networking.stores.userinfo.model.response.UserInfo
import com.tortanix.android.networking.stores.userinfo.model.response.UsernameRequirementsResponse

class UserInfoStore(private val api: UserInfoAPI) {
    var userInfo: UserInfo? = null
    var username: String? = null

    /**
     * executeOnSuccess copies each value this cache receives into userInfo.
     */
    val userInfoCache = Cache<UserInfo>(
        executeOnSuccess = { userInfo = it },
        executeRequest = { api.fetchUserInfo() },
    )

    val usernameRequirements = Cache<UsernameRequirementsResponse>(
        executeRequest = { api.fetchUsernameRequirements() },
    )

    val passwordRequirements = Cache<PasswordRequirementsResponse>(
        executeRequest = { api.fetchPasswordRequirements() },
    )

    /**
     * With the default false, userInfo and its cache are kept, so a call with no argument clears
     * only the two requirement caches.
     */
    fun clear(clearUserInfo: Boolean = false) {
        if (clearUserInfo) {
            userInfo = null
            userInfoCache.clearData()
        }

        usernameRequirements.clearData()
        passwordRequirements.clearData()
    }
}
