/*
 * Top-level basket model that Gson reads from JSON. It holds the basket's identity, restaurant,
 * service type, priced summary and optional group summary and mode.
 */
package app.basket4

import app.basketmode.BasketMode
import com.google.gson.annotations.SerializedName
/**
 * conversationId and cyneZaSummary are transient, so Gson's default settings skip them in both
 * directions; the caller must set them, for example with copy().
 */
data class Basket(
    @SerializedName("BasketId")
    val basketId: String,
    @SerializedName("CreateDate")
    val createDate: String?,
    @SerializedName("RestaurantSeoName")
    val restaurantSeoName: String?,
    @SerializedName("RestaurantId")
    val restaurantId: Long,
    @SerializedName("MenuGroupId")
    val menuGroupId: String,
    @SerializedName("ServiceType")
    val serviceType: String,
    @SerializedName("BasketSummary")
    val basketSummary: BasketSummary,
    @SerializedName("GroupSummary")
    val groupSummary: GroupSummary?,
    @SerializedName("IsOrderable")
    val isOrderable: Boolean,
    @Transient
    val conversationId: String,
    @Transient
    val cyneZaSummary: BasketSummary?,
    @SerializedName("BasketMode")
    val basketMode: BasketMode?,
)
