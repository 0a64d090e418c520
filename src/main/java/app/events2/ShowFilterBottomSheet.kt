/*
 * A search event with no data that shows the filter bottom sheet.
 */
package app.events2

internal object ShowFilterBottomSheet : SearchEvent()
