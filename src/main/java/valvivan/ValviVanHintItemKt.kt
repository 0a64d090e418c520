/*
 * Draws a full-width hint card that shows a 48dp drawable beside styled text, with optional
 * content stacked below that row. The border, background, shape and padding all come from
 * JetTheme, so the card follows the active theme. Callers supply the drawable id and the text. The
 * text style defaults to the theme's hint typography.
 */
package valvivan

import app.theme.size
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import components.text.StyledText
import app.theme.JetTheme

@Composable
public fun ValviVanHintItem(
    @DrawableRes iconRes: Int,
    text: String,
    style: TextStyle = JetTheme.typography.hint,
    icon: @Composable (ColumnScope.() -> Unit)? = null
) {
    // The padding comes after the background, so the background also fills the padded area inside
    // the border.
    Column(
        modifier = Modifier
            .border(1.dp, JetTheme.colors.border, JetTheme.shapes.container)
            .fillMaxWidth()
            .background(JetTheme.colors.background)
            .padding(
                horizontal = JetTheme.spacing.horizontal.size,
                vertical = JetTheme.spacing.vertical.size
            )
    ) {
        // spacedBy inserts the horizontal spacing only between the icon and the text.
        // CenterVertically keeps the icon centred against multi-line text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(JetTheme.spacing.horizontal.size),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null contentDescription marks the image as decorative. Its size is fixed at 48dp
            // whatever the drawable's own size.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            StyledText(text = text, style = style)
        }
        // Optional extra content below the hint row
        icon?.let {
            // The gap is added only when extra content exists, so a plain hint has no trailing
            // space.
            Spacer(modifier = Modifier.height(JetTheme.spacing.vertical.size))
            // Passing this gives the content the Column's ColumnScope, so it can use column-only
            // modifiers.
            icon.invoke(this)
        }
    }
}
