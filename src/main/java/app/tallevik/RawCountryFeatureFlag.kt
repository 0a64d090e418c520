package app.tallevik

import app.config.Country
import app.config.BraneNex

/**
 * A switch fixed per country: enabled when the value for the app's country is true.
 */
abstract class RawCountryFeatureFlag(countryCode: Country) : BraneNex<Boolean>(countryCode) {
    fun isEnabled(): Boolean = forCountry()
}
