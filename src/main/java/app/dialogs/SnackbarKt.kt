/*
 * Renders a Compose material snackbar whose accent color depends on the ClientModule type. An
 * elevated, padded Surface holds a Box painted in the type color. Its start padding leaves that
 * color uncovered beside an inner Row, whose own content background hides the rest. The Row lays
 * out the message, which takes the spare width, and an optional clickable action label at the end.
 */
package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.SnackbarData
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.components.SnackbarStyle

/**
 * Shape, elevation, spacing, colors and text styles all come from SnackbarStyle, and only the
 * stripe color varies with type.
 */
@Composable
fun JetSnackbar(snackbarData: SnackbarData, type: ClientModule) {
    val elevation: Dp = SnackbarStyle.elevation
    val shape: Shape = SnackbarStyle.shape

    // The padding comes first in the Surface modifier, so it spaces the elevated shape from its
    // surroundings rather than insetting the content.
    Surface(
        modifier = Modifier.padding(SnackbarStyle.spacing),
        shape = shape,
        elevation = elevation
    ){
        // The type color shows as a 5dp stripe at the start of the snackbar.
        Box(
            modifier = Modifier
                .background(SnackbarStyle.backgroundColor(type))
                .fillMaxWidth()
                .padding(start = 5.dp)
                .height(IntrinsicSize.Min)
                .defaultMinSize(minHeight = 50.dp)
        ) {
            // The outer Box's IntrinsicSize.Min height gives fillMaxHeight a finite target. That
            // target is the tallest child's minimum intrinsic height, raised to at least 50dp.
            // This lets the label's clickable area span the whole height.
            Row(
                modifier = Modifier
                    .background(SnackbarStyle.contentBackgroundColor)
                    .fillMaxHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight(1f), the message gets all the width the action label leaves. Long
                // messages therefore wrap instead of pushing the label out of the row.
                Text(
                    text = snackbarData.message,
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = SnackbarStyle.bodyTextColor,
                    style = SnackbarStyle.bodyTextStyle,
                )
                // When actionLabel is null, no label box is composed and the message fills the
                // whole row.
                snackbarData.actionLabel?.let { text: String ->
                    Box(
                        modifier = Modifier
                            .wrapContentWidth(Alignment.End)
                            .fillMaxHeight()
                            .clickable {
                                // Tapping the label calls performAction(), so the caller receives
                                // SnackbarResult.ActionPerformed.
                                snackbarData.performAction()
                            },
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        Text(
                            text = text,
                            modifier = Modifier.padding(8.dp),
                            color = SnackbarStyle.actionTextColor,
                            style = SnackbarStyle.actionTextStyle,
                        )
                    }
                }

            }
        }
    }

}
