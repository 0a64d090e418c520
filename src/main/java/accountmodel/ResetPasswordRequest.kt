/*
 * Gson body whose email property serializes under the "emailAddress" key.
 */
package accountmodel

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("emailAddress") val email: String
)
