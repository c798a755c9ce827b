package com.tortanix.android.ui.about

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.helpers.openLink
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.util.withContext
import ui.components.tortanixLine

/**
 * The open-source libraries the app ships, from AboutLibraries' `aboutlibraries.json` raw
 * resource, sorted by name: name, version and licences; a tap opens the library's website. Without
 * that resource the list is empty.
 */
@Composable
fun Licenses() {
    val context = LocalContext.current
    val libraries = remember {
        runCatching { Libs.Builder().withContext(context).build().libraries }.getOrNull().orEmpty()
    }
    LazyColumn {
        items(libraries) { library ->
            val website = library.website
            tortanixLine(
                title = library.name,
                subtitle = library.artifactVersion,
                secondaryText = library.licenses.joinToString { it.name },
                onClick = website?.let { { context.openLink(it) } },
            )
        }
    }
}
