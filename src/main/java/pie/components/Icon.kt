/*
 * Draws a vector icon from an IconSource's resource id, taking its description and tint from the
 * source. It also builds tinted copies of a source.
 */
package pie.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import pie.semantics.tokenSemantics

@Composable
public fun Icon(
    icon: IconSource,
    modifier: Modifier = Modifier,
) {
    // Shadows the parameter so the caller's modifier also records the icon's resource id as its
    // token semantics.
    val modifier = tokenSemantics(modifier, iconToken = (icon.id))
    Icon(
        ImageVector.vectorResource(icon.id),
        contentDescription = icon.contentDescription,
        modifier = modifier,
        tint = icon.tint,
    )
}

/**
 * Keeps the receiver's id and description and sets the given tint on the new Tinted source.
 */
public fun IconSource.tint(
    tint: Color,
): IconSource.Tinted = IconSource.Tinted(id, contentDescription, tint)
