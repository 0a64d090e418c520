/*
 * Restaurant search link that takes location and cuisine from path segments 1 and 2, and the
 * search term from the q query parameter.
 */
package app.links.commands

import app.navigation.Navigator
import postcode.PostcodeConfiguration

class LocationSearchCommand(
    navigator: Navigator,
    private val postcodeConfiguration: PostcodeConfiguration,
) : RestaurantSearchCommand(navigator) {

    internal val location by pathSegment(1)
    override val cuisine: String? by pathSegment(2)
    override val searchTerm: String? by queryParameter(key = "q")

    /**
     * This is computed on each read, so the postcode always follows the current location segment.
     */
    override val postcode: String? get() = postcodeConfiguration.asPostcode(location)
}
