/*
 * Names one extra step LoginProcessStepsResponse lists before login can finish.
 */
package com.tortanix.android.networking.stores.userinfo.model.response

enum class LoginProcessStep {
    HRA,
    HRA_ENROLLMENT,
    SHOW_DISCLOSURE,
    CHANGE_PASSWORD,
    CHANGE_USERNAME,
    UNKNOWN
}
