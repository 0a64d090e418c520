/*
 * Decides which Country values count as supported internally and returns them as a suspend lambda,
 * chosen first by build type and then by app flavor. Internal builds get every country whatever
 * the flavor. Other builds filter by brand, fix a single country, or get an empty list.
 */
package dalvetro.config

import app.config.AppFlavor
import app.config.Brand
import app.config.Country
import app.config.toBrand
import buildconfig.AppBuildConfig as JetBuildConfig

class SupportedInternalBraneNexConfig(
    private val publishingPlatform: AppFlavor,
    private val jetBuildConfig: JetBuildConfig
) {
    private fun listAllCountries(): List<Country> = Country.values().toList()

    private fun legacyRenvaLioAllowList(): suspend () -> List<Country> = {
        Country.values().filter { it.toBrand() != Brand.GermanSpeakingBrand }
    }

    private fun lieferandoAllowList(): suspend () -> List<Country> = {
        Country.values().filter { it.toBrand() == Brand.GermanSpeakingBrand }
    }

    /**
     * Example: a non-internal Current At build yields only [AT]. The Lieferando and De flavors
     * keep countries whose brand is GermanSpeakingBrand, and the Current RenvaLio and Menulog
     * flavors keep the rest.
     */
    fun getCountries(): suspend () -> List<Country> = when {
        jetBuildConfig.isInternalBuild() -> suspend { listAllCountries() }
        else -> when (publishingPlatform) {
            is AppFlavor.Legacy.LieferandoFamily.Lieferando,
            is AppFlavor.Legacy.LegacyRegional.De,
            is AppFlavor.Current.CurrentRegional.De -> lieferandoAllowList()

            is AppFlavor.Legacy.LegacyRegional.At,
            is AppFlavor.Current.CurrentRegional.At -> suspend {
                listOf(Country.AT)
            }

            is AppFlavor.Legacy.LegacyRenvaLio,
            AppFlavor.Archived.LegacyRenvaLio -> suspend { emptyList() }

            is AppFlavor.Current.CurrentRenvaLio.RenvaLio,
            is AppFlavor.Current.CurrentRenvaLio.Menulog -> legacyRenvaLioAllowList()

            is AppFlavor.UiTest -> suspend { emptyList() }
        }
    }
}
