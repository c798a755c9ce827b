package app.login

/**
 * Which biometric flow the login screen is in: storing typed credentials after a login (Enroll)
 * or signing in with the stored ones (Login).
 */
enum class BiometricStep {
    Enroll,
    Login,
}
