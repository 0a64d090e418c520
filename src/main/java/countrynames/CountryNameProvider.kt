/*
 * Maps each Country value to the string resource id of its display name.
 */
package countrynames

import androidx.annotation.StringRes
import app.config.Country

/**
 * Gives the string id of each country's name, in the app's language.
 */
class CountryNameProvider {

    /**
     * The when lists every Country and has no else branch, so adding a Country value stops this
     * compiling until it gets a name here.
     */
    @StringRes
    fun getName(country: Country): Int = when (country) {
        Country.AT -> R.string.country_name_austria
        Country.AU -> R.string.country_name_australia
        Country.DE -> R.string.country_name_germany
        Country.ES -> R.string.country_name_spain
        Country.IE -> R.string.country_name_ireland
        Country.IT -> R.string.country_name_italy
        Country.NZ -> R.string.country_name_new_zealand
        Country.UK -> R.string.country_name_united_kingdom
    }
}
