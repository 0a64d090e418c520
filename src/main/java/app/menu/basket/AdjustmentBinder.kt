/*
 * Shows the adjustment's value as a header, then either a clickable row that uses the value as its
 * link text, or a plain label with the name.
 */
package app.menu.basket

class AdjustmentBinder {

    fun bindAdjustment(adjustment: BreakdownView.AdjustmentText, view: AdjustmentView) {
        view.showAdjustmentHeader(adjustment.value)
        if (adjustment.hasMoreInfo) {
            view.showAdjustmentWithAction(adjustment.name, adjustment.value, clickListener = adjustment.clickListener)
        } else {
            view.showAdjustmentLabel(adjustment.name)
        }
    }
}
