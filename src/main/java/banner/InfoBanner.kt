/*
 * Draws a full-width rounded banner: an optional icon beside a bold title and a body message, in
 * colours the caller chooses. While isLoading is true, a shimmering placeholder covers the whole
 * banner. The vertical alignment of icon and text can be changed, for example for messages that
 * run over several lines.
 */
package banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun InfoBanner(
    message: String,
    showIcon: Boolean,
    title: String,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
) {
    // The border and the background share one shape, so the fill stays inside the 8 dp outline.
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters. The placeholder comes before the border and background so that its
    // shimmer draws over both, and the padding comes last so it only insets the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
            .border(1.dp, borderColor, shape)
            .background(backgroundColor, shape)
            .padding(16.dp),
        verticalAlignment = verticalAlignment,
    ) {
        // The icon is decorative and has no content description. When it is hidden, the text
        // column still keeps its 8 dp start padding.
        if (showIcon) {
            Icon(painter = painterResource(icon), contentDescription = null)
        }
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = title, style = AppTheme.typography.bodyStrong)
            Text(text = message, style = AppTheme.typography.body)
        }
    }
}
