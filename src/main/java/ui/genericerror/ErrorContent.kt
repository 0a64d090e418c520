package ui.genericerror

import androidx.annotation.DrawableRes

/**
 * What GenericErrorScreen shows: an illustration, a title, a message and the retry button's label.
 */
data class ErrorContent(
    @DrawableRes val imageRes: Int,
    val title: String,
    val message: String,
    val retryLabel: String,
)
