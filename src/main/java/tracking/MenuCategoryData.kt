package tracking

/**
 * What the menuCategory_select event reports about the selected category and its menu. Missing
 * override values are 0.
 */
data class MenuCategoryData(
    val categoryId: String,
    val categoryName: String,
    val categoryCounts: Int,
    val contentPosition: Int,
    val cuisines: List<String>,
    val restaurantName: String,
    val ratingAverage: Double,
    val ratingCount: Long,
    val restaurantStatus: String,
    val minimumOrderValue: Double,
    val deliveryFee: Double,
    val total: Double,
    val menuId: String,
    val menuVersion: String,
    val menuType: String,
    val itemCount: Int,
)
