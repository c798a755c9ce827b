/*
 * Runs the queue of post-login steps, such as disclosure, password change, username change, MFA
 * and HRA enrollment, by navigating to one step fragment at a time. Each step reports back through
 * a fragment result on its own key. An OK result removes that step from the queue and advances.
 * Any other result clears user data, logs out and returns RESULT_CANCELED under "LoginProcess".
 * When the queue is empty, the flow either completes at once or fetches further steps from the
 * API, which an ErrorHandler then shows and reports back through onLoginProcessComplete.
 */
package com.tortanix.android.ui.login

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.login.model.response.PostLoginStepsResponse
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.networking.stores.userinfo.model.response.LoginProcessStep
import app.helpers.navigate
import kotlinx.coroutines.launch
import app.login.LoginStepQueue
import org.koin.android.ext.android.inject
import postlogin.ErrorHandler
import postlogin.PostLoginListener

class LoginProcessFragment : Fragment(), FragmentResultListener, PostLoginListener {

    private val session: MMSession by inject()
    private val loginProcessViewModel: LoginStepQueue by inject()
    private val userInfoStore: UserInfoStore by inject()
    private val loginAPI: LoginAPI by inject()
    /**
     * These keys must match the keys the step fragments set their results under, and the cases in
     * onFragmentResult.
     */
    private val childRequestKeys = listOf(
        "DisclosureFragment",
        "HRAEnrollment",
        "MFAPrompt",
        "LoginChangePassword",
        "LoginChangeUsername",
    )

    /**
     * Once set, this stays true for the fragment's lifetime. After that, onResume no longer
     * navigates, and progress is driven only by results.
     */
    private var resultReceived = false

    private fun fetchLoginApi() {
        // The launch is tied to the fragment lifecycle, so a fetch still pending when the fragment
        // is destroyed is cancelled.
        lifecycleScope.launch {
            loginAPI.postLoginSteps().run {
                // The two checks are independent. A response that is neither a success nor an
                // error does nothing.
                if (isSuccessful()) {
                    val success = this.success as PostLoginStepsResponse
                    val postLoginHandler: ErrorHandler = inject<ErrorHandler>().value
                    postLoginHandler.setPostLoginSteps(success.postLoginSteps, this@LoginProcessFragment)
                    postLoginHandler.showNextStep(findNavController())
                }
                // A failed fetch completes the login instead of logging out, so the user still
                // gets in.
                if (isError()) {
                    completeLoginProcess()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        childRequestKeys.forEach {
            // Passing this as the lifecycle owner means results are delivered only while this
            // fragment is at least started.
            parentFragmentManager.setFragmentResultListener(
                it,
                this,
                this
            )
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        resultReceived = true
        // "MFAPrompt" removes the HRA step, not an MFA-named one. A key with no case still
        // advances without removing anything.
        if (result.getInt("result") == Activity.RESULT_OK) {
            when (requestKey) {
                "LoginChangeUsername" -> loginProcessViewModel.removeStep(LoginProcessStep.CHANGE_USERNAME)
                "HRAEnrollment" -> loginProcessViewModel.removeStep(LoginProcessStep.HRA_ENROLLMENT)
                "LoginChangePassword" -> loginProcessViewModel.removeStep(LoginProcessStep.CHANGE_PASSWORD)
                "MFAPrompt" -> loginProcessViewModel.removeStep(LoginProcessStep.HRA)
                "DisclosureFragment" -> loginProcessViewModel.removeStep(LoginProcessStep.SHOW_DISCLOSURE)
            }
            navigateToNextStep()
        } else {
            logoutAndFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!resultReceived) {
            navigateToNextStep()
        }
    }

    override fun onLoginProcessComplete() {
        completeLoginProcess()
    }

    /**
     * The session flag is set before the result is sent. LoginFragment then sees RESULT_OK and
     * navigates to the logged-in screens.
     */
    private fun completeLoginProcess() {
        session.loginProcessComplete = true
        val result = Bundle()
        result.putInt("result", Activity.RESULT_OK)
        setFragmentResult("LoginProcess", result)
        findNavController().popBackStack()
    }

    private fun navigateToNextStep() {
        // A null value means the queue has no steps left. If allowSkip is true, the flow finishes.
        // Otherwise, the server is asked for further steps.
        when (loginProcessViewModel.nextStep()) {
            null -> {
                if (loginProcessViewModel.allowSkip) {
                    completeLoginProcess()
                } else {
                    fetchLoginApi()
                }
            }

            LoginProcessStep.SHOW_DISCLOSURE -> navigate(
                LoginProcessNavDirections.toDisclosure(
                    agreeEnabled = false,
                    cancelEnabled = true,
                    disclosureId = Disclosure.Universal,
                    title = "Mobile Disclosure"
                )
            )

            LoginProcessStep.CHANGE_PASSWORD -> navigate(LoginProcessNavDirections.toChangePassword())

            LoginProcessStep.HRA -> navigate(LoginProcessNavDirections.toMfaSetting())

            LoginProcessStep.HRA_ENROLLMENT -> navigate(LoginProcessNavDirections.toHraEnrollment())

            LoginProcessStep.CHANGE_USERNAME -> navigate(LoginProcessNavDirections.toChangeUsername())

            // An UNKNOWN step opens no screen. The queue is simply asked again for a step.
            LoginProcessStep.UNKNOWN -> navigateToNextStep()
        }
    }

    /**
     * The user data and session are cleared before the cancel result is sent, so LoginFragment
     * resets to a logged-out state.
     */
    private fun logoutAndFinish() {
        userInfoStore.clear(true)
        session.logout()
        val result = Bundle()
        result.putInt("result", Activity.RESULT_CANCELED)
        setFragmentResult("LoginProcess", result)
        findNavController().popBackStack()
    }

    companion object
}
