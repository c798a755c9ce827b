package app.login

import com.tortanix.android.networking.stores.userinfo.model.response.LoginProcessStep

/**
 * Keeps the login process steps handled by this queue, in the order they were given:
 * Disclosure, Change Password, HRA, HRA Enrollment, Change Username.
 */
class LoginStepQueue {

    /** Pending steps in the given order, filtered to only the ones this queue tracks. */
    private var steps: List<LoginProcessStep> = emptyList()

    /** Whether skipping the tracked steps is allowed. */
    var allowSkip: Boolean = false
        private set

    /**
     * Replaces the queue contents. Only steps this queue tracks are kept.
     */
    fun setSteps(
        steps: List<LoginProcessStep>,
        allowSkip: Boolean,
    ) {
        // Untracked steps are dropped. Duplicates and the given order are kept.
        this.steps = buildList {
            steps.forEach { step ->
                if (isTrackedStep(step)) {
                    add(step)
                }
            }
        }
        // Replaced on every call, even when no tracked steps remain.
        this.allowSkip = allowSkip
    }

    /**
     * Steps this queue tracks.
     */
    private fun isTrackedStep(step: LoginProcessStep): Boolean = when (step) {
        // Only the steps listed here survive setSteps; all others are discarded.
        LoginProcessStep.SHOW_DISCLOSURE,
        LoginProcessStep.CHANGE_PASSWORD,
        LoginProcessStep.HRA,
        LoginProcessStep.CHANGE_USERNAME,
        LoginProcessStep.HRA_ENROLLMENT,
            -> true

        else -> false
    }

    /** Removes every occurrence of [step], preserving the order of the remaining steps. */
    fun removeStep(step: LoginProcessStep) {
        // Removing a step that is not queued leaves the queue unchanged.
        steps = buildList {
            steps.forEach { current ->
                if (current != step) {
                    add(current)
                }
            }
        }
    }

    /**
     * The next pending step to handle, or null if none remain.
     */
    fun nextStep(): LoginProcessStep? = steps.firstOrNull()
}
