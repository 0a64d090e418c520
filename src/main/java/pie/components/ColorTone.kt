/*
 * Chooses between default and inverse colouring; the divider passes this to its tokens.
 */
package pie.components

enum class ColorTone {
    Default,
    Inverse,
}
