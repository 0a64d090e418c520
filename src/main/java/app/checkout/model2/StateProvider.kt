package app.checkout.model2

import com.google.gson.annotations.SerializedName

/**
 * The answer to the order-status call: the order's status, under "statusInfo".
 */
data class StateProvider(
    @SerializedName("statusInfo")
    val statusInfo: StatusInfoNet? = null
)
