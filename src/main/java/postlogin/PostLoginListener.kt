package postlogin

/**
 * Told by [ErrorHandler] when no post-login step is left to show.
 */
interface PostLoginListener {
    fun onLoginProcessComplete()
}
