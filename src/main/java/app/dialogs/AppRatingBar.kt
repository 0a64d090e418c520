/*
 * Draws one image per star position. Each star takes the foreground or the background painter and
 * tint by comparing its position with the rating after stepped() is applied. stepSize is used only
 * in stepped(), so it changes what is drawn. A tap reports the star's own whole position as a
 * Float.
 */
package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * A row of [RatingsConfig.maxRating] stars filled up to [rating]. Unless [readOnly], tapping a
 * star reports its value through [onRatingChanged], rounded up to the [stepSize] (a whole star
 * for [RatingStep.ONE], a half for [RatingStep.HALF]).
 */
@Composable
fun AppRatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    ratingsConfig: RatingsConfig = RatingsConfig(),
    readOnly: Boolean = true,
    stepSize: RatingStep = RatingStep.DECIMAL,
    onRatingChanged: (Float) -> Unit = {},
) {
    val resources = ratingsConfig.ratingResources()
    val foregroundColor = ratingsConfig.foregroundColor()
    val backgroundColor = ratingsConfig.backgroundColor()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ratingsConfig.spaceBetween),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Stars are numbered from 1, so star n is filled when the stepped rating is at least n.
        // For example, a rating of 3.2 with DECIMAL fills stars 1 to 3. A maxRating below 1 draws
        // nothing.
        for (value in 1..ratingsConfig.maxRating) {
            // With HALF, a rating of 2.6 becomes 2.5, which fills stars 1 and 2 and leaves star 3
            // empty; no star is ever drawn partly filled.
            val isFilled = value <= stepped(rating, stepSize)
            // If the painter needed for a star's state is null, that star is skipped with no
            // placeholder, so the later stars move left.
            val painter = (if (isFilled) resources.foreground else resources.background) ?: continue
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .testTag("rating_star_$value")
                    .clickable(enabled = !readOnly) { onRatingChanged(value.toFloat()) },
                colorFilter = ColorFilter.tint(if (isFilled) foregroundColor else backgroundColor),
            )
        }
    }
}

/**
 * With ONE, ceil fills the next star for any fraction: 2.1 becomes 3. With HALF, roundToInt rounds
 * halves up: 2.25 times 2 is 4.5, which rounds to 5, giving 2.5.
 */
private fun stepped(rating: Float, stepSize: RatingStep): Float = when (stepSize) {
    RatingStep.ONE -> ceil(rating)
    RatingStep.HALF -> (rating * 2).roundToInt() / 2f
    RatingStep.DECIMAL -> rating
}
