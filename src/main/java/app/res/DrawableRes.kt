package app.res

/**
 * The drawable resources of the basket and dish showcase lists.
 */
object DrawableRes {
    val basket_divider_layer_list: Int = R.drawable.basket_divider_layer_list
    val dish_showcase_divider: Int = R.drawable.dish_showcase_divider
}
