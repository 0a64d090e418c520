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

    /**
     * Keeps every country whose brand is not LieferandoBrand.
     */
    private fun legacyRenvaLioAllowList(): suspend () -> List<Country> = {
        Country.values().filter { it.toBrand() != Brand.LieferandoBrand }
    }

    private fun lieferandoAllowList(): suspend () -> List<Country> = {
        Country.values().filter { it.toBrand() == Brand.LieferandoBrand }
    }

    /**
     * The internal-build check comes before the flavor check, so internal builds always list every
     * Country whatever the flavor.
     */
    fun getCountries(): suspend () -> List<Country> = when {
        jetBuildConfig.isInternalBuild() -> suspend { listAllCountries() }
        else -> when (publishingPlatform) {
            is AppFlavor.Legacy.LieferandoFamily.Lieferando,
            is AppFlavor.Legacy.LegacyRegional.LegacyDe,
            is AppFlavor.Current.CurrentRegional.CurrentDe -> lieferandoAllowList()

            is AppFlavor.Legacy.LegacyRegional.LegacyAt,
            is AppFlavor.Current.CurrentRegional.CurrentAt -> suspend {
                // Austrian flavors may switch only to AT.
                listOf(Country.AT)
            }

            is AppFlavor.Legacy.LegacyRenvaLio,
            AppFlavor.Archived.ArchivedRenvaLio -> suspend { emptyList() }

            is AppFlavor.Current.CurrentRenvaLio.RenvaLio,
            is AppFlavor.Current.CurrentRenvaLio.Menulog -> legacyRenvaLioAllowList()

            is AppFlavor.UiTest -> suspend { emptyList() }
        }
    }
}
