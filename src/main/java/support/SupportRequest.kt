package support

import com.google.gson.annotations.SerializedName

/**
 * The contact form's request to customer service, as sent to support-requests/{tenant}: who sent
 * it, the reply address, the message, the account details that may stand in for the typed ones,
 * and where in the app the form was opened.
 */
data class SupportRequest(
    @SerializedName("requesterName") val name: String?,
    @SerializedName("requesterEmail") val email: String?,
    @SerializedName("requesterPhone") val phone: String?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("body") val message: String?,
    @SerializedName("firstNameOverride") val firstNameOverride: String?,
    @SerializedName("emailOverride") val emailOverride: String?,
    @SerializedName("phoneOverride") val phoneOverride: String?,
    @SerializedName("origin") val source: String?,
)
