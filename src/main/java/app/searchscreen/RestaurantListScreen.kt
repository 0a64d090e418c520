/*
 * Restarts the search by sending SearchOpened to the view model that its implementer supplies.
 */
package app.searchscreen

import app.events2.SearchOpened
import serp.viewmodel.SerpViewModel

interface RestaurantListScreen : SearchScreen {

    val viewModel: SerpViewModel

    fun reset() {
        viewModel.onEvent(event = SearchOpened)
    }

}
