/*
 * Gson-mapped request body that pairs a restaurant id and product ids with order timing details;
 * the product list uses the lowercase "productids" key.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class CrossSellBody(
    @SerializedName("restaurantId") val restaurantId: String,
    @SerializedName("productids") val productIds: List<String>,
    @SerializedName("OrderRequestDetails") val orderRequestDetails: OrderRequestDetails
)
