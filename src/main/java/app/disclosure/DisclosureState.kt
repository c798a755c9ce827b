package app.disclosure

/**
 * Stages of showing a disclosure and agreeing to it, as set by [DisclosureViewModel].
 */
enum class DisclosureState {
    INITIALIZING,
    LOADING,
    DISPLAY,
    BLANK,
    ERROR_LOADING,
    AGREEING,
    AGREED,
    ERROR_AGREEING
}
