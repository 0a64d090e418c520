/*
 * Draws an error message as a row: an optional alert icon tinted like the text, then the text in
 * the theme's caption style. When isAccessibilityEnabled is true, the caller's modifier gains
 * semantics that make the row a polite live region carrying the text as its error. Otherwise the
 * modifier passes through unchanged.
 */
package pie.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetTheme

/**
 * Error text shown under a form field, optionally led by the alert icon. With accessibility on,
 * the message is announced as the field's error when it appears.
 */
@Composable
fun InlineErrorMessage(
    text: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    textColor: Color = JetTheme.colors.error,
    isAccessibilityEnabled: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {
    // The semantics are chained onto the caller's modifier, so any padding or size the caller set
    // still applies in both branches.
    val semanticsModifier = if (isAccessibilityEnabled) {
        modifier.semantics {
            liveRegion = LiveRegionMode.Polite
            // error(text) is what accessibility services report as the error, and the Polite live
            // region announces it without interrupting current speech.
            error(text)
        }
    } else {
        modifier
    }
    Row(modifier = semanticsModifier, verticalAlignment = verticalAlignment) {
        if (showIcon) {
            // contentDescription is null, so only the text is read out. The icon is 16dp with an
            // 8dp gap before the text.
            Icon(
                imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_alert_info_alert_circle_large),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp).size(16.dp),
                tint = textColor,
            )
        }
        Text(text = text, color = textColor, style = JetTheme.typography.caption)
    }
}
