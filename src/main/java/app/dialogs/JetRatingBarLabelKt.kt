package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.AppTheme
import java.util.Locale

/**
 * The compact rating of a restaurant card: a star, the rating out of [maxRating] and the number of
 * ratings in brackets. An empty rating shows the star and the count only. A user's own rating and
 * a premier restaurant's draw the star in the highlight colour; a closed restaurant's is greyed.
 */
@Composable
fun JetRatingBar(
    modifier: Modifier = Modifier,
    count: Int,
    isUserRating: Boolean,
    rating: Float,
    maxRating: Int,
    isOpen: Boolean,
    isEmpty: Boolean,
    textColor: Color,
    showLabel: Boolean,
    isPremier: Boolean,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(DrawableIds.ic_pie_reaction_star_filled),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(
                when {
                    !isOpen -> AppTheme.colors.iconSecondary
                    isUserRating || isPremier -> AppTheme.colors.highlightContent
                    else -> AppTheme.colors.iconSecondary
                }
            )
        )
        val ratingText = if (isEmpty) "" else String.format(Locale.getDefault(), "%.1f", rating.coerceAtMost(maxRating.toFloat()))
        val label = if (showLabel && !isEmpty) "$ratingText/$maxRating" else ratingText
        Text(
            text = "$label ($count)".trim(),
            modifier = Modifier.padding(start = 2.dp),
            color = textColor,
            style = AppTheme.typography.caption,
        )
    }
}
