package app.tallevik2

import app.config.Country

/**
 * The orders settings of each country; a country not listed uses [defaultConfig].
 */
object CountryOrdersConfigRegistry {

    val defaultConfig = CountryOrdersConfig()

    val countryConfigs: Map<Country, CountryOrdersConfig> = emptyMap()
}
