/*
 * A display contract for fee rows, detail rows, delivery fees and a row hint carrying a URL.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayDeliveryFees

interface FeeRowView {

    fun showRow(label: String, value: String)

    fun showDetailRow(name: String, value: String)

    /**
     * By default this returns a listener that ignores both arguments and does nothing.
     */
    fun rowClickListener(name: String, value: String): (String, String) -> Unit = { _, _ -> }

    fun showFees(fees: DisplayDeliveryFees?)

    fun showRowHint(message: String, url: String)
}
