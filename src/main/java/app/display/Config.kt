/*
 * Gson-mapped feature flags whose Kotlin defaults are personalised help on and live chat
 * authentication off.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("personalisedHelpEnabled") val isPersonalisedHelpEnabled: Boolean = true,
    @SerializedName("liveChatAuthenticationEnabled") val isLiveChatAuthenticationEnabled: Boolean = false
)
