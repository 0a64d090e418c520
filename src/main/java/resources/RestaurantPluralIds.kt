package resources

/**
 * The plural resources of the restaurant list and refine screens.
 */
object RestaurantPluralIds {
    val refine_screen_view_places_button_title: Int = R.plurals.refine_screen_view_places_button_title
}
