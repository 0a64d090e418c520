/*
 * Enumerates three border styles as plain constants that carry no data.
 */
package checkout.customerdetails.view

enum class BorderStyle {
    Top,
    TopWithBorder,
    Outline
}
