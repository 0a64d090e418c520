/*
 * Models app flavors as a closed tree: Current, Legacy and Archived branches group flavor objects
 * and UiTest stands alone, so a when over any level can be exhaustive without an else.
 */
package app.config

sealed class AppFlavor {

    sealed class Current: AppFlavor() {

        sealed class CurrentRegional: Current() {
            data object At: CurrentRegional()
            data object De: CurrentRegional()
        }

        sealed class CurrentRenvaLio: Current() {
            data object RenvaLio : CurrentRenvaLio()
            data object Menulog : CurrentRenvaLio()
        }
    }

    sealed class Legacy: AppFlavor() {

        /**
         * At and De here differ from the same-named Current.CurrentRegional objects; qualify them
         * when matching.
         */
        sealed class LegacyRegional: Legacy() {
            data object At: LegacyRegional()
            data object De: LegacyRegional()
        }

        sealed class LieferandoFamily: Legacy() {
            data object Lieferando: LieferandoFamily()
        }

        data object LegacyRenvaLio: Legacy()
    }

    sealed class Archived: AppFlavor() {

        /**
         * A separate object from Legacy.LegacyRenvaLio despite the same name, so qualify the path
         * when matching.
         */
        data object LegacyRenvaLio: Archived()
    }

    data object UiTest : AppFlavor()
}
