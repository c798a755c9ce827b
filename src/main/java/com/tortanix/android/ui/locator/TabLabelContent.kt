/*
 * Centers a tab label inside a box that is fixed at 48 dp tall, while the box's width wraps the
 * text.
 */
package com.tortanix.android.ui.locator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun ColumnScope.TabLabelContent(label: String) {
    Box(modifier = Modifier.height(48.dp)) {
        // align is available here because Box gives its content a BoxScope.
        Text(label, Modifier.align(Alignment.Center))
    }
}
