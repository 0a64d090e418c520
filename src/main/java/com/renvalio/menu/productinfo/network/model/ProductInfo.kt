package com.renvalio.menu.productinfo.network.model

import com.google.gson.annotations.SerializedName

/**
 * What the product info service tells about one product of a restaurant's menu (an item, a
 * variation or a modifier): its name, description and dietary labels.
 */
data class ProductInfo(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("labels") val labels: List<String>?,
)
