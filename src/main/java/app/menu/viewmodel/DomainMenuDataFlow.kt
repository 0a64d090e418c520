/*
 * Drives a LiveData builder for the menu. It fetches the manifest for a query, emits it, then
 * starts the menu override and dish loads. On failure it passes the error to the view model's
 * error handler and emits nothing.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import app.menu.domain.DomainMenu
import com.renvalio.menu.model.MenuQuery
import menu.usecase.GetDishesUseCase
import menu.usecase.GetMenuManifestUseCase
import result.Result2

internal class DomainMenuDataFlow(private val viewModel: MenuViewModel, private val menuQuery: MenuQuery) :
    suspend (LiveDataScope<DomainMenu>) -> Unit {
    override suspend operator fun invoke(collector: LiveDataScope<DomainMenu>) {
        // Reset before the fetch, so a status from an earlier load does not stay in place during
        // this one.
        viewModel.basketStatus.value = BasketStatus.NONE
        when (val menuManifest =
            viewModel.menuManifestUseCase(GetMenuManifestUseCase.Params(menuQuery))) {
            is Result2.Success -> {
                // Emitted before the follow-up loads, so observers get the manifest without
                // waiting for them.
                collector.emit(menuManifest.value)
                viewModel.loadMenuOverrideFor(
                    menuManifest.value, menuQuery.locationInfo, viewModel.basketStatus
                )
                viewModel.dishesUseCase(
                    GetDishesUseCase.Params(
                        menuManifest.value.restaurantId, menuManifest.value.serviceType, menuManifest.value.timeZone
                    )
                )
            }

            is Result2.Failure -> viewModel.menuErrorHandler(menuManifest.error)
        }
    }
}
