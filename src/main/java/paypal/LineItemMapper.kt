/*
 * Maps a LineItem for PayPal: negative amounts become credit lines, so -2.5 becomes credit "2.50".
 */
package paypal

import com.braintreepayments.api.PayPalLineItem
import kotlin.math.abs

fun LineItem.toPayPalLineItem() = PayPalLineItem(
    if (unitAmount < 0) "credit" else "debit",
    name,
    quantity,
    CurrencyFormatter.formatAmount(abs(unitAmount))
)
