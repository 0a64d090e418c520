/*
 * A display contract for one adjustment row: a header value, a plain label, or a labelled row with
 * a clickable link.
 */
package app.menu.basket

interface AdjustmentView {

    fun showAdjustmentWithAction(
        text: String,
        linkText: String,
        clickListener: (String, String) -> Unit,
    )

    fun showAdjustmentLabel(text: String)

    fun showAdjustmentHeader(value: String)
}
