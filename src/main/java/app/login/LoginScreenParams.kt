package app.login

/**
 * Optional parameters for the login screen.
 */
data class LoginScreenParams(
    val skipPostLogin: Boolean = false,
    val showMenu: Boolean = true,
)
