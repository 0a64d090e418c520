/*
 * A Gson request body that sends the new password under the key password.
 */
package ukaccounts

import com.google.gson.annotations.SerializedName

data class UkChangePasswordRequest(
    @SerializedName("password") val password: String
)
