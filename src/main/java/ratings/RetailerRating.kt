package ratings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import java.util.Locale

/**
 * A restaurant's star rating and how many ratings it rests on, e.g. "★ 4.5 (120)".
 */
@Composable
fun RetailerRating(starRating: Double, ratingCount: Int) {
    Text(
        text = "\u2605 ${String.format(Locale.UK, "%.1f", starRating)} ($ratingCount)",
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.bodyStyle,
    )
}
