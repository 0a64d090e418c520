/*
 * A Gson request body for creating an account; each property is serialized under a key equal to
 * its own name.
 */
package ukaccounts

import com.google.gson.annotations.SerializedName

data class UkCreateAccountRequest(
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("password") val password: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String
)
