package help.di

import com.google.gson.annotations.SerializedName

/**
 * Customer service's answer to a support request: the localised title and message the app shows.
 */
data class SupportResponse(
    @SerializedName("LocalisedTitle") val title: String?,
    @SerializedName("LocalisedBody") val message: String?,
)
