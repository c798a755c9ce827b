/*
 * Callable wrapper: invoking it calls the view model's closeDialog with no arguments.
 */
package app.login

class CloseDialogRefThree(
    private val viewModel: LoginViewModel,
) : () -> Unit {

    override fun invoke() = closeDialogAction()

    private fun closeDialogAction() {
        viewModel.closeDialog()
    }
}
