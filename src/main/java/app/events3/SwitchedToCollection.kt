package app.events3

/**
 * The menu was switched to collection; the screen tells the user.
 */
object SwitchedToCollection : ScreenEvent()
