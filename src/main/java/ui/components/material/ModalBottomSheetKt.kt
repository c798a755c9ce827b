/*
 * Wraps Material's ModalBottomSheetLayout to give it a height-capped sheet with rounded top
 * corners, optional back-button dismissal and a header with a drag indicator. modalBottomSheet
 * builds SheetController objects from one shared sheet state and one coroutine scope, and passes
 * them to both the sheet content and the screen content, so either can open or close the sheet.
 * ModalBottomSheet adapts receiver-style lambdas, picks one header slot and then delegates. The
 * private sheetHeader draws the indicator, the optional header row and a separator, using black or
 * white content depending on the header color.
 */
package ui.components.material

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import icons.AppIcon
import theme.AppTheme
import theme.withAlpha
import ui.components.FontAwesomeIcon

/**
 * Displays a modal bottom sheet.
 *
 * @param sheetContent The content of the bottom sheet.
 * @param modifier The modifier to apply to the bottom sheet.
 * @param sheetState The state of the bottom sheet.
 * @param header The header of the bottom sheet.
 * @param containerColor The background color of the sheet header.
 * @param dismissible Determines if the sheet can be dismissed with the back button.
 * @param content The main content of the screen.
 */
@Composable
fun modalBottomSheet(
    sheetContent: @Composable (SheetController) -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    ),
    header: @Composable (RowScope.() -> Unit)? = null,
    containerColor: Color = Color.Unspecified,
    dismissible: Boolean = true,
    content: @Composable (SheetController) -> Unit
) {
    // Showing and hiding the sheet are suspending calls, so they need a scope. This one belongs to
    // the composition and is cancelled when the call leaves it.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // The default state starts Hidden with skipHalfExpanded set, so the sheet moves straight
    // between hidden and fully expanded.
    ModalBottomSheetLayout(
        sheetContent = {
            BackHandler(enabled = sheetState.isVisible && dismissible) {
                // BackHandler's callback can't suspend, so hiding is launched in the remembered
                // scope. The handler is enabled only while the sheet is visible and dismissible;
                // otherwise back presses go to outer handlers.
                coroutineScope.launch {
                    sheetState.hide()
                }
            }

            Column(
                modifier = Modifier
                    .heightIn(
                        max = (LocalConfiguration.current.screenHeightDp * 0.8f).dp
                    )
            ) {
                // The enclosing Column caps the whole sheet, header included, at 80% of the screen
                // height. For example, an 800 dp screen allows at most 640 dp.
                sheetHeader(
                    color = containerColor,
                    content = header
                )

                // A new controller is made on each recomposition, but every instance wraps the
                // same state and scope, so any of them controls this sheet.
                sheetContent(SheetController(sheetState, coroutineScope))
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 28.dp,
            topEnd = 28.dp
        ),
        content = {
            content(SheetController(sheetState, coroutineScope))
        }
    )
}

/**
 * [modalBottomSheet] whose sheet content and screen content take the [SheetController] as
 * receiver. [title] and [dragHandle] are other names for the header slot.
 */
@Composable
fun ModalBottomSheet(
    sheetContent: @Composable SheetController.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    ),
    header: @Composable (RowScope.() -> Unit)? = null,
    title: @Composable (RowScope.() -> Unit)? = null,
    dragHandle: @Composable (RowScope.() -> Unit)? = null,
    containerColor: Color = Color.Unspecified,
    dismissible: Boolean = true,
    content: @Composable SheetController.() -> Unit
) {
    // The first non-null of header, title and dragHandle is used, and the others are ignored. If
    // all three are null, only the drag indicator is drawn.
    modalBottomSheet(
        sheetContent = { it.sheetContent() },
        modifier = modifier,
        sheetState = sheetState,
        header = header ?: title ?: dragHandle,
        containerColor = containerColor,
        dismissible = dismissible,
        content = { it.content() }
    )
}

@Composable
private fun sheetHeader(
    color: Color = Color.Unspecified,
    content: @Composable (RowScope.() -> Unit)? = null
) {
    // Black content on unspecified or light backgrounds, white content on dark ones.
    val contentColor = if (color == Color.Unspecified || color.luminance() > 0.179f) Color.Black else Color.White

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(color),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The indicator's semantics are cleared, so accessibility services skip it.
        FontAwesomeIcon(
            icon = AppIcon.HorizontalRule,
            modifier = Modifier.clearAndSetSemantics { },
            style = AppTheme.iconStyle,
            color = contentColor.withAlpha(0.325f)
        )

        if (content != null) {
            // Header text defaults to the body style, recolored to contentColor. For example,
            // Color.Black has luminance 0, which is not above 0.179, so its text is white.
            ProvideTextStyle(AppTheme.body.copy(color = contentColor)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 8.dp,
                            end = 8.dp,
                            bottom = 8.dp
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    content()
                }
            }

            // A divider only separates the header on unspecified or white backgrounds.
            if (color != Color.Unspecified && color != Color.White) {
                // A colored header gets a 1 dp empty spacer instead of a drawn line, so the header
                // ends on its own background.
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .clearAndSetSemantics { }
                )
            } else {
                // Unspecified and white headers get an inset line, 16 dp from each edge, to set
                // them apart from the sheet content.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clearAndSetSemantics { }
                )
            }
        }
    }
}
