package menu.data

import com.google.gson.annotations.SerializedName
import com.renvalio.menu.network.model.ImageSource

/**
 * A category of a menu in the manifest, listing its items by id. Missing optional values read as
 * empty.
 */
data class Category(
    @SerializedName("Id") val id: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Description") private val _description: String?,
    @SerializedName("Preview") private val _preview: String?,
    @SerializedName("ItemIds") val itemIds: List<String>,
    @SerializedName("ImageSources") private val _images: List<ImageSource>?,
) {
    val description: String
        get() = _description ?: ""

    val preview: String
        get() = _preview ?: ""

    val images: List<ImageSource>
        get() = _images ?: emptyList()
}
