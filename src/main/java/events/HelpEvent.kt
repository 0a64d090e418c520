package events

/**
 * What the user asks of the help options sheet: more help, close it, or try again.
 */
sealed class HelpEvent {
    object Help : HelpEvent()
    object Close : HelpEvent()
    object Retry : HelpEvent()
}
