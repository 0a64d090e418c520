package accountmodel

import com.google.gson.annotations.SerializedName

/**
 * Same endpoint as CreateAccountRequest; the missing password makes it a guest account.
 */
data class CreateGuestAccountRequest(
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String
)
