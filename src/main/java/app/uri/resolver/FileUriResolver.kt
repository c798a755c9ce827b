/*
 * Maps a URI to a File only when it looks like a local absolute file path, and resolves any other
 * URI to null.
 */
package app.uri.resolver

import android.net.Uri
import app.request.RequestContext
import app.util.fileName
import app.util.isNetworkUri
import java.io.File

class FileUriResolver : UriResolver<Uri, File> {
    override fun resolve(uri: Uri, context: RequestContext): File? {
        return if (isLocalFileUri(uri)) {
            if (uri.scheme == "file") {
                uri.path?.let { File(it) }
            } else {
                // With no scheme, the whole URI string becomes the path, as with "/sdcard/a.txt".
                File(uri.toString())
            }
        } else {
            null
        }
    }

    fun isLocalFileUri(uri: Uri) =
        !uri.isNetworkUri && (uri.scheme?.let { it == "file" } ?: true)
                && (uri.path ?: "").startsWith('/')
                && uri.fileName != null
}
