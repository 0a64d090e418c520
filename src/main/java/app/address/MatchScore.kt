package app.address

/**
 * How well the geocoder's result matches the text searched for, 0-10; null when not given.
 */
data class MatchScore(val value: Int?) {
    companion object {
        fun from(value: Int?): MatchScore = MatchScore(value)
    }
}
