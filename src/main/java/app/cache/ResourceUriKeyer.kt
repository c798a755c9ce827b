package app.cache

import android.content.ContentResolver
import android.net.Uri
import app.request.RequestContext
import app.util.ConfigUtils

class ResourceUriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: RequestContext): String = buildString {
        // The full URI string starts every key; only android.resource URIs get a configuration
        // suffix.
        append(data.toString())
        // Resource URIs depend on the current configuration, so it is part of the key.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            append('-').append(ConfigUtils.configurationKey(options.context.resources.configuration))
        }
    }
}
