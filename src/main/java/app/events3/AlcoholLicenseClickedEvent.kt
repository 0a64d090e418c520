package app.events3

/**
 * The alcohol licence button in the menu's footer was tapped.
 */
object AlcoholLicenseClickedEvent : AppEvent()
