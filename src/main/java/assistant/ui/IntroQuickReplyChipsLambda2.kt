/*
 * Holds a single composable lambda that draws a drawable resource icon at full width, tinted with
 * the theme's primary color, with a null contentDescription so accessibility services skip it.
 */
package assistant.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.DrawableIds
import app.theme.AppTheme

private object IntroQuickReplyChipsLambda2 {
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_pie_functionality_more_horizontal),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            tint = AppTheme.colors.primary,
        )
    }
}
