/*
 * Adapts a no-argument callback into a suspend Int handler that ignores its argument.
 */
package ui.adaptive

internal class CallbackInvokeCoroutine(private val callback: () -> Unit) :
    suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        callback()
    }
}
