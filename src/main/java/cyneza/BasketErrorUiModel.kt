package cyneza

/**
 * The group basket's error sheet: image, title, description and the two button labels, all
 * resource ids.
 */
data class BasketErrorUiModel(
    val imageRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val primaryButtonRes: Int,
    val secondaryButtonRes: Int,
)
