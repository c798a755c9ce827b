package com.tortanix.android.config.tortanix.base

/**
 * Basic info about the credit union.
 *
 * @param name Name of the credit union
 * @param address Address of the credit union
 * @param phone Phone number of the credit union
 * @param email Email of the credit union
 * @param insuranceType Type of Insurance Coverage
 * @param privacyPolicyURL Web address of the privacy policy
 */
data class TortanixCUInfo(
    val name: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val insuranceType: TortanixInsuranceType = TortanixInsuranceType.none,
    val privacyPolicyURL: String? = null
)
