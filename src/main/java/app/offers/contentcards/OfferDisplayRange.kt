/*
 * Holds the start and end time of day for when an offer may show, with value equality so two
 * ranges with the same start and end are equal and hash alike.
 */
package app.offers.contentcards

import java.time.LocalTime

internal class OfferDisplayRange(val start: LocalTime, val end: LocalTime) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferDisplayRange) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferDisplayRange(start=$start, end=$end)"
    }
}
