package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only basketId is required; every other section may be null and omitted.
 */
data class UpdateBasket(
    @c_2("BasketId")             val basketId: String,
    @c_2("SelectedServiceType")  val selectedServiceType: SelectedServiceType?,
    @c_2("Product")              val productActions: ProductActions?,
    @c_2("Deal")                 val dealActions: DealActions?,
    @c_2("OrderDetails")         val orderDetails: BasketOrderDetails?
)
