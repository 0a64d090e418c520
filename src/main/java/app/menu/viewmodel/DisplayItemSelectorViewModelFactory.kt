/*
 * Builds `DisplayItemSelectorViewModel` instances for a saved-state-aware factory. Every
 * dependency except the `SavedStateHandle` is held by the factory and reused for each instance it
 * creates. The handle is supplied per call to `create`, so each view model keeps its restore flag
 * in its own saved state.
 */
package app.menu.viewmodel

import androidx.lifecycle.SavedStateHandle

import analytics.EventLogger

import app.crosssell.DisplayItemMapper
import app.crosssell.DisplayItemMapper2

import viewmodel.SavedStateViewModelFactory

import app.menu.display.FreeItemSelectorMapper

import app.menu.domain.GetSelectedFreeItems

import menu.display2.DisplayOffer as DisplayItemSelectorMapper2
import menu.display2.SelectorButtonMapper
import menu.display2.SelectorPositionResolver

class DisplayItemSelectorViewModelFactory(
    private val displayItemSelectorMapper: DisplayItemSelectorMapper2,
    private val displayItemSelectorItemStateHandler: ComplexItemQuantityUpdater,
    private val basketChangesMapper: DisplayItemMapper,
    private val displayItemSelectorButtonMapper: SelectorButtonMapper,
    private val displayItemQualifiedResolver: SelectorPositionResolver,
    private val eventLogger: EventLogger,
    private val freeItemSelectorTitleMediator: FreeItemSelectorMapper,
    private val getSelectedFreeItems: GetSelectedFreeItems,
    private val itemInfoMapper: DisplayItemMapper2,
) : SavedStateViewModelFactory<DisplayItemSelectorViewModel> {
    /**
     * Named arguments keep each dependency in its slot. The factory's
     * `freeItemSelectorTitleMediator` becomes the view model's `getFreeItemSelectorTitleData`
     * constructor parameter.
     */
    override fun create(savedStateHandle: SavedStateHandle) = DisplayItemSelectorViewModel(
        savedStateHandle = savedStateHandle,
        displayItemSelectorMapper = displayItemSelectorMapper,
        displayItemSelectorItemStateHandler = displayItemSelectorItemStateHandler,
        basketChangesMapper = basketChangesMapper,
        displayItemSelectorButtonMapper = displayItemSelectorButtonMapper,
        displayItemQualifiedResolver = displayItemQualifiedResolver,
        eventLogger = eventLogger,
        getFreeItemSelectorTitleData = freeItemSelectorTitleMediator,
        getSelectedFreeItems = getSelectedFreeItems,
        itemInfoMapper = itemInfoMapper
    )
}
