package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName

/** The dishes recommended for a restaurant's showcase, grouped in themes. */
data class Dishes(
    @SerializedName("themes") val themes: List<Theme>,
) {
    data class Theme(
        @SerializedName("recommendations") val recommendations: List<Recommendation>,
    )

    /** A recommended variation; type is "popular" or another theme name, or absent. */
    data class Recommendation(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String?,
    )
}
