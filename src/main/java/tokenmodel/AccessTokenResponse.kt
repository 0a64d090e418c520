package tokenmodel

import com.google.gson.annotations.SerializedName

/**
 * Answer of POST /connect/token. refreshToken and scope are absent for a client_credentials grant.
 */
data class AccessTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("scope") val scope: String? = null
)
