package checkout.customerdetails.ui.dimens

/** Sizes of the customer details bottom sheets. */
object BottomSheetDimens {
    /** Share of the width a sheet's content takes when the screen is shown in two panes. */
    const val contentWidthFraction = 0.5f
}
