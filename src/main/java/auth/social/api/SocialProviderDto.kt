package auth.social.api

import com.google.gson.annotations.SerializedName

/**
 * One sign-in provider of the tenant; the auth blocks hold the client id of each platform.
 */
data class SocialProviderDto(
    @SerializedName("name") val name: String,
    @SerializedName("webAuth") val webAuth: SocialProviderAuthDto?,
    @SerializedName("androidAuth") val androidAuth: SocialProviderAuthDto
)

data class SocialProviderAuthDto(
    @SerializedName("clientId") val clientId: String
)
