package buildinfo

import app.config.Country
import buildconfig.AppBuildConfig
import environment.Environment

/**
 * The build config the application hands to AppInitializer. Every country value it reports is
 * the one country it was built with.
 */
class ClientBuildInfo(
    /**
     * True when the process is the ProcessPhoenix restart process (see [ProcessChecker]).
     */
    val type: Boolean,
    val country: Country,
    val environment: Environment,
    val debug: Boolean
) : AppBuildConfig {

    override fun isDebug(): Boolean = debug

    // Only debug builds count as internal.
    override fun isInternal(): Boolean = debug

    override fun getCountryCode(): String = country.name

    override fun getDefaultCountry(): Country = country

    override fun getInstallCountry(): Country = country
}
