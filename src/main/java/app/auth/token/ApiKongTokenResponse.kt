/*
 * Gson fills these fields from snake_case JSON token keys; each may be null.
 */
package app.auth.token

import com.google.gson.annotations.SerializedName
data class ApiKongTokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("token_type")
    val tokenType: String?
)
