/*
 * Shows one check image loaded through Coil and lets the user pinch-zoom and pan it inside a box
 * at most 640 dp tall. Gesture callbacks write two remembered state values, scale and offset. The
 * graphics layer reads them on each draw to move and scale the image. Loading, success and error
 * events are only logged.
 */
package app.summary.subaccount

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

@Composable
fun DepositedCheckContent(
	record: Any
) {
	// Zoom factor, kept between 0.5 and 2. It survives recomposition but starts again at 1 when
	// this composable leaves composition.
	var scale by remember {
		mutableFloatStateOf(
			value = 1f
		)
	}

	// Content-space point drawn at the box's top-left corner.
	var offset by remember {
		mutableStateOf(
			value = Offset.Zero
		)
	}

	SubcomposeAsyncImage(
		model = record,
		contentDescription = "Deposited Check",
		loading = {
			CircularProgressIndicator()
		},
		success = {
			SubcomposeAsyncImageContent(
				modifier = Modifier
						.pointerInput(Unit) {
							detectTransformGestures { centroid, pan, zoom, _ ->
								val oldScale = scale
								val newScale = (scale * zoom).coerceIn(0.5f..2f)

								// Keeps the point under the gesture centroid in place while zooming
								offset = (offset + centroid / oldScale) - (centroid / newScale + pan / oldScale)
								// Example from rest: centroid (100,100), zoom 2 and no pan give
								// offset (50,50) and scale 2. The translation becomes -100, so
								// content point 100 lands at 100*2-100 = 100, still under the
								// fingers.
								scale = newScale
							}
						}
						.graphicsLayer {
							translationX = -offset.x * scale
							translationY = -offset.y * scale
							scaleX = scale
							scaleY = scale
							// A top-left origin matches the offset formula above, which measures
							// content from that corner.
							transformOrigin = TransformOrigin(0f, 0f)
						}
						.fillMaxWidth()
						.heightIn(
							max = 640.dp
						)
			)
		},
		onLoading = {
			logcat("Infinite", LogPriority.DEBUG) {
				it.painter.toString()
			}
		},
		onSuccess = {
			logcat("Infinite", LogPriority.DEBUG) {
				"${it.result.dataSource} | ${it.result.diskCacheKey} | ${it.result.memoryCacheKey}"
			}
		},
		onError = {
			logcat("Infinite", LogPriority.DEBUG) {
				"${it.result.request} | ${it.result.throwable.asLog()}"
			}
		},
		contentScale = ContentScale.Fit
	)
}
