package resources

/**
 * The plural resources of the restaurant list and refine screens.
 */
object RestaurantPluralIds {
    val closed_places_header: Int = R.plurals.closed_places_header
    val preorder_places_header: Int = R.plurals.preorder_places_header
    val refine_screen_view_places_button_title: Int = R.plurals.refine_screen_view_places_button_title
}
