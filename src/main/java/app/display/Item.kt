/*
 * An order item for selection screens, which may nest sub-items of the same type.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: String?,
    @SerializedName("assumedQuantity") val assumedQuantity: Int?,
    @SerializedName("requireAdditionalContext") val isComplexItem: Boolean,
    @SerializedName("extraDetail") val description: String?,
    @SerializedName("subItems") val _subItems: List<Item>?
) {
    /**
     * Null sub-items read as an empty list, so recursion over nested items stops there.
     */
    val subItems: List<Item>
        get() = _subItems ?: emptyList()
}
