package app.consent.ui

/**
 * What the assistant's consent pager reports: a swipe off the first page or between the others,
 * the Continue buttons of pages 0 and 1, the privacy policy link, the user's choice and the end.
 */
sealed interface UiAction {
    data class SwipeFirst(val direction: Direction) : UiAction
    data class SwipeTo(val direction: Direction) : UiAction
    data object PageZeroNext : UiAction
    data object PageOneNext : UiAction
    data object PrivacyPolicy : UiAction
    data object Accept : UiAction
    data object Reject : UiAction
    data object Finished : UiAction
}
