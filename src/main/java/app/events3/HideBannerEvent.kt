package app.events3

/**
 * Hides the menu's banner.
 */
object HideBannerEvent : AppEvent()
