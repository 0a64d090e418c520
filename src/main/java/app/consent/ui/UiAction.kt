package app.consent.ui

/**
 * What the user does on the assistant's consent pages ([ConsentScreen] and
 * [ConsentAmendPreferencesScreen]).
 */
sealed class UiAction {
    /** The first swipe away from the welcome page. */
    data class SwipeFirst(val direction: Direction) : UiAction()

    /** A swipe from the middle page, back or on. */
    data class SwipeTo(val direction: Direction) : UiAction()

    object PageZeroNext : UiAction()
    object PageOneNext : UiAction()
    object Accept : UiAction()
    object Reject : UiAction()
    object PrivacyPolicy : UiAction()

    /** The consent pages are done with, after Accept or Reject. */
    object Finished : UiAction()
}

/** The way the pager was swiped. */
enum class Direction { Left, Right }
