package presentation

import app.config.Country
import countrynames.CountryNameProvider
import countryswitchmodel.DisplayCountry

/**
 * Turns the countries the app may switch to into the picker's rows, the app's own country marked.
 */
class CountrySwitchPresenter(
    private val currentCountry: Country,
    private val countryNames: CountryNameProvider,
) {
    fun present(countries: List<Country>): List<DisplayCountry> =
        countries.map { DisplayCountry(it, countryNames.getName(it), it == currentCountry) }
}
