/*
 * Draws the assistant's chat bubbles as elevated cards on the theme's surface colour, each placing
 * caller content in a top-start column padded 12dp. The auxiliary bubble is fixed at 90% width,
 * has a square bottom-start corner and adds a 4dp LoadingBar inside the card. The regular bubble
 * takes its start-side corners from the message's position in a group and its width from a
 * fraction.
 */
package assistant.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

@Composable
fun AssistantAuxiliaryMessageBubble(
    content: @Composable ColumnScope.() -> Unit,
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(0.9f),
        shape = JetTheme.shapes.large.copy(bottomStart = CornerSize(0.dp)),
        colors = CardDefaults.elevatedCardColors(containerColor = JetTheme.colors.surface)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
        // Placed after the Column, so the bar sits below the padded content inside the card and is
        // not covered by the 12dp padding.
        LoadingBar(height = 4.dp)
    }
}

@Composable
fun AssistantMessageBubble(
    modifier: Modifier = Modifier,
    fraction: Float = 0.9f,
    position: ItemPosition = ItemPosition.SINGLE,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Radii of the top-start and bottom-start corners depend on the message's position in its group
    val (top, bottom) = when (position) {
        ItemPosition.FIRST -> 16.dp to 0.dp
        ItemPosition.MIDDLE -> 0.dp to 0.dp
        ItemPosition.LAST -> 0.dp to 16.dp
        // SINGLE gets the same corners as FIRST: rounded top-start and square bottom-start.
        ItemPosition.SINGLE -> 16.dp to 0.dp
    }

    // All four corners are replaced, so the theme shape keeps only its corner kind; top-end and
    // bottom-end stay 16dp whatever the position.
    val shape = JetTheme.shapes.large.copy(
        topStart = CornerSize(top),
        topEnd = CornerSize(16.dp),
        bottomEnd = CornerSize(16.dp),
        bottomStart = CornerSize(bottom),
    )

    // A zero or negative fraction, for example 0f, sizes the card to its content; the default 0.9f
    // takes 90% of the available width.
    val layoutModifier = if (fraction > 0f) {
        modifier.fillMaxWidth(fraction)
    } else {
        modifier.wrapContentWidth()
    }

    ElevatedCard(
        modifier = layoutModifier,
        shape = shape,
        colors = CardDefaults.elevatedCardColors(containerColor = JetTheme.colors.surface)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}
