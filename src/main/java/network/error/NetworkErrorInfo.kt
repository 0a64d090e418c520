package network.error

/**
 * Both fields default to null, so an entry missing either key still builds.
 */
public data class NetworkErrorInfo(
    @field:gh.c_2("Description")
    private val description: String? = null,

    @field:gh.c_2("ErrorCode")
    val errorCode: String? = null
)
