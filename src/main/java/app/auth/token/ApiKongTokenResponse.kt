package app.auth.token

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle each one being absent.
 */
data class ApiKongTokenResponse(
    @c_2("access_token")
    val accessToken: String?,
    @c_2("expires_in")
    val expiresIn: Long?,
    @c_2("token_type")
    val tokenType: String?
)
