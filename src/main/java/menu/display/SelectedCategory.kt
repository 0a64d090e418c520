package menu.display

/**
 * Pairs a category id with the MenuEntryPoint it came from.
 */
data class SelectedCategory(
    val id: String,
    val origin: MenuEntryPoint
)
