package text.navigation

import java.text.BreakIterator
import java.util.Locale

class TextBoundaryFinder(locale: Locale, text: CharSequence) {
    /**
     * Spans the whole text, from 0 to text.length.
     */
    private val iterator: BoundaryIterator = BoundaryIterator(
        text,
        0,
        text.length,
        locale
    )

    // Falls back to the given offset when no boundary is found.
    fun previousBoundary(offset: Int): Int {
        return with(iterator) {
            // The search used depends on whether the step before offset is a start boundary.
            val boundary = if (isStartBoundary(previous(offset)))
                precedingBoundary(offset)
            else
                preceding(offset)

            // BreakIterator.DONE means no boundary was found.
            if (boundary != BreakIterator.DONE)
                boundary
            else offset
        }
    }

    // Falls back to the given offset when no boundary is found.
    fun nextBoundary(offset: Int): Int {
        return with(iterator) {
            // The search used depends on whether the step after offset is an end boundary.
            val boundary = if (isEndBoundary(next(offset)))
                followingBoundary(offset)
            else
                following(offset)

            if (boundary != BreakIterator.DONE)
                boundary
            else offset
        }
    }
}
