/*
 * Gson body holding only the new password, under the "password" key.
 */
package accountmodel

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("password") val newPassword: String
)
