package app.basket.model

import request.AreaUpdate
import com.google.gson.annotations.SerializedName as c_2

/**
 * The order details of a basket update.
 */
data class BasketOrderDetails(
    @c_2("Location")     val area: AreaUpdate
)
