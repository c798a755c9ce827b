/*
 * A square, clickable Material card that shows one image. The caller supplies the painter, an
 * optional modifier and a click handler. The image is inset inside the card and clipped to the
 * same rounded shape.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * The default onClick does nothing, but the card still takes clicks because Card with onClick is
 * always clickable.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HRAImageCard(
    painter: Painter,
    modifier: Modifier = Modifier,
    onClick: ()->Unit = { }
) {
    // The caller's modifier is applied first, then the square ratio, then 4dp of space around the
    // card's surface, then a 64dp minimum for the area inside that space. RoundedCornerShape(10)
    // means corners at 10 percent of the size.
    Card(
        onClick = onClick,
        modifier = modifier
            .aspectRatio(1f)
            .padding(4.dp)
            .sizeIn(minWidth = 64.dp, minHeight = 64.dp),
        shape = RoundedCornerShape(10),
        elevation = 4.dp
    ) {
        // With contentDescription set to null, accessibility services skip the image. FillWidth
        // scales the image to the card's width, so an image that is not square gets cropped or
        // leaves space vertically.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .clip(RoundedCornerShape(10)),
            contentScale = ContentScale.FillWidth
        )
    }
}
