package app.basket.model

import request.AreaUpdate
import com.google.gson.annotations.SerializedName
/**
 * The order details of a basket update.
 */
data class BasketOrderDetails(
    @SerializedName("Location")     val area: AreaUpdate
)
