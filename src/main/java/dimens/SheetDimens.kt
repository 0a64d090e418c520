package dimens

/**
 * Sizes of the checkout bottom sheets.
 */
object SheetDimens {

    /** Share of the width a weighted (wide screen) sheet's content takes. */
    const val weightedWidthFraction = 0.6f
}
