/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names it
 * by numeric id, and returns null for other URIs.
 */
package app.uri.resolver

import android.net.Uri
import app.request.RequestContext

class ResourceUriResolver : UriResolver<Uri, Uri> {
    override fun resolve(uri: Uri, context: RequestContext): Uri? {
        return if (isAndroidResourceUri(uri)) {
            val packageName = uri.authority ?: ""
            val resources = context.androidContext.packageManager.getResourcesForApplication(packageName)
            val resourceId = resources.getIdentifier(
                uri.pathSegments[1],
                uri.pathSegments[0],
                packageName
            )
            if (resourceId != 0) Uri.parse("android.resource://$packageName/$resourceId")
            else throw IllegalStateException("Invalid android.resource URI: $uri")
        } else {
            null
        }
    }

    private fun isAndroidResourceUri(uri: Uri) =
        uri.scheme == "android.resource" && !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2
}
