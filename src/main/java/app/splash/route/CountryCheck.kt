package app.splash.route

import app.config.Country
import app.featureflags.BraneNexFeature
import app.featureflags.isSafeEnabled
import result.Result2
import dalvetro.config.SupportedInternalBraneNexConfig
import java.util.Locale
import location.search.migration.GetMostRecentSearchUseCase

internal class CountryCheck(
    private val country: Country,
    private val supportedCountries: SupportedInternalBraneNexConfig,
    private val braneNexFeature: BraneNexFeature,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
) {

    /**
     * Success holds the country route to take; Failure(Unit) means the app goes on in its current
     * country. Only countries the build may switch to are offered.
     */
    suspend fun check(): Result2<Unit, RouteAfterSplash.Country> {
        if (!braneNexFeature.isSafeEnabled()) {
            return Result2.Failure(Unit)
        }
        val countries = supportedCountries.getCountries().invoke()
        if (countries.isEmpty()) {
            return Result2.Failure(Unit)
        }
        // The device's country, when the build supports it.
        val detectedCountry = Country.fromLocaleCountry(Locale.getDefault().country)
            ?.takeIf { it in countries }
        // A user who has searched before is past the first launch.
        val isFirstLaunch = getMostRecentSearchUseCase.execute() == null
        return when {
            !isFirstLaunch -> if (detectedCountry != null && detectedCountry != country) {
                Result2.Success(RouteAfterSplash.Country.PromptBraneNex(detectedCountry))
            } else {
                Result2.Failure(Unit)
            }

            detectedCountry == null -> Result2.Success(RouteAfterSplash.Country.SelectCountry)
            else -> Result2.Success(RouteAfterSplash.Country.FirstLaunchSelectCountry(detectedCountry))
        }
    }
}
