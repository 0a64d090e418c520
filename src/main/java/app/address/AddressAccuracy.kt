package app.address

/**
 * How precisely a searched address was located. The score is what the recent-search table stores in
 * its accuracy column, where 0 (the column default) reads back as UNKNOWN.
 */
enum class AddressAccuracy(val score: Int) {
    UNKNOWN(0),
    NOT_FOUND(1),
    PREMISE(2);

    companion object {
        fun fromScore(score: Int): AddressAccuracy = entries.firstOrNull { it.score == score } ?: UNKNOWN
    }
}

fun toScore(accuracy: AddressAccuracy): Int = accuracy.score
