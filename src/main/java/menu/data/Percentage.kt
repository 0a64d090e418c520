/*
 * Gson-mapped record that pairs a Double percent with Int minimum and maximum amounts.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class Percentage(
    @SerializedName("MinAmount") val minAmount: Int,
    @SerializedName("MaxAmount") val maxAmount: Int,
    @SerializedName("Percent") val percent: Double
)
