package model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The order details sent when a basket is created.
 */
data class AreaRequest(
    @c_2("Location")     val location: AreaInfo
)
