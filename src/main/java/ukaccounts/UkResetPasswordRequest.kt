/*
 * A Gson request body that sends only the account's email, under emailAddress.
 */
package ukaccounts

import com.google.gson.annotations.SerializedName

data class UkResetPasswordRequest(
    @SerializedName("emailAddress") val emailAddress: String
)
