/*
 * One error entry of an error response body, which Gson fills from Description and ErrorCode.
 */
package network.error

public data class NetworkErrorInfo(
    @field:com.google.gson.annotations.SerializedName("Description")
    private val description: String? = null,

    @field:com.google.gson.annotations.SerializedName("ErrorCode")
    val errorCode: String? = null
)
