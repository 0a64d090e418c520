/*
 * App event pairing a carousel action with a conversation id string.
 */
package app.events3

import app.carousel2.CarouselAction

data class LogCarouselAction(
    val carouselAction: CarouselAction,
    val conversationId: String
) : AppEvent()
