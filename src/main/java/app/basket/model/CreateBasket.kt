package app.basket.model

import app.basketmode.BasketMode
import model.AreaRequest as OrderDetails
import com.google.gson.annotations.SerializedName as c_2

/**
 * Products and deals may each be null, and so may restaurantSeoName, menuGroupId and serviceType.
 */
data class CreateBasket(
    @c_2("RestaurantSeoName")    val restaurantSeoName: String?,
    @c_2("MenuGroupId")          val menuGroupId: String?,
    @c_2("ServiceType")          val serviceType: String?,
    @c_2("Products")             val products: List<AddProduct>?,
    @c_2("Deals")                val deals: List<AddDeal>?,
    @c_2("OrderDetails")         val orderDetails: OrderDetails,
    @c_2("BasketMode")           val basketMode: BasketMode
)
