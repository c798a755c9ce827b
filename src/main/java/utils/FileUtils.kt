package utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.InputStream

/**
 * Opens [uri] through the content resolver and hands its display name, MIME type and stream to
 * [onRead]; the stream is closed afterwards. [onError] runs when the file cannot be opened or read.
 */
fun readFileFromUri(
    uri: Uri,
    context: Context,
    onError: () -> Unit,
    onRead: (filename: String, mimeType: String?, data: InputStream) -> Unit
) {
    try {
        val resolver = context.contentResolver
        val filename = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: uri.toString()
        val stream = resolver.openInputStream(uri) ?: return onError()
        stream.use { onRead(filename, resolver.getType(uri), it) }
    } catch (e: Exception) {
        onError()
    }
}
