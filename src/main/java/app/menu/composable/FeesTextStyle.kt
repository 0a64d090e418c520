package app.menu.composable

/**
 * The text layout of a fees section: MENU on the fees and charges screen, BASKET on the basket's
 * delivery fee sheet.
 */
enum class FeesTextStyle {
    MENU,
    BASKET,
}
