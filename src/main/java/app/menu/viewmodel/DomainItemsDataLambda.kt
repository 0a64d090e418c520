/*
 * Loads the menu items for a DomainMenu and times the load under a fixed label, using the view
 * model's timer.
 */
package app.menu.viewmodel

import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.recommendations.NetworkError as MenuError
import result.Result2

internal class DomainItemsDataLambda(private val viewModel: MenuViewModel, private val domainMenu: DomainMenu) :
    suspend () -> Result2<MenuError, List<DomainItem>> {
    override suspend fun invoke(): Result2<MenuError, List<DomainItem>> {
        val start = System.currentTimeMillis()
        // Read once before loading. It is null when there is no current query, and then it is
        // passed on as null.
        val refreshMenuAsOf = viewModel.menuQuery.value?.refreshMenuAsOf

        return viewModel.timerWrapper.track(
            "Global Menu Items Loading", start
        ) { DomainItemsLoadLambda(viewModel, domainMenu, refreshMenuAsOf).invoke() }
    }
}
