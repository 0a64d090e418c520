/*
 * Picks the app's country from the stored selection, falling back to the build config default and,
 * for some flavors, to a country left in the legacy preferences. resolveCountry initialises the
 * legacy preferences and then branches on the AppFlavor. readSavedCountry reads and consumes the
 * legacy value, and storeCountry writes the outcome as the selected country. The legacy init, read
 * and delete steps are function parameters with default objects, so callers can pass substitutes.
 */
package app.core

import android.app.Application
import buildconfig.AppBuildConfig
import app.config.AppFlavor
import app.config.Country
import app.prefs.AppPreferences
import preferences.AppPreferences as UserPreferences

class CountryResolver(
    private val application: Application,
    private val config: AppBuildConfig,
    private val publishingPlatform: AppFlavor,
    private val renvaLioPreferences: UserPreferences = UserPreferences.init(application),
    private val initTkwyPrefs: () -> Unit = PrefsInitAction(application),
    private val getTkwyPreferredCountry: () -> String = PreferredCountryGetter,
    private val deleteTkwyPreferredCountry: () -> Unit = PreferredCountryDeleter
) {

    companion object {

        /**
         * Built on first access and shared by every instance; it holds just two entries, "5" to AT
         * and "2" to DE.
         */
        private val countryMap: Map<String, Country> by lazy(CountryCodeMapBuilder)

    }

    /**
     * Resolve the country for the app based on the selected country, the build config country and
     * publishingPlatform. For the AT and DE flavors a country preferred in the old preferences is
     * migrated as well.
     */
    fun resolveCountry(): Country {
        // Must run before any branch calls readSavedCountry, because the default getter and
        // deleter read the legacy AppPreferences.
        initTkwyPrefs()
        val selectedCountry = Country.fromCountryCode(renvaLioPreferences.selectedCountryCode)
        // A stored selection wins outright, so the legacy preferences are neither read nor cleared
        // once a country has been saved.
        return if (selectedCountry != null) {
            selectedCountry
        } else {
            val defaultCountry = config.getDefaultCountry()
            when (publishingPlatform) {
                is AppFlavor.Legacy.LegacyRenvaLio,
                is AppFlavor.Archived.LegacyRenvaLio -> {
                    renvaLioPreferences.edit()
                        .putSelectedCountryCode(defaultCountry.name)
                        .save()
                    defaultCountry
                }
                is AppFlavor.Legacy.LegacyRegional.At,
                is AppFlavor.Current.CurrentRegional.At -> {
                    readSavedCountry() // Consumes the country preferred in the old preferences
                    // Store the build config country as the selected country
                    renvaLioPreferences.edit()
                        .putSelectedCountryCode(defaultCountry.name)
                        .save()
                    // The legacy value is discarded here: a legacy "2" is still deleted and marked
                    // migrated, but the build config default is what gets stored and returned.
                    defaultCountry
                }
                is AppFlavor.Legacy.LegacyRegional.De,
                is AppFlavor.Current.CurrentRegional.De -> {
                    storeCountry(defaultCountry)
                }
                is AppFlavor.Legacy.LieferandoFamily.Lieferando -> {
                    // Do not store country for this app
                    defaultCountry
                }
                is AppFlavor.Current.CurrentRenvaLio.RenvaLio,
                is AppFlavor.Current.CurrentRenvaLio.Menulog -> {
                    // These branches, like the Lieferando and UiTest ones, write nothing, so
                    // selectedCountryCode stays unset and every call repeats this fallback.
                    defaultCountry
                }
                is AppFlavor.UiTest -> {
                    defaultCountry
                }
            }
        }
    }

    private fun readSavedCountry(): Country? {
        val previouslySelectedCountryCode = getTkwyPreferredCountry()
        // Blank means there is nothing to migrate, and returning here leaves the migrated flag
        // untouched.
        return if (previouslySelectedCountryCode.isBlank()) {
            null
        } else {
            // Once the value is non-blank, it is deleted and the migrated flag is set even if the
            // code maps to no accepted country, so it is consumed on the first read.
            deleteTkwyPreferredCountry()
            renvaLioPreferences.setLegacyCountryMigrated(true)
            // Example: "5" resolves to AT through countryMap. A code missing from the map falls
            // back to Country.fromCountryCode and is kept only if that yields AT or DE.
            countryMap[previouslySelectedCountryCode]
                ?: when (val country = Country.fromCountryCode(previouslySelectedCountryCode)) {
                    Country.AT, Country.DE -> {
                        // Only AT and DE are accepted by their name
                        country
                    }
                    else -> null
                }
        }
    }

    /**
     * Example: with a default of DE and a legacy "5", AT is stored and returned; with no usable
     * legacy value, the default itself is stored.
     */
    private fun storeCountry(country: Country): Country {
        var returnCountry = country
        val preferredCountry = readSavedCountry()
        if (preferredCountry != null) {
            renvaLioPreferences.edit()
                .putSelectedCountryCode(preferredCountry.name)
                .save()
            returnCountry = preferredCountry
        } else {
            renvaLioPreferences.edit()
                .putSelectedCountryCode(country.name)
                .save()
        }
        return returnCountry
    }

    private class PrefsInitAction(private val application: Application) : () -> Unit {

        override fun invoke() {
            AppPreferences.init(application)
        }

    }

    private object PreferredCountryGetter : () -> String {

        override fun invoke(): String {
            return AppPreferences.AppSettings.preferredCountryCode.get("")
        }

    }

    private object PreferredCountryDeleter : () -> Unit {

        override fun invoke() {
            AppPreferences.AppSettings.preferredCountryCode.clear()
        }

    }

    private object CountryCodeMapBuilder : () -> Map<String, Country> {

        override fun invoke(): Map<String, Country> {
            val map = mutableMapOf<String, Country>()
            Country.values().forEach { country ->
                // Country ids as stored in the old preferences
                when (country) {
                    Country.AT -> map["5"] = country
                    Country.DE -> map["2"] = country
                    else -> Unit
                    // intentionally blank
                }
            }
            return map
        }

    }

}
