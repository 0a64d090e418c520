/*
 * Restriction kinds; Gson reads the JSON string "Alcohol" as ALCOHOL.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
enum class RestrictionType {
    @SerializedName("Alcohol")
    ALCOHOL,
}
