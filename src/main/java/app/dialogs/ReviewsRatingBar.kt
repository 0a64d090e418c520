package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * A read-only row of [RatingsConfig.maxRating] stars, filled up to [rating] rounded to a whole
 * star, in the config's resources and colours. It stands in for the rating bar of RatingsKt,
 * which does not compile yet; with it, that one's fuller signature is picked.
 */
@Composable
fun JetRatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    config: RatingsConfig = RatingsConfig(),
) {
    val resources = config.ratingResources()
    val foregroundColor = config.foregroundColor()
    val backgroundColor = config.backgroundColor()
    val filled = rating.roundToInt().coerceIn(0, config.maxRating)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        for (index in 1..config.maxRating) {
            val isFilled = index <= filled
            val painter = if (isFilled) resources.foreground else resources.background
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .padding(end = if (index < config.maxRating) config.spaceBetween else 0.dp),
                    colorFilter = ColorFilter.tint(if (isFilled) foregroundColor else backgroundColor),
                )
            }
        }
    }
}
