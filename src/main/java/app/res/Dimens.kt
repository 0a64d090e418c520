/*
 * Exposes the menu module's R.dimen ids as Int properties of one object, so other code can name
 * these dimensions through Dimens. Each value is a resource id, to be resolved with Resources (for
 * example getDimensionPixelSize), not a size in pixels. Because these are plain vals rather than
 * const, they can't be used where Kotlin needs a compile-time constant, such as annotation
 * arguments.
 */
package app.res

/**
 * The dimension resources of the menu, item selector and basket screens.
 */
object Dimens {
    val dish_showcase_container_max_height: Int = R.dimen.dish_showcase_container_max_height
    val free_item_product_image_height: Int = R.dimen.free_item_product_image_height
    val free_item_product_image_width_aspect_ratio_1_1: Int = R.dimen.free_item_product_image_width_aspect_ratio_1_1
    val free_item_product_image_width_aspect_ratio_4_3: Int = R.dimen.free_item_product_image_width_aspect_ratio_4_3
    val item_selector_anchor_point: Int = R.dimen.item_selector_anchor_point
    val item_selector_buttons_bottom_padding: Int = R.dimen.item_selector_buttons_bottom_padding
    val item_selector_buttons_margin_between_background_and_decline_buttons: Int = R.dimen.item_selector_buttons_margin_between_background_and_decline_buttons
    val item_selector_buttons_top_margin: Int = R.dimen.item_selector_buttons_top_margin
    val items_edit_mode_bottom_padding: Int = R.dimen.items_edit_mode_bottom_padding
    val items_qualified_bottom_padding: Int = R.dimen.items_qualified_bottom_padding
    val items_with_stepper_bottom_padding: Int = R.dimen.items_with_stepper_bottom_padding
    val items_with_stepper_cta_button_height: Int = R.dimen.items_with_stepper_cta_button_height
    val items_with_stepper_stacked_bottom_padding: Int = R.dimen.items_with_stepper_stacked_bottom_padding
    val status_and_offers_cards_width: Int = R.dimen.status_and_offers_cards_width
}
