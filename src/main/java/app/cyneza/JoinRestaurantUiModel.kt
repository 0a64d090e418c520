package app.cyneza

/**
 * The join-group screen: the group basket's description, the restaurant when its menu is known,
 * and the learn-more and join actions.
 */
data class JoinRestaurantUiModel(
    val basketDescription: String,
    val restaurant: RestaurantUiModel?,
    val learnMoreAction: () -> Unit,
    val joinGroupAction: () -> Unit
)
