package authorization.kong.model

/**
 * A client token and its lifetime in seconds.
 */
data class KongToken(
    val accessToken: String,
    val expiresIn: Long
)
