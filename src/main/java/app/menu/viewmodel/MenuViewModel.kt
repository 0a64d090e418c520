/*
 * Drives a restaurant menu screen: a saved menu query is turned into a loaded menu, and that menu
 * is turned into its item list, its override, the customer's basket and every display stream the
 * screen observes (items, search, favourites, categories, basket tray, basket sheet and group
 * order). Combiners, mediators and use cases passed into the constructor derive those streams,
 * while the view model keeps the shared LiveData they read and write. Every user action enters
 * through onEvent, which routes to a private handler. The handler either emits a one-shot
 * SingleLiveEvent or launches a use case that writes the basket and its update state itself and
 * returns an Attempt, after which the handler logs analytics. Nothing loads until showMenu (or a
 * restored saved state) puts a value into menuQuery, because every other stream is built on top of
 * it.
 */
package app.menu.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import analytics.EventLogger
import app.carousel2.CarouselEventTracker
import app.carousel2.CarouselItem
import app.carousel2.CarouselImpression
import app.carousel2.CarouselTracker
import auth.AuthStateProvider
import app.basket5.BasketError
import app.basket4.Basket
import app.basket4.groupRole
import app.basketmode.BasketMode as BasketType
import result.Result2 as Attempt
import result.fold
import app.res.copyAndMutate as mutate
import app.livedata.SingleLiveEvent
import app.livedata.combine as combine3
import app.livedata.combine as combine4
import app.livedata.zip as combinePair
import app.livedata.combine as combineTriple
import app.livedata.runAsyncLiveData
import app.text.TextResource
import app.util.CoroutineViewModel
import app.menu.features.MenuOfferMessagesRedesignFeature
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import app.menu.mapping.MenuSummaryMapper
import app.menu.analytics.mapping.meetsThreshold
import app.crosssell.DisplayItemMapper
import app.menu.basket.mapper.dishVariationsOf
import menu.state.MenuEvent as CategoryListEvent
import menu.state.MenuState as CategoryNavigationEvent
import menu.data.VariationType2 as ItemType
import menu.data.OfferNotifications as MenuExtras
import menu.data.MenuOverride
import deeplink.DeepLinkRestaurantVisitedUseCase
import menu.display.SelectedCategory as CategorySelection
import menu.display.DisplayBasket
import menu.display.DisplayBasketItem2 as DisplayBasketItem
import menu.display.DisplayBasketTray
import menu.display.DisplayContent as DisplayError
import menu.display.DisplayFavouriteItem
import menu.display.Reference2 as DisplayLoadState
import menu.display.DisplayMenu
import menu.display.DisplayItems as DisplayMenuItems
import menu.display.DisplaySearchState as DisplaySearchResults
import menu.display.MenuSection as ErrorSource
import menu.display.DisplayCyneZa
import menu.display.DisplayItemSelectorItem as ItemSelectorState
import menu.display.LocationSource
import menu.display.RetryState as SourcedError
import menu.display2.BasketTrayViewStateMapper
import menu.display2.DisplayBasketMapperInput
import menu.display2.DisplayBasketMapper
import menu.display2.ErrorStateMapper
import menu.display2.FavouriteMapper
import menu.display2.MenuDetailsMapper
import app.menu.domain.BasketItem as BasketProduct
import app.menu.domain.DomainCrossSells as CrossSellResult
import app.menu.domain.BasketDeal as CustomisedProductDetails
import app.menu.domain.DomainMenu as Menu
import app.menu.domain.DomainItem as MenuItem
import app.menu.domain.ItemAndCategoryOfferMessages as MenuOptions
import app.menu.domain.ServiceFilter as OfflineStatus
import app.menu.domain.ServiceType
import app.menu.domain.DeliveryPreference as ServiceTypeRequirement
import app.menu.domain.BasketProduct as SimpleProductDetails
import app.events3.ItemSelectorRequestEvent
import app.events3.AddAllFavouritesClickedEvent
import app.events3.AddAllFavouritesEvent
import app.events3.AddDishItemEvent
import app.events3.AlcoholLicenseClickedEvent
import app.events3.ItemAddedEvent as AddItemEvent
import app.events3.AddProductItemEvent
import app.events3.AllergensSelectedEvent as AllergensClickedEvent
import app.events3.ItemEventBase as BannerState
import app.events3.ServiceTypeTempOfflineEvent as BannerVisibility
import app.events3.UpdateGroupOrderBasketEvent as BasketChangedEvent
import app.events3.BasketItemActionsEvent
import app.events3.BasketItemEvent as BasketItemChangedEvent
import app.events3.CheckoutEvent as BasketItemEvent
import app.events3.BasketItemUnavailableEvent
import app.events3.ShowBasketMessage as BasketMessageEvent
import app.events3.GroupOrderCreatedEvent as BasketReplacedEvent
import app.events3.SyncState as BasketUpdateState
import app.events3.BasketViewedEvent
import app.events3.CarouselImpressionEvent
import app.events3.CarouselItemActionsEvent
import app.events3.CategoryFilterEvent
import app.events3.CategoryScrolledEvent
import app.events3.OpenMapEvent as ChangeLocationEvent
import app.events3.ClearBasketPromptsEvent
import app.events3.ClearFavouritesEvent
import app.events3.DismissScreenEvent as CloseMenu
import app.events3.CloseMenuEvent
import app.events3.CollapseBasketTrayEvent
import app.events3.CollectionOnlyItemActionsEvent as CollectionItemActionsEvent
import app.events3.CompleteParticipantOrderUiEvent as ConfirmParticipantOrder
import app.events3.ConfirmParticipantOrderEvent
import app.events3.ContinueCheckoutEvent
import app.events3.DeliveryFeesClickedEvent
import app.events3.CollectionNowDeliveryLaterEvent as DeliveryItemActionsEvent
import app.events3.ShowDietaryEvent as DietaryInfoClickedEvent
import app.events3.DishItemActionsEvent
import app.events3.DismissErrorEvent
import app.events3.EditAreaLocation
import app.events3.GoToSerpScreenWithGeoLocationEvent as EditGeoLocation
import app.events3.EditLocationEvent
import app.events3.FavouritesOpenedEvent
import app.events3.FreeItemSelectedEvent
import app.events3.GoToCheckoutEvent
import app.events3.GoToRestaurantMenuEvent
import app.events3.GroupOrderCompletedEvent
import app.events3.GridRestaurantsUpdatedEvent
import app.events3.EventSink as GroupCheckoutEvent
import app.events3.HideBannerEvent
import app.events3.IncompleteItemEvent
import app.events3.ItemActionsEvent
import app.events3.ItemRemoved
import app.events3.ItemSwipedRemoved
import app.events3.ItemSelectorOpenEvent as ItemViewedEvent
import app.events3.LeaveGroupOrderEvent
import app.events3.LoginClickedEvent
import app.events3.AppEvent as MenuEvent
import app.events3.ScreenEvent as MenuNavigation
import app.events3.OpenCategoryItemEvent
import app.events3.EditCrossSellItemInBasketEvent as OpenCrossSellItemEvent
import app.events3.EditItemInDishShowcaseEvent as OpenDishShowcaseItemEvent
import app.events3.EditItemInBasketEvent as OpenItemEvent
import app.events3.OpenItemSelectorEvent
import app.events3.GoToCreateGroupOrderScreenEvent as OpenMenuAtLocation
import app.events3.EditItemInCategoryEvent as OpenProductItemEvent
import app.events3.EditItemInLandingPageEvent
import app.events3.EditBrandedCrossSellItemInBasketEvent as OpenPromotedCrossSellItemEvent
import app.events3.EditItemInSearchEvent as OpenSearchItemEvent
import app.events3.ConfirmValviVanCheckout as OrderReviewEvent
import app.events3.BasketEventBase as ParticipantOrderEvent
import app.events3.BackToMenuEvent as PayNowEvent
import app.events3.BasketCancelEvent as PlaceOrderEvent
import app.events3.PreorderItemActionsEvent
import app.events3.RemoveFavouriteEvent
import app.events3.ItemRemovedEvent as RemoveItemEvent
import app.events3.RetryEvent2 as RetryEvent
import app.events3.ReviewsClickedEvent
import app.events3.SearchItemActionsEvent
import app.events3.SearchQueryChangedEvent
import app.events3.ServiceFeesClickedEvent
import app.events3.ShowBasketMessage
import app.events3.ShowAlcoholLicense
import app.events3.ShowCategories
import app.events3.ShowCategoriesEvent
import app.events3.ShowDeliveryFees
import app.events3.ViewNutritionNavigationEvent as ShowDietaryInfo
import app.events3.ShowFavourites
import app.events3.ShowInfo
import app.events3.ShowInfoEvent
import app.events3.GoToLoginScreenEvent as ShowLogin
import app.events3.ShowLoginEvent
import app.events3.ShowReviews
import app.events3.GoToFeesAndChargesScreen as ShowServiceFees
import app.events3.StampCardDiscountToggleChangedEvent
import app.events3.BasketItemRemoveEvent as SwipeRemoveEvent
import app.events3.SwitchServiceTypeEvent
import app.events3.SwitchToCollectionEvent
import app.events3.SwitchedToCollection
import app.events3.UndoRemoveItemEvent
import app.events3.UndoBasketItemRemoveEvent as UndoSwipeRemoveEvent
import app.events3.ItemUpdatedEvent as UpdateItemEvent
import app.events3.UpdateLocationEvent
import app.events3.SnackbarActionClicked
import menuevents.SnackbarMessage
import app.analytics.basket.FavouritesEventTracker
import menu.freeitem.FreeItemOutcome as FreeItemSelection
import menu.freeitem.FreeItemUiState as FreeItemUiEvent
import menu.freeitem.FreeItemUiHandler
import menu.freeitem.SetupFreeItemDataUpdateDelegate
import app.cyneza.ValviVanBasketUiModel
import app.group.CyneZaUiMapper
import app.menu.helpers.ServiceTypeResolver
import app.menu.helpers.mapOfflineMessage as bannerStateFor
import app.menu.helpers.checkBasketAndLoadMenu
import app.menu.display.DisplayItemsCombiner
import app.menu.display.GridViewEnabledForRestaurantMediator as GridViewMediator
import app.menu.display.MenuDisplayCombiner
import app.menu.feature.AllergenNavigator
import app.menu.feature.BasketErrorPresenter
import app.menu.feature.MenuItemActionHandler
import app.menu.feature.MenuNavigationHandler
import app.menu.recommendations.NetworkError as MenuError
import app.menu.recommendations.MenuRepository
import app.menu.search.DisplaySearchMediatorFactory as SearchMediatorFactory
import menu.stampcard.StampCardDiscountToggleInvertUseCase
import menu.stampcard.StampCardDiscountToggleStateUseCase
import app.menu.tellenia.StampCardStatusUseCase
import app.menu.tellenia.StampCardSubscriptionCheckUseCase
import app.menu.dialogs2.TimerWrapper
import menu.usecase.AddToBasket as AddToBasketParams
import menu.usecase.AddToBasketUseCase
import menu.usecase.BasketItemChangedUseCase
import menu.usecase.FetchCrossSellRecommendationsUseCase
import menu.usecase.GetCategoryDisplayItemsUseCase
import menu.usecase.GetDishesUseCase
import menu.usecase.GetMenuManifestUseCase
import menu.usecase.GetMenuOverrideUseCase
import menu.usecase.LoadBasketForRoleUseCase as LeaveValviVanBasketUseCase
import menu.usecase.RemoveFromBasketParams
import menu.usecase.RemoveFromBasketUseCase
import menu.usecase.MenuDishesUseCase as ShowDishesUseCase
import menu.usecase.ItemSelectorHandler as ShowItemSelectorUseCase
import menu.usecase.MenuQueryServiceTypeUpdater as SwitchMenuUseCase
import menu.usecase.SwitchServiceTypeForTempOfflineUseCase
import menu.usecase.SwitchServiceTypeUseCase
import menu.usecase.UpdateBasketUseCase
import menu.usecase.UpdateLocationUseCase
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.analytics.MenuAnalyticsEvents.basketAddEvent as addToBasketEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.basketErrorEvent as basketActionFailedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.basketValidEvent as basketThresholdReachedEvent
import com.renvalio.menu.analytics.basketViewedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.menuCategorySelectFrom as categoryCarouselEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.xsellApiFailure as crossSellFailedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.xsellImpression as crossSellShownEvent
import com.renvalio.menu.analytics.crossSellTitleShownEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.addToBasketSuccess as itemAddedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.updateBasketAttempt as itemClickedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.selectedVariationIdAndPrice as itemNameAndPrice
import com.renvalio.menu.analytics.MenuAnalyticsEvents.removeFromBasketSuccess as itemRemovedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.updateBasketSuccess as itemUpdatedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.addToBasketAttempt as itemViewedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.basketRemoveEvent as removeFromBasketEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.searchOrigin as searchResultOrigin
import com.renvalio.menu.analytics.MenuAnalyticsEvents.basketUpdateEvent as updateBasketEvent
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.model.ItemActions
import com.renvalio.menu.model.LocationInfo
import com.renvalio.menu.model.MenuQuery
import com.renvalio.menu.model.ProductItem
import com.renvalio.menu.model.ServiceFeeType
import java.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Parameters without val are used only while properties and init blocks are being initialised.
 * They feed the combiners, the delegates and the stamp card streams, and the view model keeps no
 * reference to them afterwards.
 */
class MenuViewModel(
    savedStateHandle: SavedStateHandle,
    private val menuRepository: MenuRepository,
    private val getMenuManifestUseCase: GetMenuManifestUseCase,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: SwitchMenuUseCase,
    private val crossSellUseCase: FetchCrossSellRecommendationsUseCase,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkRestaurantVisitedUseCase,
    private val displayBasketTrayMapper: BasketTrayViewStateMapper,
    private val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: MenuDetailsMapper,
    private val displayErrorMapper: ErrorStateMapper,
    private val crashLogger: CrashLogger,
    private val eventLogger: EventLogger,
    displayFavouriteItemsMapper: FavouriteMapper,
    private val timerWrapper: TimerWrapper,
    private val eventTracker: CarouselEventTracker,
    displayItemsMediator: DisplayItemsCombiner,
    displaySearchItemsMediatorFactory: SearchMediatorFactory,
    private val basketChangesMapper: DisplayItemMapper,
    updateOfferNotifications: UpdateOfferNotificationsDelegate,
    getItemAndCategoryOfferMessagesDelegate: GetItemAndCategoryOfferMessagesDelegate,
    displayMenuMediator: MenuDisplayCombiner,
    private val showDishesUseCase: ShowDishesUseCase,
    private val showItemSelectorUseCase: ShowItemSelectorUseCase,
    private val checkoutNavigator: MenuNavigationHandler,
    private val allergensNavigator: AllergenNavigator,
    setupFreeItemDataUpdate: SetupFreeItemDataUpdateDelegate,
    private val completeFreeItem: FreeItemUiHandler,
    private val getDishesUseCase: GetDishesUseCase,
    private val clock: Clock,
    offerMessagesRedesignFeature: MenuOfferMessagesRedesignFeature,
    private val utmCampaign: String,
    private val serviceTypeHintResolver: ServiceTypeResolver,
    private val basketLoader: BasketLoader,
    private val itemsNavigator: MenuItemActionHandler,
    private val basketErrorNavigator: BasketErrorPresenter,
    private val updateLocationUseCase: UpdateLocationUseCase,
    stampCardSubscriptionCheckUseCase: StampCardSubscriptionCheckUseCase,
    stampCardStatusUseCase: StampCardStatusUseCase,
    stampCardDiscountToggleStateUseCase: StampCardDiscountToggleStateUseCase,
    private val stampCardDiscountToggleInvertUseCase: StampCardDiscountToggleInvertUseCase,
    private val getMenuOverrideUseCase: GetMenuOverrideUseCase,
    private val analyticsCategoryHorizontalMapper: MenuSummaryMapper,
    private val switchServiceTypeForTempOfflineUseCase: SwitchServiceTypeForTempOfflineUseCase,
    private val carouselComposeTracker: CarouselTracker,
    private val favouritesTracker: FavouritesEventTracker,
    private val valviVanBasketUiModelFactory: CyneZaUiMapper,
    private val leaveValviVanBasket: LeaveValviVanBasketUseCase,
    private val getCategoryDisplayItemsUseCase: GetCategoryDisplayItemsUseCase,
    private val basketItemChangedUseCase: BasketItemChangedUseCase,
    private val gridAllowedRestaurantsDelegate: GridViewEligibility,
    private val authStateProvider: AuthStateProvider,
    gridViewEnabledForRestaurantMediator: GridViewMediator,
) : CoroutineViewModel() {

    // Holds the coroutine that waits for the user to log in. subscribeToAuthStateProviderFlow
    // checks whether this job is still active, so repeated login prompts never start a second
    // waiter.
    private var authStateJob: Job? = null

    // Flags kept in the saved state so they survive process death
    private var hasInteractedWithAllergenDialogs: Boolean by SavedStateBooleanDelegate(savedStateHandle, false)
    // Starts true and is cleared when a basket loads or the user acts on collection, delivery or
    // preorder item actions. Its current value goes to the item action handler with every action.
    private var displayViewItemsUserPrompt: Boolean by SavedStateBooleanDelegate(savedStateHandle, true)
    // Written asynchronously by showMenu once the referral check returns. A checkout started
    // before that coroutine finishes therefore reads the stored default, false.
    private var hasMenuOpenedFromReferralCampaign: Boolean by SavedStateBooleanDelegate(savedStateHandle, false)

    // Written only by the checkout navigation handler, which gets this stream through the group
    // order navigation parameters.
    val groupCheckoutEvents = MutableLiveData<SingleLiveEvent<GroupCheckoutEvent>>()
    val confirmParticipantOrderEvents = MutableLiveData<SingleLiveEvent<ParticipantOrderEvent>>()
    // Shared outlet for screen navigation and prompts. Most handlers set it directly with value,
    // while openMenuAtLocation and showBasketMessage use postValue, so those two arrive on a later
    // main-thread pass.
    val navigationEvents = MutableLiveData<SingleLiveEvent<MenuNavigation>>()
    val basketItemEvents = MutableLiveData<SingleLiveEvent<BasketItemEvent>>()
    val basketMessageEvents = MutableLiveData<SingleLiveEvent<BasketMessageEvent>>()
    // Filled from the combined cross-sell, menu, basket, stamp card and override input in the
    // second init block. Swipe removal, undo and unavailable-item handling also edit it directly,
    // and those local edits last only until that combined input emits again.
    private val _displayBasket = MediatorLiveData<DisplayBasket>()
    private val _selectedCategory = MutableLiveData<CategorySelection>()
    // Backed by the SavedStateHandle key, so a query survives process death. Every assignment
    // reruns the menu switchMap, which then reloads the items and the basket.
    private val menuQuery: MutableLiveData<MenuQuery> = savedStateHandle.getLiveData("menu_query_data")
    private val _searchQuery = MutableLiveData<String>()
    // Shared with the override use case, the offer notification delegate and the category
    // builders. This class sets it to NO_BASKET when no basket can be loaded and to BASKET_ERROR
    // whenever a basket error is shown.
    val basketStatus = MutableLiveData<BasketStatus>()
    // A null value means no basket is loaded. The menu is added as a source in the first init
    // block, and basket use cases, replace and change events and prompt clearing also write it
    // directly.
    private val basket = MediatorLiveData<Basket?>()
    // Display errors in the order they were added. addError appends to it, a retry clears it
    // completely and a dismiss removes one entry unless that entry is a SourcedError.
    private val _errors = MutableLiveData<List<DisplayError>>()
    // Passed into the add, update, remove, switch and stamp card use cases, which set it
    // themselves. addDishItem and addProductItem read it to drop taps while it is SyncStarted.
    private val _basketUpdateState = MutableLiveData<BasketUpdateState>()
    // Written only by onCrossSellLoaded and onCrossSellFailed. The source added in
    // observeCrossSellInput starts a new fetch each time crossSellInput emits.
    private val crossSell = MediatorLiveData<CrossSellResult>()
    // Passed to the offer notification, offer message, free item and item selector code. This
    // class only ever reads its current value.
    private val menuExtras = MediatorLiveData<MenuExtras>()
    // Only the offer message delegate receives it for filling, and that delegate runs only when
    // the redesign feature is enabled. With the feature off, nothing here writes it and it stays
    // null.
    private val menuOptions = MediatorLiveData<MenuOptions?>()

    // Each new query replaces the previous liveData block as the source. On failure nothing is
    // emitted, so observers keep the last menu while an error is appended through showMenuError.
    private val menu: LiveData<Menu> = menuQuery.switchMap { query ->
        liveData {
            // The manifest request runs inside the liveData builder, so it starts only once
            // something observes menu, directly or through one of the derived streams.
            when (val result = getMenuManifestUseCase.getMenuManifest(GetMenuManifestUseCase.MenuQueryParams(query))) {
                is Attempt.Success -> {
                    // The menu is emitted before the override request is launched, so menu.value
                    // is already set when the override lands and the screen reads it.
                    emit(result.value)
                    // The override (items off sale, fees, rating) loads once the menu is out.
                    getMenuOverride(result.value, query.locationInfo, basketStatus)
                }
                is Attempt.Failure -> showMenuError(result.value)
            }
        }
    }

    // Stays null until the first successful override load. A failed load leaves the previous value
    // in place, so after a menu reload the old override remains until a new one arrives.
    private val menuOverride = MutableLiveData<MenuOverride?>()

    // Zips the basket with the update state and treats a missing state as SyncIdle. The menu's
    // service type and the override's delivery fees are read only at mapping time, so a change to
    // either one alone does not remap the tray. The cast lets collapseBasketTray write to the
    // result.
    private val _basketTray = combinePair(basket, _basketUpdateState).distinctUntilChanged().map { (currentBasket, state) ->
        displayBasketTrayMapper.toTrayViewState(
            currentBasket to (state ?: BasketUpdateState.SyncIdle),
            menu.value?.serviceType,
            menuOverride.value?.deliveryFees,
        )
    } as MutableLiveData<DisplayBasketTray>

    // Fetches the item list for every emitted menu using its URLs and group id. It passes the
    // query's refreshMenuAsOf, which reloadMenu(true) sets to the current instant. The repository
    // result is folded into an Attempt, and failures go to showMenuError.
    private val menuItems: LiveData<List<MenuItem>> = menu.switchMap {
        runAsyncLiveData(::showMenuError) {
            menuRepository.getMenuItems(it.itemsUrl, it.itemDetailsUrl, it.menuGroupId, menuQuery.value?.refreshMenuAsOf)
                .fold({ error -> Attempt.failure(error) }, { items -> Attempt.success(items) })
        }
    }

    // Starts as null and is replaced through the grid eligibility delegate when a
    // GridRestaurantsUpdatedEvent arrives.
    private val allowedGridRestaurants = MutableLiveData<Set<String>?>(null)
    // One flag shared by the item list, the search results and the menu display, so all three
    // switch layout together.
    private val isGridViewEnabled = gridViewEnabledForRestaurantMediator.isGridViewEnabled(
        allowedGridRestaurants,
        menu,
        gridAllowedRestaurantsDelegate,
    )

    // Item list display that is recomputed whenever any of its seven sources changes, including
    // the basket, so basket quantities stay reflected on items.
    val displayItems: LiveData<DisplayMenuItems> = displayItemsMediator.observeDisplayItems(
        menuItems,
        menuOverride,
        basket,
        menu,
        menuExtras,
        menuOptions,
        isGridViewEnabled,
    )

    // Builds a new search mediator for this view model. The query arrives as a Flow of
    // _searchQuery, and the flow collection is tied to viewModelScope.
    val searchResults: LiveData<DisplaySearchResults> = displaySearchItemsMediatorFactory.create().filter(
        menu,
        menuItems,
        menuOverride,
        basket,
        _searchQuery.asFlow(),
        menuExtras,
        menuOptions,
        viewModelScope,
        isGridViewEnabled,
    )

    // Written by the item selector use case through the Display outputs that showItemSelector
    // builds.
    private val _itemSelectorState = MutableLiveData<SingleLiveEvent<ItemSelectorState>>()
    // After it is built, it is edited locally by remove and clear events, and those edits hold
    // until the builder's sources next produce a list.
    private val _favouriteItems: MutableLiveData<List<DisplayFavouriteItem>> =
        buildFavourites(menu, menuItems, menuOverride, displayFavouriteItemsMapper)
    // Passed to the free item setup and completion handlers, which post their UI events here.
    private val _freeItemEvents = MediatorLiveData<SingleLiveEvent<FreeItemUiEvent>>()

    // Each new set of order-state parameters replaces the dish showcase collection with a fresh
    // observeDishes flow.
    private val dishShowcaseItems: LiveData<List<DisplayDishItem>> =
        buildOrderState(menu, menuItems, menuOverride, basket).switchMap { params ->
            showDishShowcase(params)
        }

    // Set to true before each menu load and each service type switch, so the display can react
    // before the new menu arrives.
    private val menuReloadEvents = MutableLiveData<SingleLiveEvent<Boolean>>()
    // Starts as NoReference and is read by the menu display combiner.
    private val loadState = MutableLiveData(SingleLiveEvent<DisplayLoadState>(DisplayLoadState.NoReference))

    // Both stamp card use cases are fed the menu as a Flow, and their results are turned back into
    // LiveData for the combiner.
    val menuDisplay: LiveData<DisplayMenu> = displayMenuMediator.getMenuLiveData(
        menu,
        basket,
        menuOverride,
        menuExtras,
        stampCardSubscriptionCheckUseCase(menu.asFlow()).asLiveData(),
        stampCardStatusUseCase(menu.asFlow()).asLiveData(),
        _errors,
        dishShowcaseItems,
        menuOptions,
        menuReloadEvents,
        displayItems,
        loadState,
        isGridViewEnabled,
    )

    // Category list events derived from the menu, its display, the override, the query, the basket
    // and the basket status.
    val categoryEvents: LiveData<SingleLiveEvent<CategoryListEvent>> =
        buildDisplayState(menu, menuDisplay, menuOverride, menuQuery, basket, basketStatus)
    // Category navigation events derived from the menu, the override, the basket and the basket
    // status.
    val categoryNavigationEvents: LiveData<SingleLiveEvent<CategoryNavigationEvent>> =
        buildMenuState(menu, menuOverride, basket, basketStatus)
    // Set by showOfflineBanner when the temporary-offline logic reports a status, and by
    // hideBanner.
    private val _bannerState = MutableLiveData<BannerState>()
    // cyneZa below exposes this same instance. The second init block casts the public property
    // back to MediatorLiveData to add its source.
    private val _cyneZa = MediatorLiveData<ValviVanBasketUiModel>()
    val cyneZa: LiveData<ValviVanBasketUiModel> = _cyneZa
    // Category id chosen by CategoryFilterEvent. It has no initial value.
    private val categoryFilter = MutableLiveData<String>()
    // Must stay below menu and displayItems, because createCategoryDisplayItems reads both while
    // the object is being initialised and Kotlin initialises properties in declaration order.
    val categoryDisplayItems: LiveData<DisplayMenuItems> = createCategoryDisplayItems()

    // Placed after menu so the source can be added. Every emitted menu, including reloads and
    // service type switches, triggers a new basket load.
    init {
        basket.addSource(menu) { loadedMenu ->
            if (loadedMenu != null) {
                // The null check skips a null menu value, which LiveData can deliver.
                loadBasket(loadedMenu)
            }
        }
    }

    // Declared between the two init blocks because the second block and observeCrossSellInput read
    // it. Moving it below them would leave it null at that point.
    private val crossSellInput: LiveData<Triple<Menu, Basket?, List<MenuItem>>> =
        buildMenuBasket(menu, basket, menuItems)

    // Wires the basket sheet and the group order model, starts cross-sell loading, and starts the
    // offer and free item delegates, all once per view model.
    init {
        _displayBasket.addSource(
            combine4(
                crossSell,
                crossSellInput,
                stampCardDiscountToggleStateUseCase(basket),
                menuOverride,
                { crossSells, (currentMenu, currentBasket, _), toggleState, override ->
                    DisplayBasketMapperInput(override, currentMenu, currentBasket, crossSells, toggleState)
                },
            ),
        ) { input ->
            if (input != null) {
                // Skips null inputs from the combiner, so the basket sheet keeps its last value
                // until every input has a value.
                _displayBasket.value = displayBasketMapper.map(input)
            }
        }
        (cyneZa as MediatorLiveData<ValviVanBasketUiModel>).addSource(
            combine3(_displayBasket, basket, menuDisplay) { displayBasket, currentBasket, display ->
                DisplayCyneZa(displayBasket, currentBasket?.groupSummary, display.restaurantId)
            },
        ) { input ->
            _cyneZa.value = valviVanBasketUiModelFactory.mapToUiModel(input!!, ::onEvent)
        }
        // Must run after crossSellInput is assigned.
        observeCrossSellInput()
        // The delegate receives the menu, menuExtras and basketStatus streams along with the
        // scope.
        updateOfferNotifications.observeMenuData(
            OfferNotificationsDataFromMenuViewModel(viewModelScope, menu, menuExtras, basketStatus),
        )
        // Runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            // When the feature is off, the offer message delegate never runs, so menuOptions gets
            // no value from it.
            if (offerMessagesRedesignFeature.isEnabled()) {
                getItemAndCategoryOfferMessagesDelegate(
                    GetItemAndCategoryOfferMessagesDelegate.DataFromMenuViewModel(viewModelScope, menu, menuItems, menuExtras, menuOptions),
                )
            }
            // menuExtras.value is read when this line runs, so the free item setup gets whatever
            // extras exist at that moment, possibly null, rather than later updates.
            setupFreeItemDataUpdate(
                SetupFreeItemDataUpdateDelegate.DataFromMenuViewModel(viewModelScope, crossSellInput, _freeItemEvents, navigationEvents, menuExtras.value),
            )
        }
    }

    // Lazy, so the first read fixes the value for the view model's life. If menuDisplay has no
    // value at that first read, the result is false, and a later switch to the product grid is not
    // picked up.
    private val isCompactLayout by lazy {
        val display = menuDisplay.value
        display != null && display.isProductGrid
    }

    // Dish showcase items never carry the buy-one offer flags. The event's variation id is passed
    // through, and the dish type is kept in the tracking.
    private fun dispatchOpenDishShowcaseItemEvent(event: OpenDishShowcaseItemEvent) {
        showItemSelector(event, false, false, event.variationId, BasketActionOriginTracking.DishShowcase(event.type))
    }

    // The delegate writes the new allow set into allowedGridRestaurants, which updates
    // isGridViewEnabled.
    private fun updateGridAllowedRestaurants(restaurantIds: Set<String>) {
        gridAllowedRestaurantsDelegate.updateAllowSet(restaurantIds, allowedGridRestaurants)
    }

    // Only the item's first category is used. With no category ids, the empty id normally matches
    // no category, so both offer flags fall back to false.
    private fun dispatchOpenProductItemEvent(event: OpenProductItemEvent) {
        val categoryId = event.item.categoryIds.firstOrNull()
        val category = findCategory(categoryId ?: "")
        showItemSelector(event, category?.hasBogof ?: false, category?.hasBogohp ?: false)
    }

    // Does nothing until a menu is loaded. The use case writes the basket and update state itself.
    // Success reloads basket-dependent data and logs update events, and failure shows the basket
    // error and logs the failure. forceUpdate defaults to false.
    private fun updateItemInBasket(
        product: BasketProduct,
        productId: String,
        productName: String,
        hasOffer: Boolean,
        isCustomised: Boolean,
        tracking: BasketActionOriginTracking,
        forceUpdate: Boolean = false,
    ) {
        val currentMenu = menu.value
        if (currentMenu != null) {
            // Breadcrumb for crash reports, written before the request so it is recorded even if
            // the request fails.
            crashLogger.logMessage("Crumbs", "update item with basket product id: " + product.id)
            // Remembered so the threshold event is only logged when the update crosses it
            val wasThresholdMet = meetsThreshold(basket.value)
            launch {
                // The basket and update state LiveData are handed to the use case, so the tray can
                // show the sync state while this coroutine waits for the result.
                when (val result = updateBasketUseCase(product, basket, _basketUpdateState, forceUpdate)) {
                    is Attempt.Success -> {
                        val updatedBasket = result.value
                        // Called before logging, so the menu and override checks triggered by the
                        // new basket start without waiting for analytics.
                        onBasketUpdated(updatedBasket)
                        eventLogger.log(
                            itemUpdatedEvent(
                                menuVersion = currentMenu.menuVersion,
                                basket = updatedBasket,
                                productId = productId,
                                productName = productName,
                                quantity = product.quantity,
                                isComplexProduct = hasOffer,
                                isDeal = isCustomised,
                                origin = tracking,
                            ),
                        )
                        // The menu is read again here instead of using currentMenu, so this event
                        // uses whatever menu is current when the result arrives.
                        eventLogger.log(updateBasketEvent(updatedBasket, menu.value!!, menuOverride.value, product))
                        // The threshold event is logged only on a crossing. For example, false
                        // before and true after logs once, while true before and true after logs
                        // nothing.
                        if (!wasThresholdMet && meetsThreshold(updatedBasket)) {
                            eventLogger.log(
                                basketThresholdReachedEvent(updatedBasket, menu.value!!, menuOverride.value, product, tracking),
                            )
                        }
                    }

                    is Attempt.Failure -> {
                        val error = result.value
                        // The failure event logs basket.value as it is after the use case
                        // returned, not the basket captured before the request.
                        showBasketError(error)
                        eventLogger.log(
                            basketActionFailedEvent(
                                basket.value,
                                menu.value!!,
                                menuOverride.value,
                                product.id,
                                product.name,
                                product.price,
                                product.quantity,
                                error.toString(),
                                tracking,
                            ),
                        )
                    }
                }
            }
        }
    }

    // The tracking records the current search results and query, so analytics can attribute the
    // add to that search.
    private fun dispatchOpenSearchItemEvent(event: OpenSearchItemEvent) {
        showItemSelector(event, false, false, tracking = searchResultOrigin(searchResults.value, searchQuery.value))
    }

    // Retry errors cannot be dismissed and stay until a RetryEvent clears the whole list.
    private fun dispatchDismissErrorEvent(event: DismissErrorEvent) {
        if (event.error is SourcedError) {
            return
        }
        _errors.value = _errors.value?.mutate { remove(event.error) }
    }

    // Only the display basket is edited. Every line with the product id is removed, the stored
    // basket is untouched, and _displayBasket must already hold a value.
    private fun dispatchBasketItemUnavailableEvent(productId: String) {
        _displayBasket.value = _displayBasket.value!!.copy(
            basketItems = _displayBasket.value!!.basketItems.mutate { removeAll { it.productId == productId } },
        )
    }

    // Called after each menu load and from checkBasketAndLoadMenu. A failure is ignored and the
    // existing override stays. A success replaces it, which updates the tray, items and display
    // that read it.
    private fun getMenuOverride(menu: Menu, locationInfo: LocationInfo, basketStatus: MutableLiveData<BasketStatus>) {
        viewModelScope.launch {
            getMenuOverrideUseCase.getMenuOverride(GetMenuOverrideUseCase.MenuOverrideParams(menu, locationInfo, basketStatus)).fold(
                onFailure = { },
                onSuccess = { menuOverride.value = it },
            )
        }
    }

    // Requires favouriteItems to have a value. The Favourites tracking makes addItemsToBasket also
    // report the favourites add on success.
    private fun dispatchAddAllFavouritesEvent() {
        addItemsToBasket(
            basketChangesMapper.mapFavourites(favouriteItems.value!!),
            emptyList(),
            emptyList(),
            BasketActionOriginTracking.Favourites,
        )
    }

    // Only tracks the attempt. The conversation id is null while no override is loaded.
    private fun dispatchAddAllFavouritesClickedEvent() {
        favouritesTracker.trackAttemptAddFavourites(favouriteItems.value!!, menuOverride.value?.conversationId)
    }

    // A null header or fee object yields a null field, which is not equal to None, so both fee
    // flags come out true when the display has no fee data.
    private fun dispatchServiceFeesClickedEvent() {
        val deliveryInfo = menuDisplay.value?.header?.deliveryInfo
        val isDelivery = menuDisplay.value?.serviceInfo?.serviceType == ServiceType.DELIVERY
        val hasServiceFee = menuDisplay.value?.header?.dynamicServiceFee?.collection != ServiceFeeType.None
        val hasSmallOrderFee = menuDisplay.value?.header?.dynamicServiceFee?.delivery != ServiceFeeType.None
        navigationEvents.value = SingleLiveEvent(ShowServiceFees(deliveryInfo, isDelivery, hasServiceFee, hasSmallOrderFee))
    }

    // The handler gets addItemsToBasket as a callback, so a chosen free item is added through the
    // same path and analytics as any other item.
    private fun dispatchFreeItemSelectedEvent(selection: FreeItemSelection) {
        completeFreeItem.handleUiEvent(
            FreeItemUiHandler.DataFromMenuViewModel(crossSellInput, _freeItemEvents, selection, menuExtras.value, ::addItemsToBasket),
        )
    }

    // Asks the screen to close the menu.
    private fun dispatchCloseMenuEvent() {
        navigationEvents.value = SingleLiveEvent(CloseMenu)
    }

    // The new basket replaces the current one, and every stream built on basket recalculates from
    // it.
    private fun dispatchBasketReplacedEvent(event: BasketReplacedEvent) {
        basket.value = event.basket
    }

    // Bundles the group order streams and the two saved flags for the checkout handler, which
    // decides what to emit.
    private fun navigateToGroupCheckout(
        event: MenuEvent,
        currentMenu: Menu,
        currentDisplayBasket: DisplayBasket,
        override: MenuOverride?,
    ) {
        val params = MenuNavigationHandler.NavigationParams.GroupOrder(
            event,
            navigationEvents,
            basketItemEvents,
            groupCheckoutEvents,
            currentMenu,
            currentDisplayBasket,
            override,
            hasInteractedWithAllergenDialogs,
            hasMenuOpenedFromReferralCampaign,
        )
        // The handler emits on the navigation, basket item and group checkout streams that were
        // passed in the parameters.
        checkoutNavigator.handle(params)
    }

    // Requires both menuQuery and menu to hold values. The helper inspects the new basket and can
    // reload the override or add an error through the callbacks passed in.
    private fun onBasketUpdated(updatedBasket: Basket) {
        val locationInfo = menuQuery.value!!.locationInfo
        checkBasketAndLoadMenu(updatedBasket, menu.value!!, locationInfo, basketStatus, ::addError, ::getMenuOverride)
    }

    // A logged-in user gets a basket load, and everyone else is sent to login with an auth
    // watcher.
    private fun dispatchLoginClickedEvent() {
        if (authStateProvider.isLoggedIn()) {
            loadUserBasket()
        } else {
            showLogin()
        }
    }

    // Setting EMPTY still gives the combined basket sheet input a value, so the basket shows
    // without recommendations instead of waiting.
    private fun onCrossSellFailed(error: Throwable) {
        DebugLog.logVerbose("Cross Sell Api call failed with " + error.message + "; displaying nothing")
        eventLogger.log(crossSellFailedEvent())
        crossSell.value = CrossSellResult.EMPTY
    }

    // Requires a loaded basket. Only the offer prompts are cleared, locally, and the other prompt
    // fields and the summary are kept.
    private fun dispatchClearBasketPromptsEvent() {
        val currentBasket = basket.value!!
        val details = currentBasket.basketSummary
        val prompts = currentBasket.basketSummary.prompts
        basket.value = currentBasket.copy(
            basketSummary = details.copy(prompts = prompts?.copy(offers = emptyList())),
        )
    }

    // Stores the result before logging, so the basket sheet updates even if analytics is slow.
    private fun onCrossSellLoaded(result: CrossSellResult) {
        crossSell.value = result
        if (result.algorithmCrossSell != null) {
            val recommendations = result.algorithmCrossSell
            // At most the first three names are logged. Five recommendations log names one to
            // three, and two log both.
            val names = recommendations.recommendations.take(3).map { it.name }
            eventLogger.log(crossSellShownEvent(names, recommendations.conversationId))
        }
        if (result.brandedCrossSell != null) {
            val promotedItems = result.brandedCrossSell
            eventLogger.log(crossSellTitleShownEvent(promotedItems.conversationId))
        }
    }

    // Requires menuDisplay to hold a value. The handler receives the offline state, the prompt
    // flag, the display, the navigation stream and the layout flag.
    private fun handleItemActions(actions: ItemActions) {
        itemsNavigator.handle(
            MenuItemActionHandler.Params(
                actions,
                isOffline(),
                displayViewItemsUserPrompt,
                menuDisplay.value!!,
                navigationEvents,
                isCompactLayout,
            ),
        )
    }

    // A null list counts as no favourites.
    private fun hasFavourites(): Boolean = !_favouriteItems.value.isNullOrEmpty()

    // Logs an incomplete item as a failed basket action with the fixed reason and Other origin,
    // without touching the basket.
    private fun dispatchIncompleteItemEvent(event: IncompleteItemEvent) {
        eventLogger.log(
            basketActionFailedEvent(
                basket.value,
                menu.value!!,
                menuOverride.value,
                event.product.id,
                event.product.name,
                event.product.price,
                event.product.quantity,
                "Item incomplete",
                BasketActionOriginTracking.Other,
            ),
        )
    }

    // Acts only for a basket with a group summary. The group role picks the basket to load,
    // success closes the menu, and a failure is ignored.
    private fun dispatchLeaveGroupOrderEvent() {
        val currentBasket = basket.value
        if (currentBasket != null) {
            val group = currentBasket.groupSummary
            if (group != null) {
                launch {
                    leaveValviVanBasket.loadBasketForRole(group.groupRole()).fold(
                        onFailure = { },
                        onSuccess = { navigationEvents.value = SingleLiveEvent(CloseMenu) },
                    )
                }
            }
        }
    }

    // True when any of the four delivery, collection or preorder flags is open. A display without
    // service info counts as unavailable.
    private fun isServiceAvailable(): Boolean {
        val serviceInfo = menuDisplay.value?.serviceInfo
        return serviceInfo != null && (
            serviceInfo.isOpenForDelivery ||
                serviceInfo.isOpenForCollection ||
                serviceInfo.isOpenForDeliveryPreorder ||
                serviceInfo.isOpenForCollectionPreorder
            )
    }

    // Setting the filter triggers categoryDisplayItems to compute the items for that category.
    private fun dispatchCategoryFilterEvent(categoryId: String) {
        categoryFilter.value = categoryId
    }

    // Reports the impression of one carousel item with its id.
    private fun dispatchCarouselImpressionEvent(event: CarouselImpressionEvent) {
        trackCarouselImpression(event.item, event.id)
    }

    // tryLoadBasket reports at once whether a basket exists and updates basket through the scope.
    // With none, the status becomes NO_BASKET. The temporary-offline use case then watches the
    // menu, basket and loaded override to switch service type or show the offline banner.
    private fun loadBasket(currentMenu: Menu) {
        val hasBasket = basketLoader.tryLoadBasket(
            BasketLoader.Params(viewModelScope, basket, currentMenu, ::showBasketError),
        )
        // A loaded basket means the user has already added items, so the item-prompt flag is
        // cleared.
        if (hasBasket) {
            displayViewItemsUserPrompt = false
        } else {
            basketStatus.value = BasketStatus.NO_BASKET
        }
        switchServiceTypeForTempOfflineUseCase(
            SwitchServiceTypeForTempOfflineUseCase.Params(
                menu.asFlow(),
                basket.asFlow(),
                menuOverride.asFlow().filterNotNull(),
                hasBasket,
                viewModelScope,
                ::switchServiceType,
                ::showOfflineBanner,
            ),
        )
    }

    // Requires both a basket and a menu to be loaded.
    private fun dispatchBasketViewedEvent() {
        eventLogger.log(basketViewedEvent(basket.value!!, menu.value!!, menuOverride.value))
    }

    // Each input starts its own request, and the result is routed to the loaded or failed handler.
    private fun loadCrossSellItems(input: Triple<Menu, Basket?, List<MenuItem>>) {
        launch {
            when (val result = crossSellUseCase.fetchRecommendations(input)) {
                is Attempt.Success -> onCrossSellLoaded(result.value)
                is Attempt.Failure -> onCrossSellFailed(result.value)
            }
        }
    }

    // Requires a query. A GOOGLE_PLACES source with coordinates opens the geo location editor, an
    // AREA source with a non-empty area id opens the area editor, and anything else, such as an
    // area search with an empty id, closes the menu.
    private fun dispatchChangeLocationEvent() {
        val locationInfo = menuQuery.value!!.locationInfo
        navigationEvents.value =
            if (locationInfo.searchType == LocationSource.GOOGLE_PLACES && locationInfo.geoLocation != null) {
                SingleLiveEvent(
                    EditGeoLocation(
                        locationInfo.areaId,
                        locationInfo.geoLocation.latitude,
                        locationInfo.geoLocation.longitude,
                    ),
                )
            } else if (locationInfo.searchType == LocationSource.AREA && locationInfo.areaId.isNotEmpty()) {
                SingleLiveEvent(EditAreaLocation(locationInfo.areaId))
            } else {
                SingleLiveEvent(CloseMenu)
            }
    }

    // The reload signal is set before the query, so the display sees a reload in progress before
    // the menu switchMap starts the new request.
    private fun loadMenu(query: MenuQuery) {
        menuReloadEvents.value = SingleLiveEvent(true)
        menuQuery.value = query
    }

    private fun dispatchOpenItemEvent(event: OpenItemEvent) {
        showItemSelector(event, false, false)
    }

    // Without refresh, the same query is assigned again. The new assignment still notifies the
    // switchMap, which builds a new block, so the menu is requested again.
    private fun reloadMenu(refresh: Boolean) {
        val query = menuQuery.value
        if (query != null) {
            if (refresh) {
                // A new timestamp forces the query to be seen as changed
                loadMenu(query.copy(refreshMenuAsOf = clock.instant().toString()))
            } else {
                loadMenu(query)
            }
        }
    }

    // Clears the prompt flag. On a delivery menu the menu is reloaded with a query that requires
    // collection, using only the seo name and location from the old query. A collection menu
    // handles the actions, and dine-in ignores them.
    private fun dispatchCollectionItemActionsEvent(actions: ItemActions) {
        displayViewItemsUserPrompt = false
        val display = menuDisplay.value
        if (display != null) {
            when (display.serviceInfo.serviceType) {
                ServiceType.DELIVERY -> {
                    val query = menuQuery.value
                    if (query != null) {
                        loadMenu(
                            MenuQuery(query.restaurantSeoName, query.locationInfo, ServiceTypeRequirement.REQUIRE_COLLECTION),
                        )
                    }
                }

                ServiceType.COLLECTION -> handleItemActions(actions)
                ServiceType.DINE_IN -> Unit
            }
        }
    }

    // A quick add logs a click event with the quantity. Otherwise a viewed event is logged with
    // the name and price that itemNameAndPrice picks from the variations. The menu version is
    // empty before a menu loads.
    private fun trackItemViewed(
        itemName: String,
        itemId: String,
        variations: List<DisplayItemSelectorVariation>,
        price: Double,
        quantity: Int,
        hasOffer: Boolean,
        isCustomised: Boolean,
        isQuickAdd: Boolean,
        isPopular: Boolean,
        tracking: BasketActionOriginTracking,
    ) {
        val menuVersion = menu.value?.menuVersion ?: ""
        val (name, variationPrice) = itemNameAndPrice(itemName, price, variations)
        if (isQuickAdd) {
            eventLogger.log(itemClickedEvent(menuVersion, basket.value, name, itemId, quantity, hasOffer, isCustomised, tracking))
        } else {
            eventLogger.log(
                itemViewedEvent(
                    menuVersion,
                    basket.value,
                    name,
                    itemId,
                    variationPrice,
                    quantity,
                    hasOffer,
                    isCustomised,
                    isPopular,
                    tracking,
                ),
            )
        }
    }

    // Mirror of the collection handler. A delivery menu handles the actions, a collection menu
    // reloads with a query that requires delivery, and dine-in ignores them.
    private fun dispatchDeliveryItemActionsEvent(actions: ItemActions) {
        displayViewItemsUserPrompt = false
        val display = menuDisplay.value
        if (display != null) {
            when (display.serviceInfo.serviceType) {
                ServiceType.DELIVERY -> handleItemActions(actions)
                ServiceType.COLLECTION -> {
                    val query = menuQuery.value
                    if (query != null) {
                        loadMenu(
                            MenuQuery(query.restaurantSeoName, query.locationInfo, ServiceTypeRequirement.REQUIRE_DELIVERY),
                        )
                    }
                }

                ServiceType.DINE_IN -> Unit
            }
        }
    }

    // A line with no sub items becomes a Product with its options, and any other line becomes a
    // Deal with its sub items. The product id is used for both id fields in either case.
    private fun toBasketProduct(displayBasketItem: DisplayBasketItem): BasketProduct {
        val isSimple = displayBasketItem.subItems.isEmpty()
        return when (isSimple) {
            true -> BasketProduct.Product(
                displayBasketItem.productId,
                displayBasketItem.productId,
                displayBasketItem.quantity,
                displayBasketItem.name,
                displayBasketItem.itemPrice,
                displayBasketItem.isComplex,
                SimpleProductDetails(displayBasketItem.productId, displayBasketItem.quantity, displayBasketItem.options),
            )

            false -> BasketProduct.Deal(
                displayBasketItem.productId,
                displayBasketItem.productId,
                displayBasketItem.quantity,
                displayBasketItem.name,
                displayBasketItem.itemPrice,
                displayBasketItem.isComplex,
                CustomisedProductDetails(displayBasketItem.productId, displayBasketItem.quantity, displayBasketItem.subItems),
            )
        }
    }

    // Preorder actions are handled directly whatever the service type, after clearing the prompt
    // flag.
    private fun dispatchPreorderItemActionsEvent(actions: ItemActions) {
        displayViewItemsUserPrompt = false
        handleItemActions(actions)
    }

    // Maps a menu-level failure to a display error and appends it.
    private fun showMenuError(error: MenuError) {
        addError(displayErrorMapper.mapMenuError(error))
    }

    // Clears every error first. With refreshMenu set, the menu reloads with a new timestamp.
    // Otherwise a menu error reloads the same query, and a basket error alone reloads only the
    // basket when a menu is present. Any other case ends with just the errors cleared.
    private fun dispatchRetryEvent(event: RetryEvent) {
        val errors = _errors.value ?: emptyList()
        _errors.value = emptyList()
        if (!event.refreshMenu) {
            val hasMenuError = errors.any { it is SourcedError && it.section == ErrorSource.MENU }
            if (!hasMenuError) {
                val hasBasketError = errors.any { it is SourcedError && it.section == ErrorSource.BASKET }
                if (hasBasketError) {
                    val currentMenu = menu.value
                    if (currentMenu != null) {
                        loadBasket(currentMenu)
                        return
                    }
                }
                return
            }
        }
        reloadMenu(event.refreshMenu)
    }

    // Emits the dietary info destination.
    private fun showDietaryInfo() {
        navigationEvents.value = SingleLiveEvent(ShowDietaryInfo)
    }

    // Feeds the search mediator through its query flow.
    private fun dispatchSearchQueryChangedEvent(query: String) {
        _searchQuery.value = query
    }

    // Records the allergen interaction in saved state, so checkout navigation sees it. Requires a
    // loaded menu.
    private fun showAllergens(itemId: String, itemName: String) {
        hasInteractedWithAllergenDialogs = true
        val restaurantSeoName = menu.value!!.restaurantSeoName
        val serviceType = menu.value!!.serviceType
        allergensNavigator.navigate(
            AllergenNavigator.Params(itemId, itemName, restaurantSeoName, serviceType, navigationEvents),
        )
    }

    // Requires a favourites list and an index inside it. Index 0 removes the first favourite.
    private fun dispatchRemoveFavouriteEvent(index: Int) {
        _favouriteItems.value = _favouriteItems.value!!.mutate { removeAt(index) }
    }

    // Needs both a menu and a basket sheet. Only a GROUP basket takes the group path, and a null
    // basket or any other mode goes to regular checkout.
    private fun dispatchCheckoutEvent(event: MenuEvent) {
        val currentMenu = menu.value
        val currentDisplayBasket = displayBasket.value
        val override = menuOverride.value
        val currentBasket = basket.value
        if (currentMenu != null && currentDisplayBasket != null) {
            if (currentBasket?.basketMode == BasketType.GROUP) {
                navigateToGroupCheckout(event, currentMenu, currentDisplayBasket, override)
            } else {
                navigateToCheckout(event, currentMenu, currentDisplayBasket, override)
            }
        }
    }

    // The use case receives the new checked state with the basket, update state and basket sheet
    // streams, and writes them itself.
    private fun dispatchStampCardDiscountToggleChangedEvent(event: StampCardDiscountToggleChangedEvent) {
        launch {
            stampCardDiscountToggleInvertUseCase(
                StampCardDiscountToggleInvertUseCase.Params(event.isChecked, basket, _basketUpdateState, _displayBasket),
            )
        }
    }

    // Without coordinates nothing is emitted. Otherwise the destination carries the menu's
    // restaurant, group, service type and the query's area and coordinates.
    private fun openMenuAtLocation(currentMenu: Menu) {
        val locationInfo = menuQuery.value!!.locationInfo
        if (locationInfo.geoLocation == null) {
            return
        }
        val destination = OpenMenuAtLocation(
            currentMenu.restaurantSeoName,
            currentMenu.menuGroupId,
            currentMenu.serviceType,
            locationInfo.areaId,
            locationInfo.geoLocation.latitude,
            locationInfo.geoLocation.longitude,
        )
        // postValue delivers this on a later main-thread pass, so the login flow can call this
        // from its coroutine.
        navigationEvents.postValue(SingleLiveEvent(destination))
    }

    // Emits only when the display header holds delivery fees.
    private fun showDeliveryFees() {
        val fees = menuDisplay.value?.header?.deliveryInfo?.deliveryFees
        if (fees != null) {
            navigationEvents.value = SingleLiveEvent(ShowDeliveryFees(fees))
        }
    }

    // The extra ids go to the list matching the product type. A Product with one id passes that id
    // as a simple id with no customised ids, and a Deal does the reverse.
    private fun addItemToBasket(product: BasketProduct, extraIds: List<String>, tracking: BasketActionOriginTracking) {
        addItemsToBasket(
            listOf(product),
            if (product is BasketProduct.Product) extraIds else emptyList(),
            if (product is BasketProduct.Deal) extraIds else emptyList(),
            tracking,
        )
    }

    // The removed product is re-added without extra ids, and the undo origin tells the add use
    // case it is an undo.
    private fun undoRemoveItem(product: BasketProduct) {
        addItemToBasket(product, emptyList(), BasketActionOriginTracking.UndoingBasketRemove)
    }

    // combine emits only after both streams have a value, so first() suspends until the display
    // and favourites are loaded. The screen opens only if the menu is online and open and
    // favourites exist.
    private fun navigateToFavouritesScreen() {
        viewModelScope.launch {
            // Waits until both the menu and the favourites are available
            combine(menuDisplay.asFlow(), favouriteItems.asFlow()) { display, favourites -> display to favourites }.first()
            if (!isOffline() && isServiceAvailable() && hasFavourites()) {
                navigationEvents.value = SingleLiveEvent(ShowFavourites)
            }
        }
    }

    // Does nothing without a menu and requires a query. The location and the threshold state are
    // read before the request, so the request and the threshold comparison use the state from when
    // the add began. The undo origin is passed as a flag.
    private fun addItemsToBasket(
        products: List<BasketProduct>,
        simpleItemIds: List<String>,
        customisedItemIds: List<String>,
        tracking: BasketActionOriginTracking,
    ) {
        val currentMenu = menu.value
        if (currentMenu != null) {
            for (product in products) {
                crashLogger.logMessage("Crumbs", "Add item with product id: " + product.id)
            }
            val locationInfo = menuQuery.value!!.locationInfo
            // Captured before the launch, so the threshold event compares against the basket as it
            // was before this add.
            val wasThresholdMet = meetsThreshold(basket.value)
            launch {
                val params = AddToBasketParams(
                    currentMenu.restaurantSeoName,
                    currentMenu.menuGroupId,
                    currentMenu.serviceType,
                    locationInfo.areaId,
                    locationInfo.geoLocation?.latitude,
                    locationInfo.geoLocation?.longitude,
                    products,
                )
                // The use case writes the basket and the update state and returns the new basket
                // or a BasketError.
                val result = addToBasketUseCase.addToBasket(
                    params,
                    simpleItemIds,
                    customisedItemIds,
                    basket,
                    _basketUpdateState,
                    tracking is BasketActionOriginTracking.UndoingBasketRemove,
                )
                when (result) {
                    is Attempt.Success -> {
                        val updatedBasket = result.value
                        onBasketUpdated(updatedBasket)
                        // A favourites add also reports the favourites, which needs favouriteItems
                        // to hold a value.
                        if (tracking is BasketActionOriginTracking.Favourites) {
                            favouritesTracker.trackAddFavourites(favouriteItems.value!!, updatedBasket.conversationId)
                        }
                        for (product in products) {
                            // With no ids to replace, each product is logged as a new add.
                            // Otherwise the add replaced existing basket lines and is logged as an
                            // update. The threshold event can follow in either case.
                            when (simpleItemIds.isEmpty() && customisedItemIds.isEmpty()) {
                                true -> {
                                    eventLogger.log(
                                        itemAddedEvent(
                                            menuVersion = currentMenu.menuVersion,
                                            basket = updatedBasket,
                                            productId = product.id,
                                            productName = product.name,
                                            quantity = product.quantity,
                                            isComplexProduct = product.isComplex,
                                            isDeal = product is BasketProduct.Deal,
                                            hasDishImage = menuItems.value!!.any { it.id == product.id && it.images.isNotEmpty() },
                                            origin = tracking,
                                        ),
                                    )
                                    eventLogger.log(
                                        addToBasketEvent(updatedBasket, menu.value!!, menuOverride.value, product, tracking),
                                    )
                                    if (!wasThresholdMet && meetsThreshold(updatedBasket)) {
                                        eventLogger.log(
                                            basketThresholdReachedEvent(
                                                updatedBasket,
                                                menu.value!!,
                                                menuOverride.value,
                                                product,
                                                tracking,
                                            ),
                                        )
                                    }
                                }

                                false -> {
                                    eventLogger.log(
                                        itemUpdatedEvent(
                                            menuVersion = currentMenu.menuVersion,
                                            basket = updatedBasket,
                                            productId = product.id,
                                            productName = product.name,
                                            quantity = product.quantity,
                                            isComplexProduct = product.isComplex,
                                            isDeal = product is BasketProduct.Deal,
                                            origin = tracking,
                                        ),
                                    )
                                    eventLogger.log(updateBasketEvent(updatedBasket, menu.value!!, menuOverride.value, product))
                                    if (!wasThresholdMet && meetsThreshold(updatedBasket)) {
                                        eventLogger.log(
                                            basketThresholdReachedEvent(
                                                updatedBasket,
                                                menu.value!!,
                                                menuOverride.value,
                                                product,
                                                tracking,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }

                    is Attempt.Failure -> {
                        // A failed add shows the basket error once, then logs one failure event
                        // for every product in the request.
                        val error = result.value
                        showBasketError(error)
                        for (product in products) {
                            eventLogger.log(
                                basketActionFailedEvent(
                                    basket.value,
                                    menu.value!!,
                                    menuOverride.value,
                                    product.id,
                                    product.name,
                                    product.price,
                                    product.quantity,
                                    error.toString(),
                                    tracking,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    // Same effect as a replaced basket: the new value flows to every basket-dependent stream.
    private fun dispatchBasketChangedEvent(event: BasketChangedEvent) {
        basket.value = event.basket
    }

    // Uses postValue, so it can be called off the main thread.
    private fun showBasketMessage(message: String) {
        val destination = ShowBasketMessage(message)
        navigationEvents.postValue(SingleLiveEvent(destination))
    }

    // Marks the basket status as errored before presenting. The presenter gets the location,
    // basket mode, supported service types and both output streams, and decides between an error
    // entry and navigation.
    private fun showBasketError(error: BasketError, isRecoverable: Boolean = true) {
        basketStatus.value = BasketStatus.BASKET_ERROR
        val locationInfo = menuQuery.value?.locationInfo
        val basketType = basket.value?.basketMode
        val serviceTypes = menu.value?.supportedServiceTypes ?: emptyList()
        basketErrorNavigator.present(
            BasketErrorPresenter.Params(error, isRecoverable, locationInfo, basketType, serviceTypes, _errors, navigationEvents),
        )
    }

    // Only a RESULT_OK result reloads anything. The use case returns the updated query, and
    // assigning it reloads the menu. The update state is then reset to SyncIdle.
    private fun dispatchUpdateLocationEvent(event: UpdateLocationEvent) {
        // RESULT_OK is the result code of a successful location update
        if (event.result.resultCode == Activity.RESULT_OK) {
            launch {
                menuQuery.value = updateLocationUseCase(menuQuery.value!!)
                _basketUpdateState.value = BasketUpdateState.SyncIdle
            }
        }
    }

    // Needs a loaded menu. When there is no basket to load, the menu is opened at the user's
    // location instead.
    private fun loadUserBasket() {
        val currentMenu = menu.value
        if (currentMenu != null) {
            val params = BasketLoader.Params(viewModelScope, basket, currentMenu, ::showBasketError)
            if (!basketLoader.tryLoadBasket(params)) {
                openMenuAtLocation(currentMenu)
            }
        }
    }

    // A missing list is treated as empty, so the first error becomes a one-item list.
    private fun addError(error: DisplayError) {
        _errors.value = (_errors.value ?: emptyList()).mutate { add(error) }
    }

    // By default the prompt is not forced and a watcher is started. ShowLoginEvent forces the
    // prompt and skips the watcher, so logging in from it does not load a basket here.
    private fun showLogin(forced: Boolean = false, observeLogin: Boolean = true) {
        navigationEvents.value = SingleLiveEvent(ShowLogin(forced))
        if (observeLogin) {
            subscribeToAuthStateProviderFlow()
        }
    }

    // Taps are dropped while a basket sync is in progress, so a dish cannot be sent twice during
    // one update.
    private fun addDishItem(item: DisplayDishItem) {
        if (basketUpdateState.value !is BasketUpdateState.SyncStarted) {
            addItemToBasket(
                basketChangesMapper.mapDishItem(item),
                emptyList(),
                BasketActionOriginTracking.DishShowcase(item.type),
            )
        }
    }

    // Dropped during a sync as well. A product the mapper cannot turn into a basket product yields
    // null, and nothing is added.
    private fun addProductItem(item: ProductItem) {
        if (basketUpdateState.value !is BasketUpdateState.SyncStarted) {
            val product = basketChangesMapper.mapProductItem(item)
            if (product != null) {
                addItemToBasket(product, emptyList(), BasketActionOriginTracking.Menu)
            }
        }
    }

    // Emits only when both the menu and the override have loaded, because reviews are mapped from
    // both.
    private fun showReviews() {
        val currentMenu = menu.value
        val override = menuOverride.value
        if (currentMenu != null && override != null) {
            val reviews = displayReviewsMapper.toMenuDetails(currentMenu, override)
            navigationEvents.value = SingleLiveEvent(ShowReviews(reviews))
        }
    }

    // Requires menuDisplay to hold a value.
    private fun showCategories() {
        navigationEvents.value = SingleLiveEvent(ShowCategories(menuDisplay.value!!.categories))
    }

    // The layout flag goes with the text, so the screen can choose the presentation.
    private fun showInfo(text: String) {
        navigationEvents.value = SingleLiveEvent(ShowInfo(text, isCompactLayout))
    }

    // The use case gets the basket sheet and the swipe-remove and update handlers as callbacks,
    // and picks between them for the changed line.
    private fun onBasketItemChanged(event: BasketItemChangedEvent) {
        basketItemChangedUseCase(
            BasketItemChangedUseCase.Params(
                event,
                viewModelScope,
                _displayBasket,
                ::dispatchSwipeRemoveEvent,
                ::updateItemInBasket,
            ),
        )
    }

    // Maps an offline status to banner state.
    private fun showOfflineBanner(status: OfflineStatus) {
        _bannerState.value = bannerStateFor(status)
    }

    // A negative position is ignored. Otherwise the line is removed from the basket sheet at once,
    // a swipe event is emitted, and the basket request runs afterwards.
    private fun dispatchSwipeRemoveEvent(event: SwipeRemoveEvent) {
        if (event.positionInDataSet < 0) {
            return
        }
        // Set inside the mutate lambda so the removed line can be used after the copy is built.
        var removedItem: DisplayBasketItem? = null
        _displayBasket.value = _displayBasket.value!!.copy(
            basketItems = _displayBasket.value!!.basketItems.mutate { removedItem = removeAt(event.positionInDataSet) },
        )
        val item = removedItem
        if (item != null) {
            basketItemEvents.value = SingleLiveEvent(ItemSwipedRemoved(item, event.positionInDataSet))
            removeItemFromBasketWithSwipeOrButton(item, event)
        }
    }

    // Needs a loaded menu. ItemRemoved with the product is emitted before the request, whatever
    // its outcome. The removal always logs the Other origin.
    private fun removeItemFromBasket(
        productIds: List<String>,
        productId: String,
        productName: String,
        hasOffer: Boolean,
        isFreeItem: Boolean,
        product: BasketProduct,
    ) {
        val currentMenu = menu.value
        if (currentMenu != null) {
            crashLogger.logMessage("Crumbs", "remove item with product id: $productIds")
            // Emitted before the use case runs, so the screen reacts to the removal without
            // waiting for the network.
            basketItemEvents.value = SingleLiveEvent(ItemRemoved(product))
            launch {
                val result = removeFromBasketUseCase.removeItems(
                    RemoveFromBasketParams(productIds, isFreeItem),
                    basket,
                    _basketUpdateState,
                )
                when (result) {
                    is Attempt.Success -> {
                        val updatedBasket = result.value
                        onBasketUpdated(updatedBasket)
                        val tracking = BasketActionOriginTracking.Other
                        eventLogger.log(
                            itemRemovedEvent(
                                menuVersion = currentMenu.menuVersion,
                                basket = updatedBasket,
                                productId = productId,
                                productName = productName,
                                origin = tracking,
                                isComplexProduct = product.isComplex,
                                isDeal = product is BasketProduct.Deal,
                            ),
                        )
                        eventLogger.log(
                            removeFromBasketEvent(
                                updatedBasket,
                                menu.value!!,
                                menuOverride.value,
                                product.id,
                                product.name,
                                product.price,
                                product.quantity,
                                tracking,
                            ),
                        )
                    }

                    is Attempt.Failure -> {
                        val error = result.value
                        showBasketError(error)
                        eventLogger.log(
                            basketActionFailedEvent(
                                basket.value,
                                menu.value!!,
                                menuOverride.value,
                                product.id,
                                product.name,
                                product.price,
                                product.quantity,
                                error.toString(),
                                BasketActionOriginTracking.Other,
                            ),
                        )
                    }
                }
            }
        }
    }

    // The line goes back into the basket sheet at its old position first, then the product is
    // re-added to the stored basket with the undo origin.
    private fun undoSwipeRemove(event: UndoSwipeRemoveEvent) {
        restoreBasketItem(event.displayBasketItem, event.positionInDataSet)
        addItemToBasket(toBasketProduct(event.displayBasketItem), emptyList(), BasketActionOriginTracking.UndoingBasketRemove)
    }

    // Sends every basket product id of the line with its free item flag. On success, the item
    // removal uses the event's origin while the basket event always logs SwipeToRemove.
    private fun removeItemFromBasketWithSwipeOrButton(item: DisplayBasketItem, event: SwipeRemoveEvent) {
        val currentMenu = menu.value
        if (currentMenu != null) {
            crashLogger.logMessage("Crumbs", "swipe remove item with product id: " + item.basketProductIds)
            launch {
                val result = removeFromBasketUseCase.removeItems(
                    RemoveFromBasketParams(item.basketProductIds, item.isFreeItem),
                    basket,
                    _basketUpdateState,
                )
                when (result) {
                    is Attempt.Success -> {
                        val updatedBasket = result.value
                        onBasketUpdated(updatedBasket)
                        eventLogger.log(
                            itemRemovedEvent(
                                menuVersion = currentMenu.menuVersion,
                                basket = updatedBasket,
                                productId = item.productId,
                                productName = item.name,
                                origin = event.basketActionOriginTracking,
                                isComplexProduct = item.isComplex,
                                isDeal = item.isDeal,
                            ),
                        )
                        eventLogger.log(
                            removeFromBasketEvent(
                                updatedBasket,
                                menu.value!!,
                                menuOverride.value,
                                item.productId,
                                item.name,
                                item.itemPrice,
                                item.quantity,
                                BasketActionOriginTracking.SwipeToRemove,
                            ),
                        )
                    }

                    is Attempt.Failure -> {
                        val error = result.value
                        // The line is restored before the error shows, so the sheet matches the
                        // basket that did not change.
                        restoreBasketItem(item, event.positionInDataSet)
                        showBasketError(error)
                        eventLogger.log(
                            basketActionFailedEvent(
                                basket.value,
                                menu.value!!,
                                menuOverride.value,
                                item.productId,
                                item.name,
                                item.itemPrice,
                                item.quantity,
                                error.toString(),
                                BasketActionOriginTracking.SwipeToRemove,
                            ),
                        )
                    }
                }
            }
        }
    }

    // The selection is stored before analytics. The carousel event is logged only with a menu and
    // a display, and only when the mapped summary yields one.
    private fun dispatchCategoryScrolledEvent(event: CategoryScrolledEvent) {
        _selectedCategory.value = CategorySelection(event.categoryId, event.position)
        val currentMenu = menu.value
        if (currentMenu != null) {
            val display = currentMenuDisplay
            if (display != null) {
                val analyticsEvent = categoryCarouselEvent(
                    analyticsCategoryHorizontalMapper.toSummary(event.categoryId, display, currentMenu, basket.value),
                    event.position,
                )
                if (analyticsEvent != null) {
                    eventLogger.log(analyticsEvent)
                }
            }
        }
    }

    // Requires menuDisplay to hold a value. An unknown id returns null.
    private fun findCategory(categoryId: String): DisplayCategory? =
        menuDisplay.value!!.categories.firstOrNull { it.id == categoryId }

    // Same as group checkout but without the group checkout stream.
    private fun navigateToCheckout(
        event: MenuEvent,
        currentMenu: Menu,
        currentDisplayBasket: DisplayBasket,
        override: MenuOverride?,
    ) {
        val params = MenuNavigationHandler.NavigationParams.RegularOrder(
            event,
            navigationEvents,
            basketItemEvents,
            currentMenu,
            currentDisplayBasket,
            override,
            hasInteractedWithAllergenDialogs,
            hasMenuOpenedFromReferralCampaign,
        )
        checkoutNavigator.handle(params)
    }

    private fun collapseBasketTray() {
        // Collapsing drops the delivery banner above the tray. The collapsed state lasts only until
        // basket or update state next changes, because the tray mapping then replaces this value.
        _basketTray.value = _basketTray.value?.copy(showDeliveryIsAvailable = false)
    }

    // The value is set from a coroutine in the view model's scope. The Job is returned to onEvent,
    // which ignores it.
    private fun dispatchConfirmParticipantOrderEvent(): Job = launch {
        confirmParticipantOrderEvents.value = SingleLiveEvent(ConfirmParticipantOrder)
    }

    // distinctUntilChanged skips triples equal to the last one. Setting the same filter again with
    // unchanged items does not rerun the use case.
    private fun createCategoryDisplayItems(): LiveData<DisplayMenuItems> =
        combineTriple(menu, displayItems, categoryFilter).distinctUntilChanged().switchMap { (currentMenu, items, categoryId) ->
            liveData {
                emit(getCategoryDisplayItemsUseCase(GetCategoryDisplayItemsUseCase.Params(items, currentMenu, categoryId)))
            }
        }

    // Requires a favourites list. The list becomes empty, not null.
    private fun clearFavourites() {
        _favouriteItems.value = _favouriteItems.value!!.mutate { clear() }
    }

    // Called once, from the second init block. A second call would register another source.
    private fun observeCrossSellInput() {
        crossSell.addSource(crossSellInput) { input -> loadCrossSellItems(input) }
    }

    // Sets the offline banner to hidden.
    private fun hideBanner() {
        _bannerState.value = BannerVisibility(false, TextResource.fromString(""))
    }

    // Emits every list the use case produces until this LiveData stops being observed.
    private fun showDishShowcase(params: ShowDishesUseCase.Params): LiveData<List<DisplayDishItem>> = liveData {
        showDishesUseCase.observeDishes(params).collect { emit(it) }
    }

    // The variation id is preselected only for VARIATION items. The click log uses the product id
    // for variations and the parent id otherwise, and a one-based position, so position 0 is sent
    // as "1".
    private fun dispatchOpenPromotedCrossSellItemEvent(event: OpenPromotedCrossSellItemEvent) {
        val type = event.variationType
        showItemSelector(
            event,
            false,
            false,
            if (type == ItemType.VARIATION) event.productId else null,
            BasketActionOriginTracking.CrossSell,
        )
        val id = if (event.variationType == ItemType.VARIATION) event.productId else event.parentId
        eventTracker.logClickedItem("menuitems", "xSellPromoted", "", (event.position + 1).toString(), id, event.conversationId)
    }

    // Same selection as promoted cross-sell, without the click log.
    private fun dispatchOpenCrossSellItemEvent(event: OpenCrossSellItemEvent) {
        showItemSelector(
            event,
            false,
            false,
            if (event.variationType == ItemType.VARIATION) event.productId else null,
            BasketActionOriginTracking.CrossSell,
        )
    }

    // Waits for the first logged-in state, loads the basket once and then completes, so a later
    // login prompt starts a new watcher.
    private fun subscribeToAuthStateProviderFlow() {
        if (authStateJob?.isActive == true) {
            return
        }
        authStateJob = launch {
            // first suspends until a true value appears.
            authStateProvider.loggedInState.first { isLoggedIn -> isLoggedIn }
            loadUserBasket()
        }
    }

    // Requires loaded menu items and a loaded menu. The use case gets the outputs to write, the
    // menu, basket and override data, the offer flags and the tracking origin.
    private fun showItemSelector(
        event: MenuEvent,
        isRestricted: Boolean,
        isDiscounted: Boolean,
        variationId: String? = null,
        tracking: BasketActionOriginTracking = BasketActionOriginTracking.Other,
    ) {
        val outputs = ShowItemSelectorUseCase.Display(_basketUpdateState, _itemSelectorState, navigationEvents)
        val data = ShowItemSelectorUseCase.Domain(
            menuItems.value!!,
            basket.value,
            menuOverride.value,
            variationId,
            menuExtras.value,
            menu.value!!.categories,
            menuOptions.value,
            menu.value!!.restaurantName,
            menu.value!!.allergenUrl,
            menu.value!!.restaurantPhoneNumber,
        )
        showItemSelectorUseCase.handleEvent(
            ShowItemSelectorUseCase.Params(event, outputs, data, isRestricted, isDiscounted, tracking),
        )
    }

    // Signals a reload first. With no basket only the query changes. Otherwise the basket switches
    // first and the query takes the basket's service type, so the new menu matches the basket. A
    // failure shows the basket error and leaves the query unchanged.
    private fun switchServiceType(serviceType: ServiceType) {
        menuReloadEvents.value = SingleLiveEvent(true)
        if (basket.value == null) {
            switchMenuUseCase.updateQueryForServiceType(serviceType.rawValue, menuQuery)
        } else {
            launch {
                crashLogger.logMessage("Crumbs", "switch to service type: " + serviceType.rawValue)
                val locationInfo = menuQuery.value!!.locationInfo
                val params = SwitchServiceTypeUseCase.Params(
                    serviceType,
                    locationInfo.areaId,
                    locationInfo.geoLocation?.latitude,
                    locationInfo.geoLocation?.longitude,
                )
                when (val result = switchServiceTypeUseCase(params, basket, _basketUpdateState)) {
                    is Attempt.Success -> {
                        val updatedBasket = result.value
                        switchMenuUseCase.updateQueryForServiceType(updatedBasket.serviceType, menuQuery)
                        onBasketUpdated(updatedBasket)
                    }

                    is Attempt.Failure -> showBasketError(result.value)
                }
            }
        }
    }

    // Changes only the query, without switching the basket, then tells the screen that the switch
    // happened.
    private fun switchToCollection() {
        switchMenuUseCase.updateQueryForServiceType(ServiceType.COLLECTION.rawValue, menuQuery)
        navigationEvents.value = SingleLiveEvent(SwitchedToCollection)
    }

    // The offer flags come from the event's category, and both are false when no category is
    // found.
    private fun dispatchOpenCategoryItemEvent(event: OpenCategoryItemEvent) {
        val category = findCategory(event.categoryId)
        showItemSelector(event, category?.hasBogof ?: false, category?.hasBogohp ?: false)
    }

    // Wraps the item in a one-item impression and logs it through the carousel event tracker.
    private fun trackCarouselImpression(item: CarouselItem, id: String) {
        carouselComposeTracker.trackAction(CarouselImpression(listOf(item)), "menuitems", "xSellPromoted", "", id, eventTracker::logCarouselCompose)
    }

    // The event supplies the offer flags itself.
    private fun dispatchOpenItemSelectorEvent(event: OpenItemSelectorEvent) {
        showItemSelector(event, event.isRestricted, event.isDiscounted)
    }

    // The position must be within the list, which the item had before it was removed.
    private fun restoreBasketItem(item: DisplayBasketItem, position: Int) {
        _displayBasket.value = _displayBasket.value!!.copy(
            basketItems = _displayBasket.value!!.basketItems.mutate { add(position, item) },
        )
    }

    val freeItemEvents: LiveData<SingleLiveEvent<FreeItemUiEvent>>
        get() = _freeItemEvents

    val bannerState: LiveData<BannerState>
        get() = _bannerState

    val searchQuery: LiveData<String>
        get() = _searchQuery

    val selectedCategory: LiveData<CategorySelection>
        get() = _selectedCategory

    // Offline when all services are offline or the display marks the menu temporarily offline.
    // Without a display, both checks are false.
    fun isOffline(): Boolean {
        val isOfflineForAllServices = menuDisplay.value?.header?.offlineStatus == OfflineStatus.ALL_SERVICES
        val isTemporarilyOffline = menuDisplay.value?.isTemporarilyOffline ?: false
        return isOfflineForAllServices || isTemporarilyOffline
    }

    // Second public name for onEvent.
    fun handleEvent(event: MenuEvent) = onEvent(event)

    // The single entry point for screen events. A when branch stops at the first matching type,
    // and events not listed fall to else and are ignored.
    fun onEvent(event: MenuEvent) {
        when (event) {
            is ItemViewedEvent -> trackItemViewed(
                event.productId,
                event.productName,
                event.variations,
                event.price,
                event.startQuantity,
                event.isComplex,
                event.isDeal,
                event.isEditing,
                event.hasDishImage,
                event.basketActionOriginTracking,
            )

            is DeliveryFeesClickedEvent -> showDeliveryFees()
            is AllergensClickedEvent -> showAllergens(event.phoneNumber, event.allergenUrl)
            is AddItemEvent -> addItemToBasket(event.basketChanges, event.basketProductIdsToRemove, event.basketActionOriginTracking)
            is RemoveItemEvent -> removeItemFromBasket(
                event.basketProductIds,
                event.productId,
                event.productName,
                event.isComplex,
                event.isDeal,
                event.undoBasketChanges,
            )

            is UpdateItemEvent -> updateItemInBasket(
                event.basketChanges,
                event.productId,
                event.productName,
                event.isComplex,
                event.isDeal,
                event.basketActionOriginTracking,
            )

            is BasketItemChangedEvent -> onBasketItemChanged(event)
            is UndoRemoveItemEvent -> undoRemoveItem(event.product)
            is SwitchServiceTypeEvent -> switchServiceType(event.serviceType)
            is ItemActionsEvent -> handleItemActions(event.actions)
            is DietaryInfoClickedEvent -> showDietaryInfo()
            is CollectionItemActionsEvent -> dispatchCollectionItemActionsEvent(event.actions)
            is PreorderItemActionsEvent -> dispatchPreorderItemActionsEvent(event.actions)
            is DeliveryItemActionsEvent -> dispatchDeliveryItemActionsEvent(event.actions)
            is ClearBasketPromptsEvent -> dispatchClearBasketPromptsEvent()
            is UndoSwipeRemoveEvent -> undoSwipeRemove(event)
            is BasketItemUnavailableEvent -> dispatchBasketItemUnavailableEvent(event.productId)
            is OpenItemSelectorEvent -> dispatchOpenItemSelectorEvent(event)
            is OpenProductItemEvent -> dispatchOpenProductItemEvent(event)
            is OpenCategoryItemEvent -> dispatchOpenCategoryItemEvent(event)
            is OpenSearchItemEvent -> dispatchOpenSearchItemEvent(event)
            is EditItemInLandingPageEvent -> findCategory(event.item.categoryIds.firstOrNull() ?: "")
                .let { showItemSelector(event, it?.hasBogof ?: false, it?.hasBogohp ?: false) }
            is OpenCrossSellItemEvent -> dispatchOpenCrossSellItemEvent(event)
            is OpenPromotedCrossSellItemEvent -> dispatchOpenPromotedCrossSellItemEvent(event)
            is OpenDishShowcaseItemEvent -> dispatchOpenDishShowcaseItemEvent(event)
            is OpenItemEvent -> dispatchOpenItemEvent(event)
            is ItemSelectorRequestEvent -> showItemSelector(event, false, false)
            is SearchItemActionsEvent -> handleItemActions(event.actions)
            is ShowInfoEvent -> showInfo(event.text)
            is SearchQueryChangedEvent -> dispatchSearchQueryChangedEvent(event.query)
            is ChangeLocationEvent -> dispatchChangeLocationEvent()
            is ReviewsClickedEvent -> showReviews()
            is RetryEvent -> dispatchRetryEvent(event)
            is SwitchToCollectionEvent -> switchToCollection()
            is GoToCheckoutEvent, is PayNowEvent, is PlaceOrderEvent, is OrderReviewEvent, is ContinueCheckoutEvent ->
                dispatchCheckoutEvent(event)

            is FavouritesOpenedEvent -> navigateToFavouritesScreen()
            is RemoveFavouriteEvent -> dispatchRemoveFavouriteEvent(event.index)
            is ClearFavouritesEvent -> clearFavourites()
            is AddAllFavouritesClickedEvent -> dispatchAddAllFavouritesClickedEvent()
            is AddAllFavouritesEvent -> dispatchAddAllFavouritesEvent()
            is FreeItemSelectedEvent -> dispatchFreeItemSelectedEvent(event.selection)
            is EditLocationEvent -> dispatchChangeLocationEvent()
            is UpdateLocationEvent -> dispatchUpdateLocationEvent(event)
            is BasketViewedEvent -> dispatchBasketViewedEvent()
            is IncompleteItemEvent -> dispatchIncompleteItemEvent(event)
            is StampCardDiscountToggleChangedEvent -> dispatchStampCardDiscountToggleChangedEvent(event)
            is ShowCategoriesEvent -> showCategories()
            is AlcoholLicenseClickedEvent -> navigationEvents.value = SingleLiveEvent(ShowAlcoholLicense)
            is CategoryScrolledEvent -> dispatchCategoryScrolledEvent(event)
            is CarouselItemActionsEvent -> handleItemActions(event.actions)
            is CarouselImpressionEvent -> dispatchCarouselImpressionEvent(event)
            is AddProductItemEvent -> addProductItem(event.item)
            is AddDishItemEvent -> addDishItem(event.item)
            is HideBannerEvent -> hideBanner()
            is CollapseBasketTrayEvent -> collapseBasketTray()
            is DishItemActionsEvent -> handleItemActions(event.actions)
            is BasketItemActionsEvent -> handleItemActions(event.actions)
            is DismissErrorEvent -> dispatchDismissErrorEvent(event)
            is LoginClickedEvent -> dispatchLoginClickedEvent()
            is ServiceFeesClickedEvent -> dispatchServiceFeesClickedEvent()
            is BasketReplacedEvent -> dispatchBasketReplacedEvent(event)
            is BasketChangedEvent -> dispatchBasketChangedEvent(event)
            is LeaveGroupOrderEvent -> dispatchLeaveGroupOrderEvent()
            is ConfirmParticipantOrderEvent -> dispatchConfirmParticipantOrderEvent()
            is GroupOrderCompletedEvent -> navigationEvents.value = SingleLiveEvent(GoToRestaurantMenuEvent)
            is CloseMenuEvent -> dispatchCloseMenuEvent()
            is ShowLoginEvent -> showLogin(true, false)
            is GridRestaurantsUpdatedEvent -> updateGridAllowedRestaurants(event.restaurantIds)
            is CategoryFilterEvent -> dispatchCategoryFilterEvent(event.categoryId)
            is SnackbarActionClicked -> _messages.value = _messages.value?.copy(isVisible = false)
            else -> Unit
        }
    }

    // Sync state written by the basket use cases.
    val basketUpdateState: LiveData<BasketUpdateState>
        get() = _basketUpdateState

    val displayBasket: LiveData<DisplayBasket>
        get() = _displayBasket

    val basketTray: LiveData<DisplayBasketTray>
        get() = _basketTray

    val favouriteItems: LiveData<List<DisplayFavouriteItem>>
        get() = _favouriteItems

    val itemSelectorState: LiveData<SingleLiveEvent<ItemSelectorState>>
        get() = _itemSelectorState

    // Snapshot of the display for callers outside the LiveData flow.
    val currentMenuDisplay: DisplayMenu?
        get() = menuDisplay.value

    // Each loaded menu asks the screen to read the grid restaurants allow list again.
    val gridRestaurantsUpdated: LiveData<SingleLiveEvent<Menu>> = menu.map { SingleLiveEvent(it) }

    // The cross-sell loads run for each menu, basket and item list while the screen keeps this
    // observed.
    val pendingWork: LiveData<CrossSellResult>
        get() = crossSell

    // Only hidden here, through SnackbarActionClicked. A null value stays null because the copy
    // uses a safe call.
    private val _messages = MutableLiveData<SnackbarMessage>()
    val messages: LiveData<SnackbarMessage>
        get() = _messages

    // Returns false and does nothing if a query already exists, for example one restored from
    // saved state or set by an earlier call. Otherwise it loads the menu with the resolved service
    // type, saves any dish variations from the id, and checks the referral campaign in the
    // background.
    fun showMenu(restaurantSeoName: String, locationInfo: LocationInfo, dishVariationId: String): Boolean {
        if (menuQuery.value != null) {
            return false
        }
        loadMenu(MenuQuery(restaurantSeoName, locationInfo, serviceTypeHintResolver.resolveServiceType()))
        val dishVariations = dishVariationsOf(dishVariationId)
        if (dishVariations != null) {
            // The dishes are saved for the dish showcase to use once the menu and basket are
            // loaded.
            showDishesUseCase.saveDishes(dishVariations)
        }
        viewModelScope.launch {
            hasMenuOpenedFromReferralCampaign = deepLinkRestaurantVisitedUseCase.isReferralVisit(restaurantSeoName, utmCampaign)
        }
        return true
    }

    val errors: LiveData<List<DisplayError>>
        get() = _errors
}
