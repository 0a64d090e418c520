/*
 * Function object that hands carousel tracking data to CarouselEventTracker.logCarouselCompose.
 * invoke delegates to trackAction, so both calls log the same way.
 */
package app.menu.viewmodel

import app.carousel2.CarouselEventTracker
import app.carousel2.CarouselTrackingData

/** @suppress */
internal class TrackCarouselActionRef(private val receiver: CarouselEventTracker) :
    (CarouselTrackingData) -> Unit {

    override fun invoke(trackingData: CarouselTrackingData) = trackAction(trackingData)

    fun trackAction(trackingData: CarouselTrackingData) = receiver.logCarouselCompose(trackingData)
}
