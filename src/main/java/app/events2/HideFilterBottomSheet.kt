/*
 * A search event with no data that hides the filter bottom sheet.
 */
package app.events2

internal object HideFilterBottomSheet : SearchEvent()
