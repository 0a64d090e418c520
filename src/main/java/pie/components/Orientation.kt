/*
 * Horizontal or vertical axis, which the divider uses to choose the side it fills.
 */
package pie.components

enum class Orientation {
    Horizontal,
    Vertical,
}
