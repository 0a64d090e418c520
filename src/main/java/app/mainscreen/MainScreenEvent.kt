package app.mainscreen

sealed class MainScreenEvent {

    /**
     * A tag for the restaurant list to display.
     */
    data class Tagged(val payload: Payload) : MainScreenEvent() {
        data class Payload(val tag: String)
    }

    /**
     * A message the main screen shows in a dialog.
     */
    data class Dialog(val title: String, val message: String) : MainScreenEvent()

    object Idle : MainScreenEvent()

    object NoAction : MainScreenEvent()
}
