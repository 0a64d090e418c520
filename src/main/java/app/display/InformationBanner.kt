package app.display

import com.google.gson.annotations.SerializedName

/**
 * The notice the help centre shows above its options: a title and a message.
 */
data class InformationBanner(
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String
)
