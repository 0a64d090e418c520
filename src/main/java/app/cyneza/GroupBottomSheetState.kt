package app.cyneza

/**
 * The sheet on show and the one that waits until it is hidden.
 */
data class GroupBottomSheetState(
    val current: ValviVanBottomSheetType,
    val pending: ValviVanBottomSheetType,
)
