/*
 * Derives a quantity stepper's decrease control from a fixed counter, minimum and remove flag.
 * When the counter sits at the minimum and removal is allowed, the icon, content description and
 * decrement action all switch from decreasing to removing.
 */
package app.menu.composable

import app.res.MenuStrings
import app.resources.DrawableIds

class JetQuantityStepperState(
    private val counter: Int,
    private val minValue: Int,
    private val isRemoveAvailable: Boolean,
) {
    private val isAtRemoveLimit: Boolean get() = counter == minValue && isRemoveAvailable

    private val isRemoveLimitReached: Boolean get() = counter == minValue && isRemoveAvailable

    val iconResId: Int
        get() = if (isAtRemoveLimit) DrawableIds.ic_pie_functionality_trash else DrawableIds.ic_pie_functionality_minus

    val contentDescriptionResId: Int
        get() = if (isRemoveLimitReached) MenuStrings.remove_from_order else MenuStrings.quantity_decrease_content_description

    /**
     * False only below minValue, or at minValue with removal off; for example counter 1, minValue
     * 1 and removal off gives false.
     */
    val canDecrease: Boolean
        get() = counter > minValue || (counter == minValue && isRemoveAvailable)

    fun decrement(
        onCounterChange: (Int) -> Unit,
        onRemove: () -> Unit,
    ) {
        // With counter 1, minValue 1 and removal on, onRemove runs instead of onCounterChange(0).
        if (isRemoveLimitReached) {
            onRemove()
        } else {
            onCounterChange(counter - 1)
        }
    }
}
