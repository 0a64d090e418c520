/*
 * Holds the badge label as a stored composable lambda, so NewBadge can pass it straight into the
 * content slot of Surface.
 */
package ratings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import assistant.R
import java.util.Locale

internal object RatingComposables {

    val labelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.new_label).uppercase(Locale.ROOT),
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 2.dp,
            ),
            color = AppTheme.colors.badgeContent,
            style = AppTheme.typography.badgeLabel,
        )
    }
}
