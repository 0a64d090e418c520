/*
 * Keeps one menu item's selection state for a selector sheet and turns user events into UI state,
 * navigation and scroll events. `selectedItem` is the single source: `items`, `title` and
 * `buttonState` are derived from it, and `scrollPosition` pairs a new list with the index chosen
 * just before it. `initialize` must run before any event, since handlers read `selectedItem` with
 * `!!` and the `items` mapping reads the lateinit offers. `handleEvent` sends each `OrderEvent` to
 * a private handler that either replaces `selectedItem` through `ComplexItemQuantityUpdater` or
 * posts a `DisplayEvent`. A flag kept in the `SavedStateHandle` makes a recreated instance post
 * `RetryEvent`.
 */
package app.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import analytics.EventLogger

import app.crosssell.DisplayItemMapper
import app.crosssell.DisplayItemMapper2

import app.events3.AddToBasketEvent
import app.events3.CancelOrderEvent
import app.events3.ChangeQuantityEvent
import app.events3.CheckoutEvent
import app.events3.CloseEvent
import app.events3.CloseOrderEvent
import app.events3.ConfirmCancelEvent
import app.events3.DirectEventBase
import app.events3.DismissEvent
import app.events3.DisplayEvent
import app.events3.ExitOrderEvent
import app.events3.FreeItemOutcomeEvent
import app.events3.GoToProductInfoScreenEvent
import app.events3.IncompleteBasketEvent
import app.events3.IncompleteBasketMissingItemReminderEvent
import app.events3.ItemActionEvent
import app.events3.OpenLoginEvent
import app.events3.OrderEvent
import app.events3.RemoveFromBasketEvent
import app.events3.RetryEvent
import app.events3.SelectionChangedEvent
import app.events3.SelectorItemEvent
import app.events3.ShowUnavailableEvent
import app.events3.TrackItemSelectionEvent
import app.events3.UpdateBasketEvent

import app.livedata.SingleLiveEvent

import app.menu.display.FreeItemSelectorMapper

import app.menu.domain.GetSelectedFreeItems

import app.util.CoroutineViewModel

import com.renvalio.menu.analytics.MenuAnalyticsEvents.openItemModal
import com.renvalio.menu.model.DisplayItemSelectorOffers

import kotlinx.coroutines.flow.MutableStateFlow

import menu.display.DisplayItemSelectorItem
import menu.display.MenuItem2
import menu.display.fold
import menu.display.isAvailable

import menu.display2.DisplayOffer as DisplayItemSelectorMapper2
import menu.display2.SelectorButtonMapper
import menu.display2.SelectorPositionResolver

import menu.freeitem.FreeItemOutcome

class DisplayItemSelectorViewModel(
    savedStateHandle: SavedStateHandle,
    private val displayItemSelectorMapper: DisplayItemSelectorMapper2,
    private val displayItemSelectorItemStateHandler: ComplexItemQuantityUpdater,
    private val basketChangesMapper: DisplayItemMapper,
    private val displayItemSelectorButtonMapper: SelectorButtonMapper,
    private val displayItemQualifiedResolver: SelectorPositionResolver,
    private val eventLogger: EventLogger,
    getFreeItemSelectorTitleData: FreeItemSelectorMapper,
    private val getSelectedFreeItems: GetSelectedFreeItems,
    private val itemInfoMapper: DisplayItemMapper2
) : CoroutineViewModel() {
    /**
     * Assigned in `initialize` and read by the `items` mapping, which runs only after
     * `selectedItem` has a value.
     */
    private lateinit var displayItemOffers: DisplayItemSelectorOffers
    /**
     * Quantity baseline passed to `setItemQuantity`. It is set in `initialize` and reset when a
     * basket update is posted.
     */
    private var selectedQuantity = 0
    /**
     * Hash of the first item either mapper sees. It is never reset, so later items are compared
     * against that first one.
     */
    private var selectedItemHash: Int? = null
    /**
     * Sticky flag: once any built button reports `isRefreshRequired`, it stays true and is passed
     * to every later `buildButton` call.
     */
    private var refreshRequired = false

    // Kept in the SavedStateHandle; false on the first creation of this view model.
    private var savedStateBehaviour by SavedStateBooleanDelegate(savedStateHandle, false)

    /**
     * Writing this re-runs the `items` and `buttonState` mappings, including when the same value
     * is set again.
     */
    private val selectedItem = MutableLiveData<DisplayItemSelectorItem>()
    /**
     * Set only after a selection succeeds; `scrollPosition` combines it with the next `items`
     * list.
     */
    private val selectedIndex = MutableLiveData<Int>()

    val uiState = MutableLiveData<DisplayEvent>()

    val uiEvents = MutableLiveData<SingleLiveEvent<DirectEventBase>>()

    val loadingState = MutableStateFlow(false)

    val toolbarVisible = MutableStateFlow(false)

    fun setSheetExpanded(isExpanded: Boolean) {
        toolbarVisible.value = isExpanded
    }

    /**
     * Returns without posting while `buttonState` has no value, which a mapped `LiveData` only
     * gets while observed. Branch order matters: a disabled but dismissible button wins over
     * everything, then an unqualified item, then a new add, and only otherwise an update of an
     * existing basket line.
     */
    private fun updateUiState() {
        val menuItem = selectedItem.value ?: return
        val button = buttonState.value ?: return
        when {
            !button.isEnabled && button.isDismissible -> {
                uiState.value = RetryEvent
            }

            // `getCurrentItem` writes the refreshed item back to `selectedItem`, so this branch
            // also re-runs the derived streams.
            displayItemQualifiedResolver.isNotQualified(menuItem) -> {
                uiState.value =
                    IncompleteBasketEvent(
                        displayItemQualifiedResolver.resolvePosition(getCurrentItem()),
                        itemInfoMapper.mapDisplayItem(menuItem)
                    )
            }
            // A changed variation or an item with no basket ids is treated as a new add rather
            // than an update.
            menuItem.variationHasChanged || menuItem.basketProductIds.isEmpty() -> {

                uiState.value =
                    AddToBasketEvent(
                        basketChangesMapper.mapSelectorItem(menuItem),
                        menuItem.basketProductIds,
                        buildSelectedOptions(menuItem)
                    )
            }
            else -> {
                // The posted quantity becomes the baseline for the next `changeQuantity`.
                selectedQuantity = menuItem.quantity
                val basketItem = basketChangesMapper.mapSelectorItem(menuItem)
                // `first` with a predicate throws if no variation is available.
                val basketId = menuItem.variations.first { it.isAvailable }.id

                uiState.value = UpdateBasketEvent(
                    basketItem,
                    basketId,
                    menuItem.name,
                    menuItem.isComplex,
                    menuItem.isDeal,
                    buildSelectedOptions(menuItem)
                )
            }
        }
    }

    /**
     * Renames the JVM method so it does not clash with the setter generated for the delegated
     * `savedStateBehaviour` property.
     */
    @JvmName("storeSavedStateBehaviour")
    private fun setSavedStateBehaviour(value: Boolean) {
        savedStateBehaviour = value
    }

    private fun trackItemSelection(position: String) {
        val currentItem = selectedItem.value ?: return
        // Posts a declined free-item outcome only when `itemSelectorCaller` folds to its second
        // branch; the first branch does nothing.
        currentItem.itemSelectorCaller.fold({}) { selectorItemAdded ->
            uiState.value =
                FreeItemOutcomeEvent(
                    FreeItemOutcome.Declined(
                        getSelectedFreeItems(
                            selectorItemAdded.domainFreeItem.freeItems,
                            currentItem.variations
                        ),
                        selectorItemAdded.domainFreeItem.offerId,
                        position
                    )
                )
        }
    }

    private fun showItemSummary() {
        val menuItem = selectedItem.value ?: return
        // Mapped with `false` as the second argument, and its id identifies the basket line to
        // remove.
        val basketItem = basketChangesMapper.mapSelectorItem(menuItem, false)
        uiState.value =
            RemoveFromBasketEvent(
                menuItem.basketProductIds,
                basketItem.id,
                menuItem.name,
                menuItem.isComplex,
                menuItem.isDeal,
                basketItem
            )
    }

    private fun showUnavailableState(displayItemSelectorAddedEvent: AddToBasketEvent) {
        // Re-posts the given add event marked as handled.
        uiState.value = displayItemSelectorAddedEvent.copy(hasBeenHandled = true)
    }

    private fun hideUnavailableState() {
        (uiState.value as? AddToBasketEvent)?.let {
            uiState.value = it.copy(hasBeenHandled = false)
        }
    }

    /**
     * Same position and mapping as the incomplete-basket branch of `updateUiState`, but posts the
     * reminder event. It also rewrites `selectedItem` through `getCurrentItem`.
     */
    private fun showItemDetails() {
        val menuItem = selectedItem.value ?: return
        uiState.value =
            IncompleteBasketMissingItemReminderEvent(
                displayItemQualifiedResolver.resolvePosition(getCurrentItem()),
                itemInfoMapper.mapDisplayItem(menuItem)
            )
    }

    private fun changeQuantity(quantity: Int) {
        // The updater gets the requested quantity together with the baseline in
        // `selectedQuantity`.
        selectedItem.value = displayItemSelectorItemStateHandler.setItemQuantity(
            quantity,
            selectedItem.value!!,
            selectedQuantity
        )
    }

    /**
     * Only modifiers and deal variations are decremented, keeping the item from the returned pair.
     * Other types set the same item again, which still re-runs the derived streams.
     */
    private fun applyItemAction(MenuItem2: MenuItem2) {
        selectedItem.value = when (MenuItem2) {
            is MenuItem2.Modifier2 -> {
                displayItemSelectorItemStateHandler.decrementModifier(
                    MenuItem2,
                    selectedItem.value!!
                ).first
            }
            is MenuItem2.DealVariation -> {
                displayItemSelectorItemStateHandler.decrementDealVariation(
                    MenuItem2,
                    selectedItem.value!!
                ).first
            }
            else -> selectedItem.value
        }
    }

    private fun emitSelectorEvent(MenuItem2: MenuItem2) {
        toSelectorItem(MenuItem2)?.let {
            uiEvents.value = SingleLiveEvent(it)
        }
    }

    private fun handleSelectionChange(MenuItem2: MenuItem2) {
        // The item is replaced even when a failure reason is returned.
        val (displayItemSelectorItem, failureReason) = displayItemSelectorItemStateHandler.applyComplexItemSelection(
            MenuItem2,
            selectedItem.value!!
        )
        if (failureReason == null) {
            // `indexOf` gives -1 when the entry is absent from the list; 0 is used only when
            // `items` has no value. This must be set before `selectedItem` so that the remapped
            // list completes the pending scroll pair.
            selectedIndex.value = items.value?.indexOf(MenuItem2) ?: 0
        }
        selectedItem.value = displayItemSelectorItem
        // Unknown reasons, and null, post nothing.
        when (failureReason) {
            "group quantity reached" -> navigationEvents.value = SingleLiveEvent(ConfirmCancelEvent)
            "selection is offline" -> navigationEvents.value = SingleLiveEvent(DismissEvent)
            "item quantity reached" -> navigationEvents.value = SingleLiveEvent(OpenLoginEvent)
        }
    }

    // Maps a list entry to the event that opens its product info; entries without product info map to null.
    private fun toSelectorItem(displayItemSelector: MenuItem2): GoToProductInfoScreenEvent? {
        // Both values require `initialize` to have run.
        val itemName = selectedItem.value!!.name
        val restaurantId = selectedItem.value!!.restaurantId
        // Only headers pass a content report URL and `true`. Variations and deal variations pass
        // the current item's name in the third position, and modifiers pass null there.
        return when (displayItemSelector) {
            is MenuItem2.Header -> GoToProductInfoScreenEvent(
                displayItemSelector.id,
                displayItemSelector.name,
                null,
                restaurantId,
                true,
                displayItemSelector.contentReportUrl
            )
            is MenuItem2.Modifier2 -> GoToProductInfoScreenEvent(
                displayItemSelector.id,
                displayItemSelector.name,
                null,
                restaurantId,
                false
            )
            is MenuItem2.Variation -> GoToProductInfoScreenEvent(
                displayItemSelector.id,
                displayItemSelector.name,
                itemName,
                restaurantId,
                false
            )
            is MenuItem2.DealVariation -> GoToProductInfoScreenEvent(
                displayItemSelector.id,
                displayItemSelector.name,
                itemName,
                restaurantId,
                false
            )
            else -> null
        }
    }

    // region AddEvent

    private fun buildSelectedOptions(menuItem: DisplayItemSelectorItem): FreeItemOutcome.ItemSelectorHasAddedFreeItemToBasket? {
        // Null when `itemSelectorCaller` folds to its first branch; otherwise the chosen free
        // items are paired with the offer id.
        return menuItem.itemSelectorCaller.fold({ null }) {
            FreeItemOutcome.ItemSelectorHasAddedFreeItemToBasket(
                getSelectedFreeItems(
                    it.domainFreeItem.freeItems,
                    menuItem.variations
                ),
                it.domainFreeItem.offerId
            )
        }
    }

    // endregion AddEvent

    // region StreamEvents

    val items = selectedItem.map {
        storeItemHash(it)
        displayItemSelectorMapper.buildDisplayItems(it, displayItemOffers)
    }

    val title = getFreeItemSelectorTitleData.observeSelectorTitle(selectedItem)

    val buttonState = selectedItem.map {
        storeItemHash(it)
        displayItemSelectorButtonMapper.buildButton(
            it,
            isItemChanged(it),
            refreshRequired
        ).also {
            // For example, a first button with the flag true and a later one with false still
            // leaves `refreshRequired` true.
            refreshRequired = it.isRefreshRequired || refreshRequired
        }
    }

    private fun storeItemHash(it: DisplayItemSelectorItem) {
        if (selectedItemHash == null) {
            selectedItemHash = it.hashCode()
        }
    }

    /**
     * For example, with 42 stored, an item hashing to 57 reads as changed, and one hashing to 42
     * again reads as unchanged. After `storeItemHash` the null case cannot occur in the mappers.
     */
    private fun isItemChanged(it: DisplayItemSelectorItem): Boolean =
        selectedItemHash == null || selectedItemHash != it.hashCode()

    val navigationEvents = MutableLiveData<SingleLiveEvent<CheckoutEvent>>()

    /**
     * Half-built scroll pair: an event is emitted only when both halves are set, and then both are
     * cleared.
     */
    private var pendingIndex: Int? = null
    private var pendingItems: List<MenuItem2>? = null

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    val scrollPosition = MediatorLiveData<SingleLiveEvent<Pair<Int, List<MenuItem2>>>>()

    init {
        // A new list alone, with no index pending, emits nothing.
        scrollPosition.addSource(items) {
            pendingItems = it
            emitScrollPosition()
        }
        scrollPosition.addSource(selectedIndex) {
            // Dropping the stored list means the pair completes only with the list built after
            // this index. For example, selecting the entry at index 3 stores 3, and the remapped
            // list then emits `(3, list)`.
            pendingItems = null
            pendingIndex = it
            emitScrollPosition()
        }
        // Runs after the sources are attached, so a restored instance posts `RetryEvent` from
        // construction.
        restoreState()
    }

    /**
     * On first creation this only sets the flag. An instance created later with the same saved
     * state finds it true and posts `RetryEvent`.
     */
    private fun restoreState() {
        // The flag is already set when the view model is created again from saved state.
        if (savedStateBehaviour) {
            uiState.value = RetryEvent
        } else {
            setSavedStateBehaviour(true)
        }
    }

    private fun emitScrollPosition() {
        val pendingIndex = pendingIndex
        val pendingItems = pendingItems
        if (pendingIndex != null && pendingItems != null) {
            scrollPosition.value = SingleLiveEvent(pendingIndex to pendingItems)
            this.pendingIndex = null
            this.pendingItems = null
        }
    }
    // endregion StreamEvents

    // region Events

    fun initialize(item: DisplayItemSelectorItem, displayItemOffers: DisplayItemSelectorOffers) {
        // The offers must be assigned before `selectedItem`, because setting it may run the
        // `items` mapping at once.
        this.displayItemOffers = displayItemOffers
        selectedQuantity = item.quantity
        selectedItem.value = item
        // Logs the open event on every call.
        eventLogger.log(openItemModal())
    }

    /**
     * Event types not listed are ignored.
     */
    fun handleEvent(event: OrderEvent) {
        when (event) {
            is SelectionChangedEvent -> handleSelectionChange(event.item)
            is ItemActionEvent -> applyItemAction(event.item)
            is ChangeQuantityEvent -> changeQuantity(event.quantity)
            is CloseEvent -> updateUiState()
            is CloseOrderEvent -> showItemDetails()
            is ExitOrderEvent -> showItemSummary()
            is ShowUnavailableEvent -> showUnavailableState(event.addToBasketEvent)
            is TrackItemSelectionEvent -> trackItemSelection(event.position)
            is CancelOrderEvent -> hideUnavailableState()
            is SelectorItemEvent -> emitSelectorEvent(event.item)
            else -> Unit
        }
    }

    //endregion Events

    private fun getCurrentItem(): DisplayItemSelectorItem {
        // `requireNotNull` throws before `initialize`. The refreshed item is written back, so
        // callers also trigger the derived streams.
        return displayItemSelectorItemStateHandler.refreshItemSelections(requireNotNull(selectedItem.value))
            .also {
                selectedItem.value = it
            }
    }
}
