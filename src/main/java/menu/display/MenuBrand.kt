/*
 * Enumerates the two menu brand values, a default and one named brand.
 */
package menu.display

enum class MenuBrand {
    DEFAULT,
    STARBUCKS
}
