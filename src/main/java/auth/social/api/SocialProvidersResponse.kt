/*
 * The providers API answer: every sign-in provider the tenant offers.
 */
package auth.social.api

import com.google.gson.annotations.SerializedName

data class SocialProvidersResponse(
    @SerializedName("providers") val providers: List<SocialProviderDto>
)
