package design

/**
 * Dimensions of the design system read from code.
 */
object DesignDimens {
    val elevation_bottom_sheet: Int = R.dimen.elevation_bottom_sheet
    val elevation_card: Int = R.dimen.elevation_card
    val grid_92: Int = R.dimen.grid_92
    val button_height_large: Int = R.dimen.button_height_large
}
