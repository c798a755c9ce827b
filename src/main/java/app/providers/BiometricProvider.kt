package app.providers

import provider.LoginDataProvider

/**
 * Login data provider attached to BiometricLoginStore when a stored biometric login may be used.
 */
class BiometricProvider : LoginDataProvider {
    companion object {
        fun default() = BiometricProvider()
    }
}
