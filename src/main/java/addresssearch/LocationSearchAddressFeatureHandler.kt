package addresssearch

import app.featureflags.LocationGlobalAddressSearchFeature
import com.renvalio.location.widget.input.LocationInputView
import viewutils.hideKeyboard

/**
 * The address search of the location search box, on the global address search flag: while on, the
 * box shows the searched address (picked on the address autocomplete screen) instead of a postcode
 * field, and that address is what gets searched.
 */
class LocationSearchAddressFeatureHandler(
    private val feature: LocationGlobalAddressSearchFeature,
) {

    private var inputView: LocationInputView? = null

    fun isEnabled(): Boolean = feature.isEnabled()

    fun isAddressSearchEnabled(): Boolean = isEnabled()

    /** The box this handler serves; the last one attached. */
    fun attach(view: LocationInputView) {
        inputView = view
    }

    /** The address line while the address search is on, else the typed text. */
    fun resolveSearchText(addressText: String, text: String): String =
        if (isAddressSearchEnabled()) addressText else text

    /** One line: the address's parts, trimmed, joined by ", ". */
    fun formatAddress(address: String): String =
        address.split(',').map { it.trim() }.filter { it.isNotEmpty() }.joinToString(", ")

    /** Back from the autocomplete screen the keyboard is put away. */
    fun handleActivityResult(view: LocationInputView) {
        attach(view)
        hideKeyboard(view.context)
    }
}
