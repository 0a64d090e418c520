package app.cyneza

/**
 * The group basket's bottom sheet: none, or the error sheet for a join error.
 */
sealed class ValviVanBottomSheetType {
    object Hidden : ValviVanBottomSheetType()

    data class BasketError(val event: JoinError) : ValviVanBottomSheetType()
}
