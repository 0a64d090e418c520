package menu.data

import com.google.gson.annotations.SerializedName

/** A fixed service fee in minor units. */
data class FixedFee(
    @SerializedName("Amount") val amount: Int,
)
