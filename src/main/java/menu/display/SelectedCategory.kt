package menu.display

import menu.display.MenuEntryPoint as AccountStoreHolder

/**
 * Pairs a category id with the AccountStoreHolder it came from.
 */
data class SelectedCategory(
    val id: String,
    val origin: AccountStoreHolder
)
