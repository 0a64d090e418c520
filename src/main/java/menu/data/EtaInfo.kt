package menu.data

import com.google.gson.annotations.SerializedName

/** The delivery estimate in minutes that the dynamic menu sends while the restaurant is busy. */
data class EtaInfo(
    @SerializedName("LowerBound") val lowerBound: Double,
    @SerializedName("UpperBound") val upperBound: Double,
)
