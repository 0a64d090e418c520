/*
 * Gson reads the JSON key "value" into status.
 */
package app.checkout.model2

import com.google.gson.annotations.SerializedName

data class StatusInfoNet(
    @SerializedName("value")   val status: OrderStatus? = null
)
