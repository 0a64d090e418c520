package analytics

/**
 * The user's rating of a help answer in the assistant chat.
 */
enum class CsatRating {
    Good,
    Bad,
}
