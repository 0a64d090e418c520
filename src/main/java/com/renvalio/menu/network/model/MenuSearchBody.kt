package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName

/** The items a menu search found. */
data class MenuSearchBody(
    @SerializedName("items") val items: List<Item>,
) {
    data class Item(
        @SerializedName("name") val name: String,
    )
}
