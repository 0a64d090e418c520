/*
 * Fetches menu items from the view model's repository, using the item URLs and group id of a
 * DomainMenu plus an optional refreshMenuAsOf value, and wraps the result in BlockWithExtras.
 */
package app.menu.viewmodel

import app.menu.dialogs2.BlockWithExtras
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.recommendations.NetworkError as MenuError
import result.Result2

internal class DomainItemsLoadLambda(
    private val viewModel: MenuViewModel,
    private val domainMenu: DomainMenu,
    private val refreshMenuAsOf: String?
) : suspend () -> BlockWithExtras<Result2<MenuError, List<DomainItem>>> {
    /**
     * Called by DomainItemsDataLambda inside its timed block.
     */
    override suspend fun invoke(): BlockWithExtras<Result2<MenuError, List<DomainItem>>> =
        BlockWithExtras(
            viewModel.menuRepository.getMenuItems(
                domainMenu.itemsUrl, domainMenu.itemDetailsUrl, domainMenu.menuGroupId, refreshMenuAsOf
            )
        )
}
