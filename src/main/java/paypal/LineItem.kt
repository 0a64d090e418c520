/*
 * Line-item model; quantity is text, and a negative unitAmount marks a credit.
 */
package paypal

data class LineItem(val name: String, val quantity: String, val unitAmount: Double)
