package app.basket.model

import app.basketmode.BasketMode
import model.AreaRequest as OrderDetails
import com.google.gson.annotations.SerializedName
/**
 * Products and deals may each be null, and so may restaurantSeoName, menuGroupId and serviceType.
 */
data class CreateBasket(
    @SerializedName("RestaurantSeoName")    val restaurantSeoName: String?,
    @SerializedName("MenuGroupId")          val menuGroupId: String?,
    @SerializedName("ServiceType")          val serviceType: String?,
    @SerializedName("Products")             val products: List<AddProduct>?,
    @SerializedName("Deals")                val deals: List<AddDeal>?,
    @SerializedName("OrderDetails")         val orderDetails: OrderDetails,
    @SerializedName("BasketMode")           val basketMode: BasketMode
)
