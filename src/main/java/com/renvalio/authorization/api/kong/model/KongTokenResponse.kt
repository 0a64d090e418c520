/*
 * Gson reads the token reply into it; each field is nullable, so an absent one stays null.
 */
package com.renvalio.authorization.api.kong.model

import com.google.gson.annotations.SerializedName

data class KongTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long?
)
