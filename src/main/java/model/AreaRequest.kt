package model

import com.google.gson.annotations.SerializedName
/**
 * The order details sent when a basket is created.
 */
data class AreaRequest(
    @SerializedName("Location")     val location: AreaInfo
)
