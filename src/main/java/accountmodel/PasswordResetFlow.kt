/*
 * Gson model pairing an optional email address with a flow string.
 */
package accountmodel

import com.google.gson.annotations.SerializedName

data class PasswordResetFlow(
    @SerializedName("emailAddress") val emailAddress: String?,
    @SerializedName("flow") val flow: String
)
