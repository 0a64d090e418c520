package app.events3

/**
 * Opens the address entry for the menu's location.
 */
object ShowAddressAutocomplete : ScreenEvent()
