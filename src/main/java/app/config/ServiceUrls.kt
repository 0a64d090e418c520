package app.config

/**
 * The base URLs of the backend services for one country and environment; AppConfiguration holds
 * them as networkUrls. Each base URL given to Retrofit ends in "/".
 */
data class ServiceUrls(
    val baseUrl: String,
    val apiBaseUrl: String,
    val kongUrl: String,
    val kongBaseUrl: String,
    val globalUrl: String,
    val authUrl: String,
    val menuBaseUrl: String,
    val manifestBaseUrl: String,
    val reviewsUrl: String,
    val productInfoBaseUrl: String,
    val idVerificationBaseUrl: String,
    val googleDirectionsUrl: String,
    val kibanaUrl: String,
    val kibanaLogUrl: String,
    /** The Jet Pay wallet's web app, which the wallet screen opens (NetworkUrls.lanraLiaHubUrl). */
    val lanraLiaHubUrl: String,
    private val orchestratorUrl: String,
    private val rewardsUrl: String,
    private val vouchersUrl: String,
) {
    fun orchestratorBaseUrl(): String = orchestratorUrl

    fun rewardsBaseUrl(): String = rewardsUrl

    fun vouchersBaseUrl(): String = vouchersUrl
}
