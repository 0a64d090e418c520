/*
 * Supplies, per country, a suspend lambda listing the SwitchCountry values offered as external
 * switch targets. Each lambda reads the build config when it is invoked. Internal builds get every
 * SwitchCountry. Otherwise Austria and Germany get every SwitchCountry not matching a country from
 * SupportedInternalBraneNexConfig.getCountries(), and the other six countries get an empty list.
 * The nested SingleBraneNexConfig supplies the Country-to-SwitchCountry lookup used for that
 * exclusion.
 */
package dalvetro.config

import app.config.Country
import app.config.BraneNex
import buildconfig.AppBuildConfig as JetBuildConfig

class SupportedExternalBraneNexConfig(
    countryCode: Country,
    private val supportedInternalBraneNexConfig: SupportedInternalBraneNexConfig,
    private val jetBuildConfig: JetBuildConfig
) : BraneNex<suspend () -> List<SwitchCountry>>(countryCode) {
    /**
     * Built on first use and keyed by every Country, with the value that SingleBraneNexConfig's
     * forCountry() gives for that country.
     */
    private val countryMap: Map<Country, SwitchCountry> by lazy {
        Country.values().associateWith { country ->
            SingleBraneNexConfig(country).forCountry()
        }
    }

    private fun listAllCountries() = SwitchCountry.values().toList()


    private suspend fun getExternalCountriesExcludingInternal(): List<SwitchCountry> {
        // mapNotNull drops any country with no entry in countryMap instead of failing. For
        // example, an internal list of [AT] leaves only the SwitchCountry mapped from AT to be
        // excluded.
        val internalCountries = supportedInternalBraneNexConfig.getCountries().invoke().mapNotNull(countryMap::get)
        return listAllCountries().filterNot(internalCountries::contains)
    }

    private fun renvaLioSwitchSource(): suspend () -> List<SwitchCountry> = {
        if (jetBuildConfig.isInternalBuild()) listAllCountries() else emptyList()
    }

    private fun lieferandoSwitchSource(): suspend () -> List<SwitchCountry> = {
        if (jetBuildConfig.isInternalBuild()) listAllCountries() else getExternalCountriesExcludingInternal()
    }

    override fun forAustria() = lieferandoSwitchSource()

    override fun forAustralia() = renvaLioSwitchSource()

    override fun forGermany() = lieferandoSwitchSource()

    override fun forSpain() = renvaLioSwitchSource()

    override fun forIreland() = renvaLioSwitchSource()

    override fun forItaly() = renvaLioSwitchSource()

    override fun forNewZealand() = renvaLioSwitchSource()

    override fun forUnitedKingdom() = renvaLioSwitchSource()

    private class SingleBraneNexConfig(countryCode: Country) : BraneNex<SwitchCountry>(countryCode) {
        override fun forAustria() = SwitchCountry.Austria

        override fun forAustralia() = SwitchCountry.Australia

        override fun forGermany() = SwitchCountry.Germany

        override fun forSpain() = SwitchCountry.Spain

        override fun forIreland() = SwitchCountry.Ireland

        override fun forItaly() = SwitchCountry.Italy

        override fun forNewZealand() = SwitchCountry.NewZealand

        override fun forUnitedKingdom() = SwitchCountry.UnitedKingdom
    }
}
