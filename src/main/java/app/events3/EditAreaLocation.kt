package app.events3

/**
 * Opens the restaurant list for the menu's area postcode, to pick another restaurant there.
 */
data class EditAreaLocation(
    val postcode: String
) : ScreenEvent()
