/*
 * Builds MenuViewModel instances. The collaborators are injected once into the factory constructor
 * and kept as properties. Each create call combines them with the SavedStateHandle it receives.
 * Nothing is computed or checked here: every argument passes straight through, so any validation
 * or null handling belongs to MenuViewModel or to the code that builds this factory.
 */
package app.menu.viewmodel

import viewmodel.SavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import app.analytics.basket.FavouritesEventTracker
import app.carousel2.CarouselEventTracker
import app.carousel2.CarouselTracker
import app.crashreport.CrashLogger
import app.group.CyneZaUiMapper
import app.menu.display.DisplayItemsCombiner
import app.menu.display.GridViewEnabledForRestaurantMediator
import app.menu.display.MenuDisplayCombiner
import app.menu.dialogs2.TimerWrapper
import app.menu.feature.AllergenNavigator
import app.menu.feature.BasketErrorPresenter
import app.menu.feature.MenuItemActionHandler
import app.menu.feature.MenuNavigationHandler
import app.menu.helpers.ServiceTypeResolver
import app.menu.mapping.MenuSummaryMapper
import app.menu.recommendations.MenuRepository
import app.menu.search.DisplaySearchMediatorFactory
import app.menu.tellenia.StampCardStatusUseCase
import app.menu.tellenia.StampCardSubscriptionCheckUseCase
import app.crosssell.DisplayItemMapper
import analytics.EventLogger
import auth.AuthStateProvider
import menu.display2.BasketTrayViewStateMapper
import menu.display2.DisplayBasketMapper
import menu.display2.ErrorStateMapper
import menu.display2.FavouriteMapper
import menu.display2.MenuDetailsMapper
import menu.freeitem.FreeItemUiHandler
import menu.freeitem.SetupFreeItemDataUpdateDelegate
import menu.stampcard.StampCardDiscountToggleInvertUseCase
import menu.stampcard.StampCardDiscountToggleStateUseCase
import menu.usecase.AddToBasketUseCase
import menu.usecase.BasketItemChangedUseCase
import menu.usecase.FetchCrossSellRecommendationsUseCase
import menu.usecase.GetCategoryDisplayItemsUseCase
import menu.usecase.GetDishesUseCase
import menu.usecase.GetMenuManifestUseCase
import menu.usecase.GetMenuOverrideUseCase
import menu.usecase.ItemSelectorHandler
import menu.usecase.LoadBasketForRoleUseCase
import menu.usecase.MenuDishesUseCase
import menu.usecase.MenuQueryServiceTypeUpdater
import menu.usecase.RemoveFromBasketUseCase
import menu.usecase.SwitchServiceTypeForTempOfflineUseCase
import menu.usecase.SwitchServiceTypeUseCase
import menu.usecase.UpdateBasketUseCase
import menu.usecase.UpdateLocationUseCase
import app.menu.features.MenuOfferMessagesRedesignFeature
import deeplink.DeepLinkRestaurantVisitedUseCase
import java.time.Clock

/**
 * Every view model made by one factory shares these instances, including the same utmCampaign
 * string and Clock. A value here is fixed for the factory's lifetime, so a different campaign
 * needs a new factory. Two properties reach create under different parameter names:
 * displaySearchMediatorFactory goes to displaySearchItemsMediatorFactory, and
 * leaveValviVanBasketUseCase goes to leaveValviVanBasket. UpdateOfferNotificationsDelegate,
 * GetItemAndCategoryOfferMessagesDelegate, BasketLoader and GridViewEligibility are not imported,
 * so they come from app.menu.viewmodel.
 */
class MenuViewModelFactory(
    private val menuRepository: MenuRepository,
    private val getMenuManifestUseCase: GetMenuManifestUseCase,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: MenuQueryServiceTypeUpdater,
    private val crossSellUseCase: FetchCrossSellRecommendationsUseCase,
    private val displayBasketTrayMapper: BasketTrayViewStateMapper,
    private val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: MenuDetailsMapper,
    private val displayErrorMapper: ErrorStateMapper,
    private val crashLogger: CrashLogger,
    private val eventLogger: EventLogger,
    private val displayFavouriteItemsMapper: FavouriteMapper,
    private val timerWrapper: TimerWrapper,
    private val eventTracker: CarouselEventTracker,
    private val displayItemsMediator: DisplayItemsCombiner,
    private val displaySearchMediatorFactory: DisplaySearchMediatorFactory,
    private val basketChangesMapper: DisplayItemMapper,
    private val updateOfferNotifications: UpdateOfferNotificationsDelegate,
    private val getItemAndCategoryOfferMessagesDelegate: GetItemAndCategoryOfferMessagesDelegate,
    private val displayMenuMediator: MenuDisplayCombiner,
    private val showDishesUseCase: MenuDishesUseCase,
    private val showItemSelectorUseCase: ItemSelectorHandler,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkRestaurantVisitedUseCase,
    private val checkoutNavigator: MenuNavigationHandler,
    private val allergensNavigator: AllergenNavigator,
    private val setupFreeItemDataUpdate: SetupFreeItemDataUpdateDelegate,
    private val completeFreeItem: FreeItemUiHandler,
    private val getDishesUseCase: GetDishesUseCase,
    private val clock: Clock,
    private val offerMessagesRedesignFeature: MenuOfferMessagesRedesignFeature,
    private val utmCampaign: String,
    private val serviceTypeHintResolver: ServiceTypeResolver,
    private val basketLoader: BasketLoader,
    private val itemsNavigator: MenuItemActionHandler,
    private val basketErrorNavigator: BasketErrorPresenter,
    private val updateLocationUseCase: UpdateLocationUseCase,
    private val stampCardSubscriptionCheckUseCase: StampCardSubscriptionCheckUseCase,
    private val stampCardStatusUseCase: StampCardStatusUseCase,
    private val stampCardDiscountToggleStateUseCase: StampCardDiscountToggleStateUseCase,
    private val stampCardDiscountToggleInvertUseCase: StampCardDiscountToggleInvertUseCase,
    private val getMenuOverrideUseCase: GetMenuOverrideUseCase,
    private val analyticsCategoryHorizontalMapper: MenuSummaryMapper,
    private val switchServiceTypeForTempOfflineUseCase: SwitchServiceTypeForTempOfflineUseCase,
    private val carouselComposeTracker: CarouselTracker,
    private val favouritesTracker: FavouritesEventTracker,
    private val valviVanBasketUiModelFactory: CyneZaUiMapper,
    private val leaveValviVanBasketUseCase: LoadBasketForRoleUseCase,
    private val getCategoryDisplayItemsUseCase: GetCategoryDisplayItemsUseCase,
    private val basketItemChangedUseCase: BasketItemChangedUseCase,
    private val gridAllowedRestaurantsDelegate: GridViewEligibility,
    private val authStateProvider: AuthStateProvider,
    private val gridViewEnabledForRestaurantMediator: GridViewEnabledForRestaurantMediator,
) : SavedStateViewModelFactory<MenuViewModel> {

    // Creates a new MenuViewModel on each call and binds it to the supplied SavedStateHandle. That
    // handle is the only input here that can survive process recreation. Every other value passed
    // on is the same instance on each call. Arguments are passed by name, so reordering
    // MenuViewModel's constructor does not need a change here. Adding, removing or renaming one of
    // its parameters does need a matching change in both this call and the factory constructor.
    // Each property goes through under the same name as its parameter. The parameter's declared
    // type, not its name, decides what is accepted. For example, leaveValviVanBasketUseCase
    // takes a LoadBasketForRoleUseCase. Keep the names paired when editing so values are not
    // passed to the wrong parameter.
    override fun create(
        savedStateHandle: SavedStateHandle,
    ) = MenuViewModel(
        savedStateHandle = savedStateHandle,
        menuRepository = menuRepository,
        getMenuManifestUseCase = getMenuManifestUseCase,
        addToBasketUseCase = addToBasketUseCase,
        updateBasketUseCase = updateBasketUseCase,
        removeFromBasketUseCase = removeFromBasketUseCase,
        switchServiceTypeUseCase = switchServiceTypeUseCase,
        switchMenuUseCase = switchMenuUseCase,
        crossSellUseCase = crossSellUseCase,
        deepLinkRestaurantVisitedUseCase = deepLinkRestaurantVisitedUseCase,
        displayBasketTrayMapper = displayBasketTrayMapper,
        displayBasketMapper = displayBasketMapper,
        displayReviewsMapper = displayReviewsMapper,
        displayErrorMapper = displayErrorMapper,
        crashLogger = crashLogger,
        eventLogger = eventLogger,
        displayFavouriteItemsMapper = displayFavouriteItemsMapper,
        timerWrapper = timerWrapper,
        eventTracker = eventTracker,
        displayItemsMediator = displayItemsMediator,
        displaySearchItemsMediatorFactory = displaySearchMediatorFactory,
        basketChangesMapper = basketChangesMapper,
        updateOfferNotifications = updateOfferNotifications,
        getItemAndCategoryOfferMessagesDelegate = getItemAndCategoryOfferMessagesDelegate,
        displayMenuMediator = displayMenuMediator,
        showDishesUseCase = showDishesUseCase,
        showItemSelectorUseCase = showItemSelectorUseCase,
        checkoutNavigator = checkoutNavigator,
        allergensNavigator = allergensNavigator,
        setupFreeItemDataUpdate = setupFreeItemDataUpdate,
        completeFreeItem = completeFreeItem,
        getDishesUseCase = getDishesUseCase,
        clock = clock,
        offerMessagesRedesignFeature = offerMessagesRedesignFeature,
        utmCampaign = utmCampaign,
        serviceTypeHintResolver = serviceTypeHintResolver,
        basketLoader = basketLoader,
        itemsNavigator = itemsNavigator,
        basketErrorNavigator = basketErrorNavigator,
        updateLocationUseCase = updateLocationUseCase,
        stampCardSubscriptionCheckUseCase = stampCardSubscriptionCheckUseCase,
        stampCardStatusUseCase = stampCardStatusUseCase,
        stampCardDiscountToggleStateUseCase = stampCardDiscountToggleStateUseCase,
        stampCardDiscountToggleInvertUseCase = stampCardDiscountToggleInvertUseCase,
        getMenuOverrideUseCase = getMenuOverrideUseCase,
        analyticsCategoryHorizontalMapper = analyticsCategoryHorizontalMapper,
        switchServiceTypeForTempOfflineUseCase = switchServiceTypeForTempOfflineUseCase,
        carouselComposeTracker = carouselComposeTracker,
        favouritesTracker = favouritesTracker,
        valviVanBasketUiModelFactory = valviVanBasketUiModelFactory,
        leaveValviVanBasket = leaveValviVanBasketUseCase,
        getCategoryDisplayItemsUseCase = getCategoryDisplayItemsUseCase,
        basketItemChangedUseCase = basketItemChangedUseCase,
        gridAllowedRestaurantsDelegate = gridAllowedRestaurantsDelegate,
        authStateProvider = authStateProvider,
        gridViewEnabledForRestaurantMediator = gridViewEnabledForRestaurantMediator,
    )
}
