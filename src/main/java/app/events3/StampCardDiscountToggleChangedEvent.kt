/*
 * Carries the stamp card discount toggle's checked state as one Boolean.
 */
package app.events3

data class StampCardDiscountToggleChangedEvent(
    val isChecked: Boolean
) : AppEvent()
