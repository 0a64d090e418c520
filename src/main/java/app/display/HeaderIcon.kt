package app.display

import com.google.gson.annotations.SerializedName

/**
 * The icon a help step may show above its header: the icon's name and its title.
 */
data class HeaderIcon(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String
)
