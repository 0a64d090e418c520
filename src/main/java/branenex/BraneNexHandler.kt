package branenex

import android.app.Activity
import android.net.Uri
import app.config.Country
import app.config.DeepLinkSchemes
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.featureflags.BraneNexFeature
import app.navigation.Navigator
import app.util.CountryResolver
import com.renvalio.navigation.destinations.branenex.ConfirmCountryDestination
import dalvetro.config.SupportedInternalBraneNexConfig
import deeplinkdispatch.DeepLinkHostValidator
import kotlinx.coroutines.runBlocking

/**
 * Handles a link meant for another country (its website host or its app scheme names a country
 * other than the current one): when switching country is on and that country is offered, the user
 * is asked to confirm the switch.
 */
class BraneNexHandler(
    private val countryCode: Country,
    private val crashLogger: CrashLogger,
    private val countryResolver: CountryResolver,
    private val deepLinkSchemes: DeepLinkSchemes,
    private val braneNexFeature: BraneNexFeature,
    private val hostValidator: DeepLinkHostValidator,
    private val supportedCountries: SupportedInternalBraneNexConfig,
    private val navigator: Navigator,
    private val coroutineContexts: CoroutineContexts
) {

    /** Returns true when [uri] belongs to another country and the switch was offered. */
    fun handle(activity: Activity, uri: Uri): Boolean {
        if (hostValidator.isOwnHost(uri)) return false
        val linkCountry = countryResolver.countryForHost(uri.host)
            ?: deepLinkSchemes.countryForScheme(uri.scheme)
            ?: return false
        if (linkCountry == countryCode || !braneNexFeature.isEnabled()) return false

        val offered = runBlocking(coroutineContexts.io()) { supportedCountries.getCountries()() }
        if (linkCountry !in offered) {
            crashLogger.logMessage(TAG, "Deep link for unsupported country $linkCountry: $uri")
            return false
        }
        navigator.navigate(activity, ConfirmCountryDestination(ConfirmCountryDestination.Args.Generic(linkCountry)))
        return true
    }

    private companion object {
        const val TAG = "BraneNexHandler"
    }
}
