package ratings

import app.dialogs.RatingStep
import app.dialogs.RatingsConfig
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * The rating that a touch at [x] along a row [width] wide picks: the share of the row covered, in
 * rating points, to a tenth, or up to the next half or whole point as [step] says.
 */
fun ratingFromPosition(x: Float, width: Float, step: RatingStep, config: RatingsConfig): Float {
    val value = x / width * config.maxRating
    return when (step) {
        RatingStep.DECIMAL -> (value * 10).roundToInt() / 10f
        RatingStep.HALF -> ceil(value * 2) / 2
        RatingStep.ONE -> ceil(value)
    }
}
