package postlogin

import androidx.navigation.NavController
import app.di.ResourceIds
import com.tortanix.android.networking.stores.login.model.response.PostLoginStep

/**
 * Walks the post-login steps the server returned, one screen at a time. Koin keeps a single
 * instance, so each step screen reports back to the same queue.
 */
class ErrorHandler {

    private var steps: List<PostLoginStep> = emptyList()
    private var listener: PostLoginListener? = null

    fun setPostLoginSteps(steps: List<PostLoginStep>, listener: PostLoginListener) {
        this.steps = steps
        this.listener = listener
    }

    /**
     * Opens the screen of the first pending step; with none left the listener is told the
     * process is complete. A step without a screen here is dropped and the next one shown.
     */
    fun showNextStep(navigator: NavController) {
        val step = steps.firstOrNull()
        if (step == null) {
            listener?.onLoginProcessComplete()
            return
        }
        when (step) {
            PostLoginStep.REGULATION_E_OPT_IN -> navigator.navigate(ResourceIds.action_login_process_to_post_login_dorriLor)
            PostLoginStep.EMAIL_ADDRESS_VERIFICATION -> navigator.navigate(ResourceIds.action_login_process_to_post_login_email_verification)
            PostLoginStep.EMAIL_STATEMENT_SIGN_UP -> navigator.navigate(ResourceIds.action_login_process_to_post_login_statements)
            PostLoginStep.USER_PROFILE_VERIFICATION -> skipStep(step, navigator)
        }
    }

    /** Leaves the current step screen and shows the step after [type]. */
    fun skipStep(type: PostLoginStep, navigator: NavController) {
        steps = steps.filter { it != type }
        // The step actions start at the login process screen, so go back there first.
        navigator.popBackStack(ResourceIds.login_process, false)
        showNextStep(navigator)
    }

    /** The first pending step is done: move on to the next one. */
    fun advance(navigator: NavController) {
        steps.firstOrNull()?.let { skipStep(it, navigator) } ?: showNextStep(navigator)
    }
}
