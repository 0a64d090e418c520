/*
 * Keeps one reusable Compose lambda in an object. The lambda is AnimatedVisibilityScope content
 * that lays out a 16dp check icon and an 8dp gap from left to right in a Row.
 */
package app.ixvarel.refine

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal object TopValnoVioSingletons{
val topValnoVioLambda1: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier.`size`(size = 16.dp),
            tint = AppTheme.colors.iconTint)
        // The spacer comes after the icon, so the Row is 16dp plus 8dp, 24dp wide. Whatever is
        // placed next to this content therefore starts 8dp after the icon.
        Spacer(modifier = Modifier.width(width = 8.dp))
    }
}


}
