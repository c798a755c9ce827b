/*
 * Posts an MFA device activation request to the mfa/device-activation endpoint through the shared
 * TortanixEngine, attaching the request object as the body.
 */
package com.tortanix.android.networking.stores.registration

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.stores.registration.model.request.MFADeviceActivationRequest
import com.tortanix.android.networking.withBody
import okhttp3.Response

class RegistrationAPI(private val tortanix: TortanixEngine) {

    /**
     * The trailing lambda takes the okhttp Response and ignores it, so callers get no parsed data
     * back from the reply.
     */
    suspend fun registerDevice(deviceActivationRequest: MFADeviceActivationRequest) =
        tortanix.execute(TortanixRequest.post("mfa", "device-activation").withBody(deviceActivationRequest)) { _: Response -> }
}
