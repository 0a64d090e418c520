/*
 * Pairs an item's position in the list with its id; CarouselTracker reports index + 1 as the event
 * position.
 */
package app.carousel2

class CarouselItem(val index: Int, val id: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselItem) return false

        if (index != other.index) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        // Example: index 2 with id "a" gives 31 * 2 + 97 = 159.
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselItem(index=$index, id=$id)"
    }
}
