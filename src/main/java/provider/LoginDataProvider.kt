package provider

/**
 * Source of the login data BiometricLoginStore works with; the store holds one as its provider.
 */
interface LoginDataProvider

object LoginDataProviders {
    /** The provider a store starts with, before withProvider attaches another. */
    fun create(): LoginDataProvider = object : LoginDataProvider {}
}
