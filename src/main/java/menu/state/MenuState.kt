package menu.state

/**
 * The basket and menu details of a changed basket, for analytics.
 */
data class MenuState(
    val basket: MenuStateBasket,
    val details: MenuStateDetails,
)
