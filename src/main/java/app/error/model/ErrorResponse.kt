package app.error.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a failed backend call: its fault id and the errors behind it.
 */
data class ErrorResponse(
    @SerializedName("faultId") val type: String?,
    @SerializedName("errors") val errors: List<ErrorDetail>
) {

    data class ErrorDetail(
        @SerializedName("errorCode") val errorCode: String?,
        @SerializedName(value = "description", alternate = ["message"]) val message: String?
    )
}
