/*
 * Draws a rating in a row. With no ratings it shows only the badge; otherwise it shows a star
 * image, the rating value and the count in parentheses, each 4 dp apart. The badge label comes
 * from the shared content lambda in RatingComposables.
 */
package ratings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import assistant.R

/** Shows the star rating with its count, or a "new" badge when there are no ratings yet. */
@Composable
fun Rating(rating: Double, ratingCount: Int) {
    Row {
        // Only a count of exactly zero selects the badge. A negative count takes the else branch
        // and is printed as is.
        if (ratingCount == 0) {
            NewBadge()
        } else {
            Image(
                painter = painterResource(id = R.drawable.star),
                contentDescription = stringResource(id = R.string.assistant_rating_star),
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The Double is printed with Kotlin's default formatting and no rounding, so 4.0 shows
            // as "4.0" and 4.25 as "4.25".
            Text(
                text = "$rating",
                color = AppTheme.colors.ratingText,
                style = AppTheme.typography.ratingLabel,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "($ratingCount)",
                color = AppTheme.colors.ratingCountText,
                style = AppTheme.typography.ratingLabel,
            )
        }
    }
}

@Composable
fun NewBadge() {
    // Shape and background come from the theme, and the text inside is
    // RatingComposables.labelContent.
    Surface(
        shape = AppTheme.shapes.badge,
        color = AppTheme.colors.badgeBackground,
        content = RatingComposables.labelContent,
    )
}
