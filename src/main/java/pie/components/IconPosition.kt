/*
 * Places an icon on the leading or the trailing side.
 */
package pie.components

enum class IconPosition {
    Leading,
    Trailing,
}
