/*
 * Lists the reviews screen's error states, each pairing a numeric id with string resources for the
 * title and description that ErrorState requires.
 */
package app.reviews.error

import androidx.annotation.StringRes
import app.error.ErrorState
import app.reviews.R
import java.util.Locale

@Suppress("unused")
enum class ReviewsError (
    override val id: Int,
    @StringRes override val title: Int,
    @StringRes override val description: Int,
) : ErrorState {
    NO_INTERNET (
        id = 60000,
        title = R.string.error_offline_title,
        description = R.string.error_offline_description
    ),
    ERROR_LOADING_REVIEWS(
        id = 60001,
        title = R.string.error_generic_title,
        description = R.string.error_generic_description
    )
    ;

    /**
     * Locale.ROOT keeps the digits ASCII whatever the device locale, e.g. NO_INTERNET prints as
     * "Error type : 60000".
     */
    override fun toString(): String = String.format(Locale.ROOT, "Error type : %d", id)
}
