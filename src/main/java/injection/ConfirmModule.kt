/*
 * Turns the confirm screen's arguments into a CountryCodeChange that pairs the current country
 * with the country the destination carries.
 */
package injection

import android.os.Bundle
import app.branenex.CountryCodeChange
import app.config.Country
import com.renvalio.navigation.destinations.branenex.ConfirmCountryDestination

/**
 * Reads the country change from the confirm screen's arguments, which carry the
 * ConfirmCountryDestination's Args under "EXTRA_ARGS".
 */
object ConfirmModule {

    /**
     * A Detected argument becomes CountryCodeChange.Detected and a Generic one becomes
     * UserSelected. The cast throws when EXTRA_ARGS is missing or holds another type.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun provideCountryCodeChange(arguments: Bundle, currentCountry: Country): CountryCodeChange =
        when (val args = arguments.getSerializable(EXTRA_ARGS) as ConfirmCountryDestination.Args) {
            is ConfirmCountryDestination.Args.Detected -> CountryCodeChange.Detected(currentCountry, args.country)
            is ConfirmCountryDestination.Args.Generic -> CountryCodeChange.UserSelected(currentCountry, args.country)
        }

    /**
     * Must match the key under which the screen's arguments carry the ConfirmCountryDestination's
     * Args.
     */
    private const val EXTRA_ARGS = "EXTRA_ARGS"
}
