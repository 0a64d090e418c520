package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * A basket product the restaurant can no longer sell; only its name is shown.
 */
data class InvalidItem(
    @SerializedName("Name") val name: String
)
