/*
 * Closes a response's body when invoked, whatever throwable it receives.
 */
package app.helpers

import okhttp3.Response

class ResponseCloser(private val response: Response) : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        response.body?.close()
    }
}
