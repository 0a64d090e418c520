package dimens

/** Sizes of the customer details screen. */
object CustomerDetailsDimens {
    /** Share of the width the content takes when the screen is shown in two panes. */
    const val selectedContentWidthFraction = 0.5f
}
