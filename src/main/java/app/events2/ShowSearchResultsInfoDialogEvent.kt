package app.events2

/**
 * A false value requests hiding, so one event drives both show and hide.
 */
@Suppress("DataClassContainsFunctions")
/** An event to decide if the search results info dialog should be visible or not.
 */
internal data class ShowSearchResultsInfoDialogEvent(val visible: Boolean) : SearchEvent()
