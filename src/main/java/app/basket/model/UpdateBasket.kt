/*
 * Updates the basket with this id; service type, product changes (key "Product"), deal changes
 * (key "Deal") and order details may each be null.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class UpdateBasket(
    @SerializedName("BasketId")             val basketId: String,
    @SerializedName("SelectedServiceType")  val selectedServiceType: SelectedServiceType?,
    @SerializedName("Product")              val productActions: ProductActions?,
    @SerializedName("Deal")                 val dealActions: DealActions?,
    @SerializedName("OrderDetails")         val orderDetails: BasketOrderDetails?
)
