/*
 * Draws a thin separator as an empty Box that takes its size and colour from DividerTokens, with
 * divider semantics attached. The orientation decides which axis fills the parent and which takes
 * the token thickness, and the tone decides the colour.
 */
package pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pie.semantics.dividerSemantics

/** Thin separator driven by [DividerTokens]. */
@Composable
public fun PieDivider(
    modifier: Modifier = Modifier,
    orientation: Orientation = Orientation.Horizontal,
    tone: ColorTone = ColorTone.Default,
) {
    // The caller's modifier comes first, and the background and semantics follow the sizing, so
    // they apply to the sized line.
    Box(
        modifier = modifier
            .then(
                when (orientation) {
                    // A horizontal line fills the available width and is as tall as the token
                    // thickness.
                    Orientation.Horizontal ->
                        Modifier
                            .fillMaxWidth()
                            .height(DividerTokens.thickness)
                    // A vertical line fills the available height and is as wide as the token
                    // thickness.
                    Orientation.Vertical ->
                        Modifier
                            .fillMaxHeight()
                            .width(DividerTokens.thickness)
                },
            )
            .background(DividerTokens.color(tone))
            .dividerSemantics(orientation = orientation, tone = tone),
    )
}
