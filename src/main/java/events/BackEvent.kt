package events

/** The user asked to leave the screen (system back or the toolbar's up button). */
sealed class BackEvent {

    object Pressed : BackEvent()
}
