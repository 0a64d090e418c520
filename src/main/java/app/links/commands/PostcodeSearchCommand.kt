/*
 * Restaurant search link whose postcode, cuisine and search term all come from query parameters,
 * with the term read from q.
 */
package app.links.commands

import app.navigation.Navigator

class PostcodeSearchCommand(navigator: Navigator) : RestaurantSearchCommand(navigator) {
    override val postcode: String? by queryParameter()
    override val cuisine: String? by queryParameter()
    override val searchTerm: String? by queryParameter(key = "q")
}
