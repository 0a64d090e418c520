/*
 * Click action carrying the clicked item's index and id, which CarouselTracker reports as a
 * "click" at index + 1. Both properties have private setters, and equals and hashCode use exactly
 * these two.
 */
package app.carousel2

class CarouselItemClicked protected constructor() : CarouselAction() {
    var carouselItemIndex: Int = 0
        private set
    var carouselItemId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselItemClicked) return false

        if (carouselItemIndex != other.carouselItemIndex) return false
        if (carouselItemId != other.carouselItemId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = carouselItemIndex
        result = 31 * result + carouselItemId!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselItemClicked(carouselItemIndex=$carouselItemIndex, carouselItemId=$carouselItemId)"
    }
}
