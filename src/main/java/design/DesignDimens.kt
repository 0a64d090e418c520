package design

/**
 * Dimensions of the design system read from code.
 */
object DesignDimens {
    val elevation_bottom_sheet: Int = R.dimen.elevation_bottom_sheet
}
