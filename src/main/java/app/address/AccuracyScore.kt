package app.address

/**
 * The geocoder's accuracy score of a result, 0-10 where PREMISE_SCORE and above locate the
 * premise itself; null when the geocoder gave none.
 */
data class AccuracyScore(val value: Int?) {
    companion object {
        const val PREMISE_SCORE = 8

        fun from(value: Int?): AccuracyScore = AccuracyScore(value)
    }
}

/**
 * A result without a score is UNKNOWN, one located to the premise is PREMISE, and anything
 * coarser did not find the premise.
 */
fun toAccuracy(score: AccuracyScore): AddressAccuracy = when {
    score.value == null -> AddressAccuracy.UNKNOWN
    score.value >= AccuracyScore.PREMISE_SCORE -> AddressAccuracy.PREMISE
    else -> AddressAccuracy.NOT_FOUND
}
