/*
 * Snapshot of the stored basket keys; each field is null when its preference is absent.
 */
package app.basket5

data class BasketMetaData(
    val basketId: String?,
    val restaurantSeoName: String?,
    val serviceType: String?,
    val menuGroupId: String?,
    val valviVanId: String? = null
)
