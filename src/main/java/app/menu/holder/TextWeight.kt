/*
 * Font weights that setTextStyle maps to a regular or bold typeface.
 */
package app.menu.holder

enum class TextWeight { REGULAR, BOLD }
