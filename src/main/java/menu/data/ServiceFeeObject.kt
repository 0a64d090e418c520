/*
 * Holds one fee rule: a Use string with optional fixed and percentage parts.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ServiceFeeObject(@SerializedName("Use") val use: String,
                      @SerializedName("Fixed") val fixed: FixedFee?,
                      @SerializedName("Percentage") val percentage: Percentage?)
