package app.dropdown

import app.dialogs.RatingStep
import app.dialogs.RatingsConfig
import kotlin.math.roundToInt

private fun roundToStep(value: Float, step: RatingStep): Float {
    return when (step) {
        RatingStep.ONE -> value.roundToInt().toFloat()
        RatingStep.HALF -> {
            // Whole part plus one half, e.g. 1.2 gives 1.5 and 3.7 gives 3.5.
            val rest = value.toInt().toFloat().toDouble() + 0.5
            if (value < rest) {
                // A value of exactly zero stays zero instead of moving up to the half step.
                if (value == 0f) {
                    0f
                } else {
                    rest.toFloat()
                }
            } else {
                // At or above the half step this rounds to the nearest whole number, e.g. 1.54
                // gives 2.0.
                value.roundToInt().toFloat()
            }
        }
        RatingStep.DECIMAL -> {
            var rounded = value.toDouble()
            // The rounding is staged, so carries add up: 1.249 goes to 1.249, then 1.25, then 1.3.
            // A single rounding step would give 1.2.
            rounded = (rounded * 1000.0).roundToInt() / 1000.0
            rounded = (rounded * 100.0).roundToInt() / 100.0
            rounded = (rounded * 10.0).roundToInt() / 10.0
            rounded.toFloat()
        }
    }
}

/**
 * Helper for rounding the rating value. This handles all possible scenarios with steps.
 *
 * ### Rounding Behaviour
 * - With step one the value rounds to the nearest whole number, e.g. 1.2 will round to 1.0.
 * - With step half a value below the next half rounds up to it, e.g. 1.2 will round to 1.5,
 *   otherwise it rounds to the nearest whole number, e.g. 1.54 will round to 2.0.
 * - With step decimal the value rounds to one decimal place.
 */
internal fun snapValue(
    changedValue: Float,
    rowWidth: Float,
    step: RatingStep,
    config: RatingsConfig
): Float {
    // Stars fill the row minus the gaps between them, e.g. maxRating 5, spaceBetween 8 and row 248
    // give 216.
    val width = rowWidth - ((config.maxRating - 1) * config.spaceBetween.value)
    // Position scaled to rating, e.g. 108 / 216 * 5 = 2.5. A zero position gives 0 without
    // dividing.
    val value = if (changedValue != 0f) changedValue / width * config.maxRating else 0f
    val rounded = roundToStep(value, step)
    // Drags past either end of the row can fall outside 0..maxRating, so the result is clamped.
    return rounded.coerceIn(minimumValue = 0f, maximumValue = config.maxRating.toFloat())
}
