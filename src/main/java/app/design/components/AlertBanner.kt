/*
 * Lays out a full-width row on the given background with 16dp padding: the optional tinted icon
 * comes first, then a column with the title above the message.
 */
package app.design.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A banner with an optional icon, a title and a message on its own background. */
@Composable
fun AlertBanner(
    message: String,
    showIcon: Boolean,
    title: String,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconTint: Color,
    titleStyle: TextStyle,
    messageStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth().background(backgroundColor).padding(16.dp)) {
        // When showIcon is false the column still keeps its 8dp start padding, so the text starts
        // 8dp inside the row's own padding.
        if (showIcon) {
            // With contentDescription set to null, screen readers skip the icon and read only the
            // title and the message.
            Icon(painter = painterResource(icon), contentDescription = null, tint = iconTint)
        }
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = title, style = titleStyle)
            Text(text = message, style = messageStyle)
        }
    }
}
