package stampcard

/**
 * A stamp card's progress for its sheet: the percentage collected, and the order amount that
 * fills the card and the amount collected, each formatted as money.
 */
data class StampCardProgress(
    val percentage: Int,
    val targetAmount: String,
    val collectedAmount: String
)
