package menu.data

import com.google.gson.annotations.SerializedName

/** The items file of a menu. */
data class ItemList(
    @SerializedName("Items") val items: List<Item>,
)
