package tracking

/**
 * What the menu_view event reports about one loaded menu. Values the menu or its override lacks
 * are -1; conversationId is null without an override.
 */
data class MenuViewData(
    val menuId: String,
    val menuVersion: String,
    val menuType: String,
    val restaurantId: String,
    val restaurantType: String,
    val restaurantCuisines: String,
    val restaurantMinimumOrderValue: Double,
    val restaurantName: String,
    val restaurantRatingAverage: Double,
    val restaurantRatingCount: Long,
    val restaurantEtaMax: Int,
    val restaurantEtaMin: Int,
    val restaurantStatus: String,
    val restaurantDeliveryFee: Double,
    val restaurantLabels: String,
    val postalCode: String,
    val latitude: Double,
    val longitude: Double,
    val orderDeliveryFee: Double,
    val orderTotal: Double,
    val orderMinimumOrderValue: Double,
    val menuItemCount: Int,
    val conversationId: String?,
)
