package app.events3

import menu.display.DisplayReviews

/**
 * Opens the restaurant's ratings and reviews.
 */
data class ShowReviews(
    val reviews: DisplayReviews
) : ScreenEvent()
