package transitions

/**
 * Page shown by the manage-emails full-screen dialog: the email detail form, then the verification step.
 */
enum class DialogTransitionState {
    Detail,
    Verification,
}
