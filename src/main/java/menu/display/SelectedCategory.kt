package menu.display

/**
 * Pairs a category id with the AccountStoreHolder it came from.
 */
data class SelectedCategory(
    val id: String,
    val origin: AccountStoreHolder
)
