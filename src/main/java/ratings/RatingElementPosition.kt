package ratings

/**
 * Where an element stands in a row of rating elements: the outer ones are padded on their inner
 * side only.
 */
enum class RatingElementPosition {
    START,
    MIDDLE,
    END
}
