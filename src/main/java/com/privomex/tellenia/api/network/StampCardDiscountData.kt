/*
 * Holds one op/path/value entry; Gson writes the boolean discount flag under the key "value".
 */
package com.privomex.tellenia.api.network

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class StampCardDiscountData(
    @SerializedName("op") val operation: String,
    @SerializedName("path") val path: String,
    @SerializedName("value") val useDiscount: Boolean
)
