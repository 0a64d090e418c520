/*
 * Gson maps the account creation reply onto these fields; firstName, lastName and token are
 * nullable, isGuest defaults to false, and id just returns consumerId.
 */
package accountmodel

import com.google.gson.annotations.SerializedName

data class CreateAccountResponse(
    @SerializedName("consumerId") val consumerId: String,
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("isGuest") val isGuest: Boolean = false,
    @SerializedName("token") val token: String? = null
) {
    /** The account's id, as a guest signs in with it. */
    val id: String
        get() = consumerId
}
