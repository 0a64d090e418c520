package chatbar

/**
 * What the assistant screen's top bar shows.
 */
data class ChatBarState(
    val index: Int,
    val highRatingGiven: Boolean,
    val lowRatingGiven: Boolean,
    val checkmarkVisible: Boolean,
    val isLoading: Boolean,
    val feedbackButtonVisible: Boolean,
    val isExpanded: Boolean,
    val feedbackVisible: Boolean,
)
