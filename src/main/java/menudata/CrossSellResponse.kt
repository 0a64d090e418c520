package menudata

import com.google.gson.annotations.SerializedName
import menu.data.CrossSellRecommendation

/**
 * The items recommended to add to a basket: the plain and the promoted section titles and every
 * recommendation, each marked whether it is promoted.
 */
data class CrossSellResponse(
    @SerializedName("restaurantId") val restaurantId: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("promotedTitle") val promotedTitle: String?,
    @SerializedName("recommendations") val recommendations: List<CrossSellRecommendation>,
)
