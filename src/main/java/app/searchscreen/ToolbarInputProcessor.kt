/*
 * Toolbar help actions: both methods close the search results info dialog. Opening help also sends
 * the user to a help destination chosen by country, either an FAQ section or a help article.
 */
package app.searchscreen

import app.config.Country
import app.events2.ShowSearchResultsInfoDialogEvent
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqSectionDestination
import serp.viewmodel.SerpViewModel
import com.renvalio.serp.screen.ui.SearchResultsActivity
import app.navigation.Navigator

internal interface ToolbarInputProcessor : SearchScreen {

    val store: SerpViewModel
    val activity: SearchResultsActivity
    val country: Country
    val navigator: Navigator

    fun onHelpClicked() {
        store.dispatch(ShowSearchResultsInfoDialogEvent(false))
        navigator.navigate(
            from = activity,
            destination = when (country) {
                Country.AT, Country.DE -> HelpFaqSectionDestination(sectionId = "restaurantliste")
                Country.ES -> HelpArticleDestination(articleId = "5691721491473")
                Country.IT -> HelpArticleDestination(articleId = "4978735342749")
                Country.IE -> HelpArticleDestination(articleId = "5691507620241")
                // AU, NZ and UK all open the same article.
                Country.AU, Country.NZ, Country.UK -> HelpArticleDestination(articleId = "8638372553757")
            }
        )
    }

    fun onHelpClosed() {
        store.dispatch(ShowSearchResultsInfoDialogEvent(false))
    }
}
