/*
 * Gson model for one deal restriction; a Type string Gson cannot map leaves type null.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class Restriction(
    @SerializedName("Type")
    val type: RestrictionType?,
)
