package app.menu.composable

/**
 * What the fees screens show: the minimum order [note], one (order value, delivery fee) row per
 * fee band, and the screen's [sections] in order.
 */
data class DeliveryFeesState(
    val note: String?,
    val deliveryFeeRows: List<Pair<String, String>>,
    val sections: List<FeesItemType>,
)
