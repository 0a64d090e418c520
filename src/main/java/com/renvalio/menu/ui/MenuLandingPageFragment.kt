package com.renvalio.menu.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.core.graphics.Insets
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.menu.analytics.MenuAnalyticsEvents.menuCategoryListView as allCategoriesClicked
import com.renvalio.menu.analytics.MenuAnalyticsEvents.contactEvent as allergenDialogEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.deliveryFeeExplainerView as deliveryFeesDialogViewed
import com.renvalio.menu.analytics.MenuAnalyticsEvents.viewCollectionOnly as itemActionsDialogViewed
import com.renvalio.menu.analytics.MenuAnalyticsEvents.viewDeliveryLater as itemMessageDialogViewed
import com.renvalio.menu.analytics.MenuAnalyticsEvents.screenViewStandard as landingPageViewed
import com.renvalio.menu.analytics.MenuAnalyticsEvents.viewClosed
import com.renvalio.menu.analytics.MenuAnalyticsEvents.viewMenuEvent as menuLoadedEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.menuViewEvent
import com.renvalio.menu.analytics.MenuAnalyticsEvents.menuSearchStart as searchClicked
import com.renvalio.menu.analytics.MenuAnalyticsEvents.viewOpeningLater as serviceTypeDialogViewed
import com.renvalio.menu.analytics.MenuAnalyticsEvents.trackDishShowcaseClick as trackDishShowcaseClicked
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.valvivan.JoinGroupOrderParams
import com.renvalio.menu.model.AddItemToBasket
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.model.DisplayDeliveryInfo
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.ItemActions
import com.renvalio.menu.model.LocationInfo
import com.renvalio.menu.model.ViewItems
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import com.squareup.picasso.Picasso
import menu.adapter.CategoryAdapter as CategoriesAdapter
import menu.adapter.HeaderAdapter
import menu.adapter.MenuAdapter2 as ItemsAdapter
import menu.adapter.MenuAdapter as LandingPageAdapter
import menu.adapter.MenuItem2 as MenuListItem
import menu.adapter.createMenuItems as buildMenuListItems
import launcher.ActivityLauncher
import launcher.registerActivityLauncher
import animresources.R as AnimR
import basket.ui.composable.BasketTrayButton
import app.basket.ui.CollapsibleWindowController as BasketTrayController
import app.basket.ui.CollapsibleWindowListener
import app.menu.basket2.BasketTrayView
import app.menu.basket.CategorySectionPresenter as CategoryHorizontalBinder
import app.menu.basket.DishItemPresenter as DishBinder
import app.menu.basket.DishListPresenter as DishShowcaseBinder
import app.menu.basket.MenuHeaderBinder as HeaderBinder
import app.menu.basket.CategoryItemPresenter as ItemBinder
import app.menu.basket.CategoryOfferPresenter as LandingPageCategoryBinder
import app.menu.basket.CategoryPresenter as LandingPageImageCategoryBinder
import bottomsheet.showComposeBottomSheet
import app.browser.LaunchInDefaultBrowser
import colors.backgroundColor
import app.featureflags.FeatureFlagManager
import analytics.EventLogger
import core.menuAddressOrigin
import app.config.Country as CountryCode
import app.crashreport.CrashLogger
import app.menu.binding.MenuLandingPageBinding as FragmentMenuLandingPageBinding
import decorations.GridItemDecoration
import decorations.replaceItemDecoration
import designsystem.R as DesignR
import app.menu.dialogs.MenuErrorHandler as DisplayErrorDialogDelegate
import app.menu.dialogs.MenuDialogResultHandler
import app.menu.dialogs.AllowedGridRestaurantsUpdater as UpdateAllowSetForGridRestaurants
import app.menu.dialogs2.FreeDeliveryOfferFormatter
import app.menu.dialogs2.MenuDialogs
import basketui.showFreeItemState
import dimens.deliveryToggleHeight
import app.featureflags.ColophonFeature
import app.featureflags.BusyBannerFeature as MenuBusyBannerTextFeature
import app.format.PriceFormatter as MoneyFormatter
import headerui.CategoryBarDecoration
import app.ui.common.MenuLandingPageAppbarOffsetListener as HeaderOffsetListener
import app.image.ImageLoader as IconographyFormatFactory
import iconresources.R as IconR
import app.media.image.ImageLoader
import imageloading.scopedTo
import app.media.image.ImageSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.webview.UrlDestination as InfoPageDestination
import lifecycleutils.NoOpObserver
import app.livedata.observeOnce
import app.util.CountryContactProvider as InfoEmailCountryConfig
import app.util.PostcodeMatcher
import localization.ScreenTitleTarget
import localization.announceScreenTitle
import account.destination.LoginDestination
import app.events3.AddDishItemEvent as AddDish
import app.events3.AddDishShowcaseItemEvent as AddDishEvent
import app.events3.ItemActionsEvent as AddItemClicked
import app.events3.AddProductItemEvent as AddProduct
import app.events3.AddMenuLandingPageItemEvent as AddProductEvent
import app.events3.UpdateLocationEvent as AddressResultReceived
import app.events3.ShowCategoriesEvent as AllCategoriesClicked
import app.events3.AllergensSelectedEvent as AllergensClicked
import app.events3.AwaitBasket
import app.events3.BasketLoaded
import app.events3.AlcoholLicenseClickedEvent
import app.events3.ItemActionsEvent as CategoryClicked
import app.events3.CategoryScrolledEvent as CategorySelected
import app.events3.GoToCreateGroupOrderScreenEvent as CreateGroupOrder
import app.events3.DishItemActionsEvent as DishShowcaseItemClicked
import app.events3.DismissErrorEvent
import app.events3.FreeItemState
import app.events3.ServiceFeesClickedEvent
import app.events3.ReviewsClickedEvent
import app.events3.LoginClickedEvent as HeaderMoreClicked
import app.events3.ItemActionsEvent as ItemClicked
import app.events3.ScreenEvent as MenuNavigationEvent
import app.events3.BackNavigationEvent as NavigateBack
import app.events3.GoToProductScreenEvent as OpenCategory
import app.events3.OpenDish
import app.events3.OpenDishDetails
import app.events3.OpenGroupOrder
import app.events3.OpenInfoPage
import app.events3.GoToSearchScreenEvent as OpenMenuSearch
import app.events3.ShowReviews as OpenRatings
import app.events3.RefreshBasket
import app.events3.RefreshCategories
import app.events3.RefreshHeader
import app.events3.RefreshItems
import app.events3.RefreshServiceToggle
import app.events3.RefreshToolbar
import app.events3.SearchItemActionsEvent as SearchClicked
import app.events3.SwitchServiceTypeEvent as ServiceTypeSelected
import app.events3.GoToPaymentEvent as ShowAddressAutocomplete
import app.events3.ShowAlcoholLicense
import app.events3.ShowCategories as ShowAllCategories
import app.events3.GoToAllergenAndNutritionScreenEvent as ShowAllergenLink
import app.events3.GoToAllergenScreenEvent as ShowAllergens
import app.events3.ShowDeliveryFees
import app.events3.EditItemInDishShowcaseEvent as ShowDishOptions
import app.events3.ViewDishShowcaseEvent as ShowDishOptionsEvent
import app.events3.ViewMenuLandingEvent
import app.events3.EditItemInLandingPageEvent
import app.events3.GoToFeesAndChargesScreen as ShowFeesAndCharges
import app.events3.CategoryUpdateEvent as ShowItemActions
import app.events3.GoToCollectionNowDeliveryLaterScreenEvent as ShowItemActionsMessage
import app.events3.GoToItemSelectorScreenEvent as ShowItemSelector
import app.events3.GoToLoginScreenEvent as ShowLogin
import app.events3.ShowMenuDialog
import app.events3.EditAreaLocation as ShowRestaurantsInArea
import app.events3.GoToSerpScreenWithGeoLocationEvent as ShowRestaurantsNearby
import app.events3.GoToPreorderScreenEvent as ShowServiceTypeChange
import app.events3.SnackbarActionClicked
import menuevents.SnackbarMessage
import app.events3.DeliveryFeesClickedEvent
import app.menu.features.CardPriceBelowTitleFlag as MenuCardPriceBelowTitleFeature
import app.menu.features.MenuEtasFeature
import app.menu.features.MenuFulfillmentToggleFeature as MenuFulfillmentToggleClosedStateFeature
import app.menu.features.MenuOneAppHeaderFeature
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.features.MenuOneAppQuickAddHighlightsFeature
import app.menu.features.MenuGridViewFeature
import menu.logging.MenuLogger
import menu.display.MenuEntryPoint as CategorySelectionSource
import menu.display.DisplayBasketTray
import menu.display.DisplayMenu
import menu.display.DisplayReviews as RatingsArgs
import menu.display.DisplaySchedule as ServiceChangeInfo
import menuresources.R
import app.navigation.Navigator
import app.reviews2.ReviewsDestination as RatingsDestination
import restaurantinfo.RestaurantInfoDestination
import app.serp.SerpDestination as RestaurantListDestination
import app.menu.helpers.getItemCategoryPositions as computeCategoryPositions
import app.menu.helpers.createSmoothScroller
import app.menu.helpers.indexOfCategory as findCategoryIndex
import app.menu.helpers.getTopCategoryId
import app.menu.helpers.indexOfCategoryItem as findCategoryPosition
import scrolling.jumpNearTarget
import app.menu.composable.JetTabData as ServiceTab
import app.menu.composable.TabState as ServiceTabType
import app.menu.domain.ServiceType
import stampcard.StampCardBottomSheet
import stampcard.StampCardHelpContent
import stampcard.StampCardProgress
import stampcard.StampCardWidgetTracking
import tracking2.MenuTelleNiaTracker as StampCardWidgetAnalytics
import data.stampcard.ProgressState as StampCard
import app.account.TelleNiaDestination
import app.menu.statusbar.StampCardDetailStatusBarsColouring
import app.variantstring.VariantStringPicker
import app.text.TextResource
import app.text.resolveString as resolve
import app.carousel2.CarouselEventTracker
import transformations.RoundedBorderTransformation
import uiextensions.resolveColorAttr
import uiextensions.showThemed
import uikit.DialogListener
import uikit.PlaceholderDrawable
import uikit.R as UiKitR
import app.menu.basket2.BusyNoticeCardBinder as BusyBannerViewBinder
import app.menu.basket2.BasketTrayPresenter
import app.menu.basket2.MenuHeaderBinder as HeaderViewBinder
import app.menu.basket2.CuisinesPresenter
import app.menu.basket2.MenuScreenView
import app.menu.basket2.MenuView
import app.menu.basket2.MenuScreenBinder as MenuViewBinder
import app.menu.basket2.MenuIntentHandler
import app.menu.basket2.CategoryOfferFormatter as ResolveCategoryOfferText
import app.menu.basket2.ServiceInfoBinder
import app.menu.basket2.ServiceInfoToggleBinder
import app.menu.basket2.ServiceInfoToggleView as ServiceToggleView
import app.menu.basket2.updateOneAppHeader as applyHeaderCollapsedState
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import vmfactory.SavedStateFactory
import app.image.size.Dimensions
import viewutils.PhoneDialer
import viewutils.makeGone
import viewutils.makeVisible
import viewutils.setBottomPadding
import viewutils.setLeftPadding
import viewutils.setRightPadding
import viewutils.setTopPadding
import javax.inject.Inject

/**
 * Acts as the target of several view interfaces at once, so the binders, dialog helpers and basket
 * tray controller created below all receive this fragment and call its override methods to change
 * the screen.
 */
class MenuLandingPageFragment :
    Fragment(),
    MenuView,
    MenuScreenView,
    DialogListener,
    MenuDialogResultHandler.DialogActions,
    BasketTrayView,
    ServiceToggleView,
    CollapsibleWindowListener {

    /**
     * Assigned from each non-null menuDisplay value in observeViewModel; reading it earlier throws
     * UninitializedPropertyAccessException, which is why updateAllowSetForGridRestaurants checks
     * isRestaurantIdInitialized first, while click lambdas, openCategory and openRestaurantInfo
     * read it directly.
     */
    lateinit var restaurantId: String

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var eventTracker: CarouselEventTracker

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var dishBinder: DishBinder

    @Inject
    lateinit var headerBinder: HeaderBinder

    @Inject
    lateinit var serviceInfoToggleBinder: ServiceInfoToggleBinder

    @Inject
    lateinit var serviceInfoBinder: ServiceInfoBinder

    @Inject
    lateinit var dishShowcaseBinder: DishShowcaseBinder

    @Inject
    lateinit var landingPageCategoryBinder: LandingPageCategoryBinder

    @Inject
    lateinit var categoryHorizontalBinder: CategoryHorizontalBinder

    @Inject
    lateinit var itemDetailsBinder: CuisinesPresenter

    @Inject
    lateinit var itemBinder: ItemBinder

    @Inject
    lateinit var picasso: Picasso

    /**
     * Used through scopedTo with the view lifecycle scope for header images and passed unscoped
     * into both list adapters.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var menuDialogFactory: FreeDeliveryOfferFormatter

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var menuBusyBannerTextFeature: MenuBusyBannerTextFeature

    @Inject
    lateinit var appConfig: FeatureFlagManager

    /**
     * Passed to the allergen dialog together with the allergen type and URL.
     */
    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var menuExperimentFeature: MenuEtasFeature

    @Inject
    lateinit var menuRolloutFeature: MenuGridViewFeature

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var postcodeConverter: PostcodeMatcher

    @Inject
    lateinit var resolveCategoryOfferText: ResolveCategoryOfferText

    /**
     * Checked at view creation (inset handling), after toolbar layout (collapse threshold and
     * margins), on each menu update (toolbar title), and handed to the binders and offset
     * listener, so it must return the same answer for the whole life of the view.
     */
    @Inject
    lateinit var menuOneAppHeaderFeature: MenuOneAppHeaderFeature

    @Inject
    lateinit var menuFulfillmentToggleClosedStateFeature: MenuFulfillmentToggleClosedStateFeature

    @Inject
    lateinit var colophonFeature: ColophonFeature

    @Inject
    lateinit var menuOneAppQuickAddFeature: MenuOneAppQuickAddFeature

    @Inject
    lateinit var menuOneAppQuickAddHighlightsFeature: MenuOneAppQuickAddHighlightsFeature

    @Inject
    lateinit var menuConfigKey: String

    @Inject
    lateinit var iconographyFormatFactory: IconographyFormatFactory

    @Inject
    lateinit var stampCardWidgetAnalytics: StampCardWidgetAnalytics

    @Inject
    lateinit var landingPageImageCategoryBinder: LandingPageImageCategoryBinder

    @Inject
    lateinit var menuCardPriceBelowTitleFeature: MenuCardPriceBelowTitleFeature

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    /**
     * Only forCountry() is read, and its result is passed into both list adapters at the moment
     * each is first created.
     */
    @Inject
    lateinit var infoEmailTalleVik: InfoEmailCountryConfig

    /**
     * Run from updateAllowSetForGridRestaurants whenever the view model reports that the grid
     * restaurant set changed; the events it produces go straight back to viewModel.onEvent.
     */
    @Inject
    lateinit var updateAllowSetForGridRestaurants: UpdateAllowSetForGridRestaurants

    /**
     * Built in onViewCreated before observeViewModel, because the menuDisplay and basketTray
     * observers call bindMenu and bindBasketTray on it.
     */
    private lateinit var viewBinder: MenuViewBinder
    /**
     * Read from the fragment arguments, falling back to an empty string; used to open restaurant
     * info and to join a group order from the intent.
     */
    private lateinit var restaurantSeoName: String
    private lateinit var dishVariationId: String
    /**
     * Created in onViewCreated; the four DialogListener overrides forward every dialog button and
     * dismiss callback to it, so dialogs shown with this fragment as listener end up in
     * MenuDialogResultHandler.
     */
    private lateinit var dialogDelegate: DialogListener
    /**
     * Receives the first error of each errors list from the view model and turns it into a dialog
     * built over MenuDialogs.
     */
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate
    /**
     * Non-null only between onCreateView and onDestroyView; code goes through the binding getter
     * below, which fails with a NullPointerException outside that window.
     */
    private var _binding: FragmentMenuLandingPageBinding? = null
    /**
     * Registered in onAttach; openAddressAutocomplete only sets its destination and navigates, and
     * the result returns through the callback registered there as AddressResultReceived.
     */
    private lateinit var addressAutoCompleteDestinationForResult: ActivityLauncher
    /**
     * Required argument: onViewCreated reads it with !!, so creating the fragment without
     * ARGS_LOCATION_INFO crashes at view creation.
     */
    private lateinit var locationInfo: LocationInfo

    /**
     * The four adapters are created lazily once per fragment instance and survive view recreation;
     * their lambdas read binding through the getter at click time, so they always reach the
     * current view and never a destroyed one.
     */
    private val headerAdapter by lazy { createHeaderAdapter() }
    private val categoriesAdapter by lazy { createCategoriesAdapter() }
    private val itemsAdapter by lazy { createItemsAdapter() }
    /**
     * Set on the main recycler in onViewCreated; bindOneAppMenu later swaps it for itemsAdapter
     * through setupOneAppAdapters.
     */
    private val landingPageAdapter by lazy { createLandingPageAdapter() }

    /**
     * Shared by both stamp card bottom sheets and by the help content's own link, so all three
     * paths open the same destination.
     */
    private val onViewTelleNiaClicked: (Context) -> Unit = { context ->
        navigator.navigate(context, TelleNiaDestination())
    }

    /**
     * Forwards the bottom sheet's expanded flag to the stamp card analytics as a dialog selection.
     */
    private val onStampCardExpandToggled: (Boolean) -> Unit = { isExpanded ->
        stampCardWidgetAnalytics.trackDialogSelect(isExpanded)
    }

    /**
     * Scoped to the activity, so other fragments replacing this one inside menu_container (search,
     * category, basket) talk to the same view model instance; the factory casts the host activity
     * to SavedStateRegistryOwner.
     */
    internal val viewModel: MenuViewModel by activityViewModels {
        SavedStateFactory<MenuViewModel>(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    /**
     * Last system-bar insets applied to the layout; NONE until the first inset dispatch, and
     * compared in onApplyWindowInsets so padding and scrim height are only recomputed when the
     * insets really change.
     */
    private var insets: Insets = Insets.NONE
    /**
     * Flattened list shown by itemsAdapter, rebuilt in bindOneAppMenu; while it is empty the item
     * scroll listener ignores scroll callbacks, so the older landing layout never drives the
     * category bar.
     */
    private var menuListItems: List<MenuListItem> = emptyList()
    /**
     * Derived from menuListItems in the same bind call and used by getTopCategoryId to map a list
     * position to the category above it.
     */
    private var categoryPositions: List<Int> = emptyList()
    /**
     * True while the app bar is collapsed; HeaderOffsetListener writes it, BasketTrayController
     * watches it, and the one-app toggle and tab methods read its current value to choose GONE
     * over VISIBLE.
     */
    private val isHeaderCollapsed = MutableStateFlow(false)

    /**
     * Lazily created controller that owns the basket tray's expanded or collapsed behaviour;
     * onExpanded, onCollapsed and applyCurrentState simply forward to it.
     */
    val basketTrayView: CollapsibleWindowListener by lazy { BasketTrayController(this, isHeaderCollapsed) }

    /**
     * A callback that does nothing, passed to the grid decoration so it has an onItemBound
     * handler.
     */
    private val onGridItemBound: (Int, GridItemDecoration.ItemInfo, Rect) -> Unit by lazy {
        { _: Int, _: GridItemDecoration.ItemInfo, _: Rect -> }
    }

    /**
     * One shared decoration with both numeric arguments at 0; setupItemsLayoutManager attaches it
     * only when the grid layout manager is in use.
     */
    private val gridItemDecoration by lazy {
        GridItemDecoration(resources, crashLogger, 0, 0, onItemBound = onGridItemBound)
    }

    /**
     * Crashes on access before onCreateView or after onDestroyView, so any code that can run later
     * (posted callbacks, coroutines, image load results) has to stay tied to the view lifecycle.
     */
    private val binding: FragmentMenuLandingPageBinding
        get() = _binding!!

    /**
     * The tag lookup prevents stacking a second item selector sheet when the same navigation event
     * arrives while one is still showing.
     */
    private fun showItemSelector(event: ShowItemSelector) {
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            ItemSelector.newInstance(
                event.isComplexItem,
                event.offerBogof,
                event.offerBogohp,
                event.basketActionOriginTracking,
                event.restaurantAllergenUrl,
                event.restaurantPhoneNumber
            ).show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    /**
     * Sets the address autocomplete destination on the launcher registered in onAttach rather than
     * creating a new one, so the picked address comes back through the registered result callback.
     */
    private fun openAddressAutocomplete() {
        val activity = requireActivity()
        val destination = addressAutoCompleteDestinationForResult
        destination.setDestination(
            PeldaBexDestination(
                PeldaBexDestination.AddressAutocompleteParams(menuAddressOrigin())
            )
        )
        navigator.navigate(activity, destination)
    }

    /**
     * Logs the closed-view analytics event before showing the offline dialog; passing this as
     * listener routes its buttons through dialogDelegate.
     */
    private fun showMenuDialog() {
        eventLogger.log(viewClosed())
        MenuDialogs(requireContext(), parentFragmentManager).showOfflineDialog(this)
    }

    /**
     * Logs the dialog view event, then shows the collection-only dialog for the given item
     * actions.
     */
    private fun showItemActionsDialog(actions: ItemActions) {
        eventLogger.log(itemActionsDialogViewed())
        MenuDialogs(requireContext(), parentFragmentManager).showCollectionOnlyDialog(actions, this)
    }

    /**
     * Logs the dialog view, then passes all arguments in the same order to showPreorderDialog with
     * this fragment as listener.
     */
    private fun showServiceTypeChangeDialog(
        actions: ItemActions,
        serviceChange: ServiceChangeInfo,
        isDeliveryAvailable: Boolean,
        isCollectionAvailable: Boolean,
        serviceType: ServiceType
    ) {
        eventLogger.log(serviceTypeDialogViewed())
        MenuDialogs(requireContext(), parentFragmentManager).showPreorderDialog(
            actions,
            serviceChange,
            isDeliveryAvailable,
            isCollectionAvailable,
            serviceType,
            this
        )
    }

    /**
     * Copies the reviews arguments into the ratings destination, converting the average to Double,
     * with false as the last argument.
     */
    private fun openRatings(ratingsArgs: RatingsArgs) {
        navigator.navigate(
            requireActivity(),
            RatingsDestination(
                ratingsArgs.restaurantId,
                ratingsArgs.restaurantName,
                ratingsArgs.ratingCount,
                ratingsArgs.ratingAverage.toDouble(),
                false
            )
        )
    }

    /**
     * Replaces the contents of menu_container and adds the change to the back stack, so back
     * returns here; the search screen slides in from the right on entry and out on pop, while this
     * screen does not animate.
     */
    private fun openMenuSearch(restaurantSeoName: String, isGrid: Boolean) {
        val fragment = MenuSearchFragment.newInstance(restaurantSeoName, isGrid)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimR.anim.slide_out_right
            )
            .replace(R.id.menu_container, fragment, "MenuSearchFragment")
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Needs measured views, so it runs only from the toolbar doOnLayout block and the menuDisplay
     * header callback; for example a 168 px toolbar and a 120 px toggle leave 48 px, placing the
     * toggle 24 px below the toolbar's top.
     */
    private fun positionDeliveryToggle() {
        val toolbarHeight = binding.menuToolbar.height.toFloat()
        val freeSpace = toolbarHeight - Dimensions.dpToPx(deliveryToggleHeight(), resources)
        // Centre the toggle vertically within the toolbar
        binding.deliveryCollectionToggle.y = binding.menuToolbar.y + freeSpace / 2
    }

    /**
     * Shows the same stamp card bottom sheet as goToStampCardMoreInfoScreen, but with an extra
     * help content slot whose link reuses onViewTelleNiaClicked with the current context.
     */
    private fun showStampCardHelpBottomSheet(stampCard: StampCard) {
        showComposeBottomSheet { state, modifier ->
            StampCardBottomSheet(
                state,
                stampCardProgress(stampCard.percentage),
                onStampCardExpandToggled,
                onViewTelleNiaClicked,
                modifier,
                { StampCardHelpContent(stampCard) { onViewTelleNiaClicked(requireContext()) } }
            )
            // Status bar colouring and widget tracking are composed alongside the sheet, so both
            // follow the same sheet state.
            StampCardDetailStatusBarsColouring(state)
            StampCardWidgetTracking(stampCardWidgetAnalytics)
        }
    }

    /**
     * Built with a fresh MenuDialogs on the current context and child manager, so it must be
     * created after the fragment is attached, which onViewCreated guarantees.
     */
    private fun createDisplayErrorDialogDelegate(): DisplayErrorDialogDelegate {
        val dialogs = MenuDialogs(requireContext(), parentFragmentManager)
        return DisplayErrorDialogDelegate(dialogs, this, viewModel, eventLogger)
    }

    /**
     * Messages flagged as not visible are ignored; visible ones stay on screen indefinitely until
     * the OK action, which reports SnackbarActionClicked to the view model.
     */
    private fun showSnackbar(message: SnackbarMessage) {
        if (message.isVisible) {
            val snackbar = Snackbar.make(
                binding.coordinatorLayout,
                message.text.resolve(resources),
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                setAction(R.string.ok) { viewModel.onEvent(SnackbarActionClicked) }
            }
            snackbar.showThemed()
        }
    }

    /**
     * Arguments are positional, so their order must match the adapter's constructor exactly; most
     * lambdas turn a click into a view-model event, a few open stamp card sheets, a browser or an
     * email app, and two receive a TrackingLinearLayoutManager to connect visibility tracking.
     */
    private fun createLandingPageAdapter(): LandingPageAdapter {
        return LandingPageAdapter(
            { viewModel.onEvent(ReviewsClickedEvent) },
            { phoneNumber: String, allergenUrl: String ->
                viewModel.onEvent(AllergensClicked(phoneNumber, allergenUrl))
            },
            {
                // Search needs both the view-model event and a separate analytics log; the toolbar
                // search item does the same pair in onMenuItemSelected.
                viewModel.onEvent(SearchClicked(ViewItems.FromSearch(restaurantId)))
                eventLogger.log(searchClicked())
            },
            { _: View -> viewModel.onEvent(AlcoholLicenseClickedEvent) },
            { category: DisplayCategory ->
                viewModel.onEvent(CategoryClicked(ViewItems.FromCategory(category)))
            },
            { dishItem: DisplayDishItem, position: Int ->
                viewModel.onEvent(DishShowcaseItemClicked(ViewItems.FromMenuLandingPageWithDishShowcase(dishItem)))
                // Analytics receive the clicked dish and its adapter position after the view model
                // gets the click.
                trackDishShowcaseClicked(dishItem, position, eventTracker)
            },
            { stampCardGeneralInfo: StampCard.GeneralInfo -> goToStampCardMoreInfoScreen(stampCardGeneralInfo) },
            { args: StampCard -> showStampCardHelpBottomSheet(args) },
            { onDeliveryFeesClicked() },
            { serviceType: ServiceType -> viewModel.onEvent(ServiceTypeSelected(serviceType)) },
            { viewModel.onEvent(ServiceFeesClickedEvent) },
            { viewModel.onEvent(HeaderMoreClicked) },
            variantStringPicker.pick(),
            infoEmailTalleVik.forCountry(),
            { url: String -> launchInDefaultBrowser.launch(requireContext(), url) },
            { emailAddress: String -> sendEmail(emailAddress) },
            { url: String -> launchInDefaultBrowser.launch(requireContext(), url) },
            { layoutManager: TrackingLinearLayoutManager ->
                binding.appBarLayout.addOnOffsetChangedListener(
                    AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                        if (verticalOffset < 0) {
                            // AppBarLayout reports 0 when fully expanded and negative offsets as
                            // it collapses, so visible items are re-tracked only once the header
                            // has started to move.
                            layoutManager.trackVisibleItems()
                        }
                    }
                )
            },
            { layoutManager: TrackingLinearLayoutManager ->
                binding.recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                    layoutManager.trackVisibleItems()
                }
            },
            { dishItem: DisplayDishItem ->
                viewModel.onEvent(AddItemClicked(AddItemToBasket.FromDishShowcase(dishItem)))
            },
            headerBinder,
            dishShowcaseBinder,
            dishBinder,
            landingPageCategoryBinder,
            landingPageImageCategoryBinder,
            imageLoader,
            moneyFormatter,
            eventLogger,
            eventTracker,
            crashLogger,
            lifecycleScope,
            menuLogger,
            menuOneAppQuickAddHighlightsFeature,
            iconographyFormatFactory
        )
    }

    /**
     * Builds progress text from the percentage with a fixed base of 60.0; for example 25 percent
     * formats 60.0 as the total and 25 × 60.0 / 100.0 = 15.0 as the current amount.
     */
    private fun stampCardProgress(stampCardPercentage: Int): StampCardProgress {
        return StampCardProgress(
            stampCardPercentage,
            moneyFormatter.formatMoney(60.0),
            moneyFormatter.formatMoney(stampCardPercentage * 60.0 / 100.0)
        )
    }

    /**
     * Taps on the horizontal bar report CategorySelected from the navigation bar, an origin the
     * selectedCategory observer does not filter out, so the items list then scrolls to that
     * category.
     */
    private fun createCategoriesAdapter(): CategoriesAdapter {
        return CategoriesAdapter(categoryHorizontalBinder) { id: String ->
            viewModel.onEvent(CategorySelected(id, CategorySelectionSource.FROM_CATEGORY_NAVIGATION_BAR))
        }
    }

    /**
     * The launched block reruns every time the lifecycle returns to STARTED and is cancelled with
     * the view; nothing happens until restaurantId has been set by the first menu update.
     */
    private fun updateAllowSetForGridRestaurants() {
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (isRestaurantIdInitialized()) {
                    updateAllowSetForGridRestaurants.updateAllowedGridRestaurants(resources) { viewModel.onEvent(it) }
                }
            }
        }
    }

    /**
     * Offers the same header callbacks as the landing page adapter without the list-specific ones.
     */
    private fun createHeaderAdapter(): HeaderAdapter {
        val adapter = HeaderAdapter(
            { viewModel.onEvent(ReviewsClickedEvent) },
            { phoneNumber: String, allergenUrl: String ->
                viewModel.onEvent(AllergensClicked(phoneNumber, allergenUrl))
            },
            {
                viewModel.onEvent(SearchClicked(ViewItems.FromSearch(restaurantId)))
                eventLogger.log(searchClicked())
            },
            { stampCardGeneralInfo: StampCard.GeneralInfo -> goToStampCardMoreInfoScreen(stampCardGeneralInfo) },
            { stampCard: StampCard -> showStampCardHelpBottomSheet(stampCard) },
            { onDeliveryFeesClicked() },
            { serviceType: ServiceType -> viewModel.onEvent(ServiceTypeSelected(serviceType)) },
            { viewModel.onEvent(ServiceFeesClickedEvent) },
            { viewModel.onEvent(HeaderMoreClicked) },
            headerBinder,
            moneyFormatter,
            eventLogger,
            lifecycleScope,
            menuLogger
        )
        // PREVENT_WHEN_EMPTY makes RecyclerView hold back restoring the saved scroll position
        // until the adapter has items, so a restore before the menu arrives is not lost.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    /**
     * Called only when the scroll listener detects a change of category; looks up the category by
     * name in the current menu, highlights that chip and smooth-scrolls the bar to it.
     */
    private fun onCategoryScrolled(categoryName: String) {
        val index = findCategoryIndex(viewModel.currentMenuDisplay, categoryName)
        categoriesAdapter.setSelectedPosition(index)
        scrollCategoriesBarTo(index)
    }

    /**
     * isTabletLandscape needs both a width of at least 600 dp and landscape: 640 dp in landscape
     * gives true, 800 dp in portrait gives false, and it is fixed at first access because the
     * adapter is created lazily once.
     */
    private fun createItemsAdapter(): ItemsAdapter {
        val isTabletLandscape = resources.configuration.screenWidthDp >= 600 &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val adapter = ItemsAdapter(
            { _: View -> viewModel.onEvent(AlcoholLicenseClickedEvent) },
            { displayItem: DisplayItem ->
                viewModel.onEvent(ItemClicked(ViewItems.FromMenuLandingPage(displayItem)))
            },
            { dishItem: DisplayDishItem, position: Int ->
                viewModel.onEvent(DishShowcaseItemClicked(ViewItems.FromMenuLandingPageWithDishShowcase(dishItem)))
                trackDishShowcaseClicked(dishItem, position, eventTracker)
            },
            { layoutManager: TrackingLinearLayoutManager ->
                binding.appBarLayout.addOnOffsetChangedListener(
                    AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                        if (verticalOffset < 0) {
                            layoutManager.trackVisibleItems()
                        }
                    }
                )
            },
            { layoutManager: TrackingLinearLayoutManager ->
                binding.recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                    layoutManager.trackVisibleItems()
                }
            },
            { productItem: DisplayCategoryProductItem ->
                viewModel.onEvent(AddItemClicked(AddItemToBasket.FromMenuLandingPage(productItem)))
            },
            { dishItem: DisplayDishItem ->
                viewModel.onEvent(AddItemClicked(AddItemToBasket.FromDishShowcase(dishItem)))
            },
            variantStringPicker.pick(),
            infoEmailTalleVik.forCountry(),
            { url: String -> launchInDefaultBrowser.launch(requireContext(), url) },
            { emailAddress: String -> sendEmail(emailAddress) },
            { url: String -> launchInDefaultBrowser.launch(requireContext(), url) },
            imageLoader,
            resolveCategoryOfferText,
            dishShowcaseBinder,
            dishBinder,
            itemBinder,
            eventLogger,
            eventTracker,
            crashLogger,
            iconographyFormatFactory,
            menuOneAppQuickAddFeature,
            menuOneAppQuickAddHighlightsFeature,
            isTabletLandscape,
            menuCardPriceBelowTitleFeature
        )
        // Same deferred state restoration as the header adapter, so list position survives view
        // recreation once items are submitted.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    /**
     * Only left, right and bottom insets pad the content; the top inset goes to the toolbar and
     * header scrim instead, so the header can draw behind the status bar.
     */
    private fun updateConstraintPadding() {
        val container = binding.contentContainer
        container.setLeftPadding(insets.left)
        container.setRightPadding(insets.right)
        container.setBottomPadding(insets.bottom)
    }

    private fun onDeliveryFeesClicked() {
        viewModel.onEvent(DeliveryFeesClickedEvent)
    }

    /**
     * Copies the event's group fields into CreateGroupOrderParams; neither fragment animates on
     * entry, and the pop animation slides the group order screen out to the right.
     */
    private fun openCreateGroupOrder(event: CreateGroupOrder) {
        val params = CreateGroupOrderParams(
            event.restaurantSeoName,
            event.menuGroupId,
            event.serviceType,
            event.postcode,
            event.latitude,
            event.longitude
        )
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.no_anim,
                R.anim.no_anim,
                AnimR.anim.slide_in_right,
                AnimR.anim.slide_out_right
            )
            .replace(R.id.menu_container, ValviVanFragment.newCreateInstance(params))
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Pads the toolbar by the status bar height so its contents sit below it in edge-to-edge mode.
     */
    private fun updateToolbarPadding() {
        binding.menuToolbar.setTopPadding(insets.top)
    }

    /**
     * Re-wraps the dish from the showcase event into AddDish for the view model.
     */
    private fun addDish(event: AddDishEvent) {
        viewModel.onEvent(AddDish(event.dish))
    }

    /**
     * Same transaction shape and animations as openCreateGroupOrder, but opens an existing group
     * order by its id.
     */
    private fun openGroupOrder(event: OpenGroupOrder) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.no_anim,
                R.anim.no_anim,
                AnimR.anim.slide_in_right,
                AnimR.anim.slide_out_right
            )
            .replace(R.id.menu_container, ValviVanFragment.newGroupOrderInstance(event.groupOrderId))
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Forwards only the dish's variation id, type and restaurant id to the view model.
     */
    private fun showDishOptions(event: ShowDishOptionsEvent) {
        val item = event.dish
        viewModel.onEvent(ShowDishOptions(item.variationId, item.type, item.restaurantId))
    }

    private fun showLoginPrompt() {
        navigator.navigate(requireActivity(), LoginDestination())
    }

    /**
     * Combines the dish with the current restaurantId, which must already be set by a menu update.
     */
    private fun openDishDetails(event: OpenDishDetails) {
        viewModel.onEvent(OpenDish(event.dish, restaurantId))
    }

    private fun openInfoPage(event: OpenInfoPage) {
        navigator.navigate(requireActivity(), InfoPageDestination(event.url))
    }

    private fun addProduct(event: AddProductEvent) {
        viewModel.onEvent(AddProduct(event.product))
    }

    /**
     * Passes the values to MenuCategoryFragment.newInstance in its own order, adding restaurantId,
     * which must already be initialised; the transaction uses the same slide-in and slide-out
     * animations as search.
     */
    private fun openCategory(
        categoryId: String,
        categoryName: String,
        description: String,
        menuGroupId: String,
        categoryType: String,
        itemIds: List<String>,
        hasImages: Boolean,
        isHighlighted: Boolean,
        offerMessage: DisplayCategoryOfferMessage,
        fromAllCategories: Boolean
    ) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimR.anim.slide_out_right
            )
            .replace(
                R.id.menu_container,
                MenuCategoryFragment.newInstance(
                    categoryId,
                    categoryName,
                    description,
                    itemIds,
                    hasImages,
                    isHighlighted,
                    offerMessage,
                    menuGroupId,
                    restaurantId,
                    categoryType,
                    fromAllCategories
                )
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun showRestaurantsInArea(postcode: String) {
        navigator.navigate(
            requireActivity(),
            RestaurantListDestination(RestaurantListDestination.SerpArgs.Postcode(postcode))
        )
    }

    /**
     * Each span size comes from the adapter currently attached; with 2 columns, an item for which
     * spanSizeAt returns 2 takes a full row, and while the adapter is not LandingPageAdapter every
     * item takes 1 span.
     */
    private fun createGridLayoutManager(recyclerView: RecyclerView, columnsCount: Int): GridLayoutManager {
        val manager = GridLayoutManager(activity, columnsCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                (recyclerView.adapter as? LandingPageAdapter)?.spanSizeAt(position, columnsCount) ?: 1
        }
        return manager
    }

    /**
     * Opens the restaurant list by coordinates, with the area passed along as the last argument.
     */
    private fun showRestaurantsNearby(area: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            RestaurantListDestination(RestaurantListDestination.SerpArgs.LatLong(latitude, longitude, area))
        )
    }

    /**
     * Runs once per consumed navigation event; each type maps to one screen action, the refresh
     * types and any unlisted type do nothing here, and OpenMenuSearch crashes if its restaurantId
     * is null.
     */
    private fun handleNavigationEvent(event: MenuNavigationEvent) {
        when (event) {
            is OpenRatings -> openRatings(event.reviews)
            is ShowAllergens -> showAllergenInfoDialog(event)
            is ShowDeliveryFees -> showDeliveryFeesDialog(event.fees)
            is ShowAllergenLink -> showAllergenDialog(event)
            is ShowMenuDialog -> showMenuDialog()
            is ShowItemActions -> showItemActionsDialog(event.actions)
            is ShowItemActionsMessage -> showItemActionsMessageDialog(event.itemActions, event.fromTime)
            is ShowServiceTypeChange -> showServiceTypeChangeDialog(
                event.itemActions,
                event.schedule,
                event.isCollectionOnly,
                event.isOpenForCollectionPreorder,
                event.serviceType
            )
            is OpenCategory -> openCategory(
                event.category.id,
                event.category.name,
                event.category.description.orEmpty(),
                event.phoneNumber,
                event.allergenUrl,
                event.category.items,
                event.category.hasBogof,
                event.category.hasBogohp,
                event.category.offerMessage,
                event.showGridLayout
            )
            is ShowRestaurantsNearby -> showRestaurantsNearby(event.areaId, event.latitude, event.longitude)
            is ShowRestaurantsInArea -> showRestaurantsInArea(event.postcode)
            is ShowLogin -> showLoginPrompt()
            is OpenMenuSearch -> openMenuSearch(event.restaurantId!!, event.showGridLayout)
            is ShowAlcoholLicense -> openAlcoholLicense()
            is AwaitBasket -> awaitBasketItems()
            is ShowItemSelector -> showItemSelector(event)
            is FreeItemState -> showFreeItemState(
                lifecycleScope,
                parentFragmentManager,
                viewModel,
                event,
                menuLogger
            )
            is ShowAddressAutocomplete -> openAddressAutocomplete()
            is ShowAllCategories -> showAllCategories(event)
            is OpenDishDetails -> openDishDetails(event)
            // These events are not handled by this screen
            is RefreshHeader, is RefreshBasket, is RefreshCategories,
            is RefreshItems, is RefreshServiceToggle, is RefreshToolbar -> Unit
            is ShowDishOptionsEvent -> showDishOptions(event)
            is ViewMenuLandingEvent -> viewModel.onEvent(EditItemInLandingPageEvent(event.item, restaurantId))
            is AddProductEvent -> addProduct(event)
            is AddDishEvent -> addDish(event)
            is CreateGroupOrder -> openCreateGroupOrder(event)
            is OpenGroupOrder -> openGroupOrder(event)
            is ShowFeesAndCharges -> showFeesAndCharges(
                event.displayDeliveryInfo,
                event.isDeliveryMode,
                event.hasCollectionDynamicServiceFee,
                event.hasDeliveryDynamicServiceFee
            )
            is OpenInfoPage -> openInfoPage(event)
            else -> Unit
        }
    }

    /**
     * Uses the property reference check, which is the only read of restaurantId that cannot throw
     * before the first menu arrives.
     */
    private fun isRestaurantIdInitialized(): Boolean = ::restaurantId.isInitialized

    /**
     * The listener keeps its own currentCategory, so onCategoryScrolled runs only when the
     * category under the top of the list changes, while a CategorySelected event is sent on every
     * scroll callback that has items.
     */
    private fun setupItemsScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var currentCategory = ""

            fun updateCurrentCategory(value: String) {
                if (currentCategory != value) {
                    currentCategory = value
                    onCategoryScrolled(value)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (menuListItems.isNotEmpty()) {
                    // The cast also works in grid mode because GridLayoutManager extends
                    // LinearLayoutManager.
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    // Probes one position below the first visible item; for example with item 10
                    // partly visible at the top, position 11 decides the current category.
                    val position = layoutManager.findFirstVisibleItemPosition() + 1
                    updateCurrentCategory(getTopCategoryId(categoryPositions, position, viewModel.currentMenuDisplay))
                    // Tagged as coming from the list scroll so the selectedCategory observer does
                    // not scroll the list back in response to its own movement.
                    viewModel.onEvent(
                        CategorySelected(currentCategory, CategorySelectionSource.FROM_ITEMS_LIST_SCROLL_LISTENER)
                    )
                }
            }
        })
    }

    /**
     * Needs both the SEO name from the arguments and the restaurantId set by the menu update.
     */
    private fun openRestaurantInfo() {
        navigator.navigate(requireActivity(), RestaurantInfoDestination(restaurantSeoName, restaurantId))
    }

    /**
     * When this activity is the task root, back is left to the view model so it can decide where
     * to go; otherwise the activity simply finishes and returns to the one below.
     */
    private fun onToolbarNavigationClicked() {
        val activity = requireActivity()
        val isTaskRoot = activity.isTaskRoot
        if (isTaskRoot) {
            viewModel.onEvent(NavigateBack)
        } else if (!isTaskRoot) {
            activity.finish()
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so all of them are removed when the view is
     * destroyed and re-added on the next onViewCreated; wrapped events are consumed so each is
     * handled at most once.
     */
    private fun observeViewModel() {
        // Each consumed menu-load info produces two analytics logs, the second one using the
        // postcode matcher.
        viewModel.categoryEvents.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { info ->
                eventLogger.log(menuLoadedEvent(info.viewMenuEvent))
                eventLogger.log(menuViewEvent(info.details, postcodeConverter))
            }
        }
        // Only a non-null value from consume() triggers the update, so a replayed event after view
        // recreation is ignored.
        viewModel.gridRestaurantsUpdated.observe(viewLifecycleOwner) { event ->
            if (event != null && event.consume() != null) {
                updateAllowSetForGridRestaurants()
            }
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { handleNavigationEvent(it) }
        }
        // restaurantId is assigned before bindMenu so the binder's callbacks and later clicks see
        // the new restaurant; the header collapse state is reapplied, and its callback repositions
        // the toggle and returns true.
        viewModel.menuDisplay.observe(viewLifecycleOwner) { displayMenu ->
            if (displayMenu != null) {
                if (!menuOneAppHeaderFeature.isEnabled()) {
                    binding.menuToolbar.title = displayMenu.restaurantName
                }
                restaurantId = displayMenu.restaurantId
                viewBinder.bindMenu(displayMenu, { openRestaurantInfo() }, this)
                applyHeaderCollapsedState(
                    isHeaderCollapsed.value,
                    { positionDeliveryToggle(); true },
                    this,
                    menuOneAppHeaderFeature
                )
            }
        }
        // Only the first error in the list is shown, and it is reported back to the view model
        // with DismissErrorEvent.
        viewModel.errors.observe(viewLifecycleOwner) { errors ->
            errors?.firstOrNull()?.let { error ->
                displayErrorDialogDelegate.handleError(error)
                viewModel.onEvent(DismissErrorEvent(error))
            }
        }
        // Both sources only need an active observer for the view's lifetime; their values are not
        // used by this screen.
        viewModel.pendingWork.observe(viewLifecycleOwner, NoOpObserver())
        viewModel.freeItemEvents.observe(viewLifecycleOwner, NoOpObserver())
        viewModel.basketTray.observe(viewLifecycleOwner) { basketTray ->
            if (basketTray != null) {
                viewBinder.bindBasketTray(basketTray)
            }
        }
        // Navigation-bar and other origins scroll the list to the category's position in
        // menuListItems; list-scroll origins are skipped because the list is already there.
        viewModel.selectedCategory.observe(viewLifecycleOwner) { selectedCategory ->
            if (selectedCategory.origin != CategorySelectionSource.FROM_ITEMS_LIST_SCROLL_LISTENER) {
                scrollToCategory(findCategoryPosition(menuListItems, selectedCategory.id))
            }
        }
        // Only SnackbarMessage values are shown; other message types and null are ignored.
        viewModel.messages.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                if (message is SnackbarMessage) {
                    showSnackbar(message)
                }
            }
        }
    }

    /**
     * Builds a placeholder filled with the theme's default background colour, used in place of a
     * header image that failed to load.
     */
    private fun createScrimDrawable(): Drawable {
        val drawable = PlaceholderDrawable(requireContext())
        drawable.setColor(
            backgroundColor(
                requireContext(),
                requireContext().resolveColorAttr(DesignR.attr.jetColorBackgroundDefault)
            )
        )
        return drawable
    }

    /**
     * Builds a smooth scroller for the chip index and hands it to the bar's layout manager, which
     * is null before setupOneAppAdapters, in which case nothing scrolls.
     */
    private fun scrollCategoriesBarTo(index: Int) {
        val context = binding.root.context
        val smoothScroller = createSmoothScroller(index, context, 50f)
        binding.categoriesRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Height is the fixed grid dimension plus the status bar inset; for example 216 px plus a 72
     * px inset gives a 288 px scrim.
     */
    private fun updateHeaderScrimHeight() {
        val headerScrim = binding.headerScrim
        val layoutParams = binding.headerScrim.layoutParams
        layoutParams.height = resources.getDimensionPixelSize(DesignR.dimen.grid_72) + insets.top
        headerScrim.layoutParams = layoutParams
    }

    /**
     * jumpNearTarget gets the first visible position and the target and can call back with a
     * position to jump to instantly; the smooth scroll that follows then only has to cover the
     * remaining distance.
     */
    private fun scrollToCategory(position: Int) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        jumpNearTarget(layoutManager.findFirstVisibleItemPosition(), position) { target ->
            binding.recyclerView.scrollToPosition(target)
        }
        val context = binding.root.context
        val smoothScroller = createSmoothScroller(position, context, 30f)
        binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * ACTION_SENDTO with a mailto URI only matches email apps; checking resolveActivity first
     * avoids ActivityNotFoundException when no such app is found.
     */
    private fun sendEmail(emailAddress: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$emailAddress")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        }

        if (intent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(intent)
        }
    }

    /**
     * Column counts are integer resources and can differ per configuration; more than one column
     * gives a grid with the shared decoration, otherwise a plain linear list with no grid
     * decoration.
     */
    private fun setupItemsLayoutManager(hasImageCategories: Boolean) {
        val columnCount = if (hasImageCategories) {
            resources.getInteger(R.integer.menu_landing_image_category_column_count)
        } else {
            resources.getInteger(R.integer.menu_landing_category_column_count)
        }
        val layoutManager: LinearLayoutManager = if (columnCount > 1) {
            createGridLayoutManager(binding.recyclerView, columnCount)
        } else {
            LinearLayoutManager(activity)
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.replaceItemDecoration(
            if (recyclerView.layoutManager is GridLayoutManager) gridItemDecoration else null
        )
    }

    /**
     * Runs once, guarded in bindOneAppMenu by the category bar having no adapter; it shows the
     * header and category bars and switches the main recycler from landingPageAdapter to
     * itemsAdapter with a linear layout.
     */
    private fun setupOneAppAdapters() {
        val headerRecyclerView = binding.headerRecyclerView
        headerRecyclerView.visibility = View.VISIBLE
        headerRecyclerView.layoutManager = LinearLayoutManager(activity)
        headerRecyclerView.adapter = headerAdapter

        val categoriesRecyclerView = binding.categoriesRecyclerView
        categoriesRecyclerView.visibility = View.VISIBLE
        categoriesRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        categoriesRecyclerView.replaceItemDecoration(CategoryBarDecoration(categoriesRecyclerView.resources))
        categoriesRecyclerView.adapter = categoriesAdapter
        categoriesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Decorations are recomputed only once the bar stops scrolling, so they
                    // reflect final chip positions without redrawing on every frame.
                    categoriesRecyclerView.invalidateItemDecorations()
                }
            }
        })

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = itemsAdapter
    }

    /**
     * Places the one-app header image below the measured toolbar; for example a 147 px toolbar
     * plus 24 px padding gives a 171 px top margin.
     */
    private fun adjustExpandedImageTopMargin() {
        val binding = binding
        val topMargin = binding.menuToolbar.height +
            resources.getDimensionPixelSize(R.dimen.menu_one_app_landing_header_image_top_padding)
        binding.oneAppExpandedImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topMargin
        }
    }

    /**
     * Inflates the menu once per view, tints the search icon with the interactive light colour,
     * and wires menu clicks and the navigation icon.
     */
    private fun setupToolbar() {
        val toolbar = binding.menuToolbar
        toolbar.inflateMenu(R.menu.menu_landing_page)
        val searchItem = toolbar.menu.findItem(R.id.menu_search)
        val iconColor = toolbar.context.resolveColorAttr(DesignR.attr.jetColorInteractiveLight)
        searchItem.icon = iconographyFormatFactory.createDrawable(
            DesignR.drawable.ic_pie_functionality_search,
            IconographyFormatFactory.IconSize.MEDIUM,
            iconColor,
            requireContext()
        )
        toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
        toolbar.setNavigationOnClickListener { onToolbarNavigationClicked() }
    }

    /**
     * Returns true only for the search item so other menu items keep their default handling.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_search) {
            viewModel.onEvent(SearchClicked(ViewItems.FromSearch(restaurantId)))
            eventLogger.log(searchClicked())
            true
        } else {
            false
        }
    }

    /**
     * Only used with the older header: the window draws edge to edge and the root listener applies
     * insets itself; the collapsing layout's own inset listener is removed so insets are not
     * applied twice.
     */
    private fun setupWindowInsets() {
        val activity = requireActivity()
        insets = Insets.NONE
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            onApplyWindowInsets(windowInsets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarLayout, null)
    }

    /**
     * Only system bar insets count; when they differ from the stored value the content, toolbar
     * and scrim are updated, and the insets are returned unconsumed so child views still receive
     * them.
     */
    private fun onApplyWindowInsets(windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (systemBarInsets != insets) {
            insets = systemBarInsets
            updateConstraintPadding()
            updateToolbarPadding()
            updateHeaderScrimHeight()
        }
        return windowInsets
    }

    /**
     * Same slide animations and back stack name as search, without a fragment tag.
     */
    private fun openAlcoholLicense() {
        val fragment = MenuAlcoholLicenseFragment.newInstance()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimR.anim.slide_out_right
            )
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * The tag check keeps a repeated event from opening a second all-categories sheet.
     */
    private fun showAllCategories(event: ShowAllCategories) {
        if (parentFragmentManager.findFragmentByTag("TAG_ALL_CATEGORIES") == null) {
            AllCategoriesBottomSheetFragment.newInstance(event.categories)
                .show(parentFragmentManager, "TAG_ALL_CATEGORIES")
        }
    }

    /**
     * Logs the dialog view with no phone number and whether an allergen URL exists, then shows the
     * allergen link dialog.
     */
    private fun showAllergenDialog(event: ShowAllergenLink) {
        eventLogger.log(allergenDialogEvent(false, event.allergenUrl.isNotEmpty(), "view_dialog"))
        MenuDialogs(requireContext(), parentFragmentManager).showAllergenDialog(
            crashLogger,
            event.type,
            event.allergenUrl,
            this,
            countryCode
        )
    }

    /**
     * Unlike showAllergenDialog, the log records whether both a phone number and an allergen URL
     * exist.
     */
    private fun showAllergenInfoDialog(event: ShowAllergens) {
        eventLogger.log(
            allergenDialogEvent(event.phoneNumber.isNotEmpty(), event.allergenUrl.isNotEmpty(), "view_dialog")
        )
        MenuDialogs(requireContext(), parentFragmentManager).showAllergyEventDialog(crashLogger, event, this)
    }

    /**
     * With usePreviousBasket true the basket appears without an enter animation; otherwise it
     * slides in from the right, and popping it always slides it out.
     */
    private fun openBasket(usePreviousBasket: Boolean = false) {
        val fragment = BasketFragment.newInstance(usePreviousBasket)
        val enterAnimation = if (usePreviousBasket) R.anim.no_anim else AnimR.anim.slide_in_right
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                enterAnimation,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimR.anim.slide_out_right
            )
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Logs the dialog view, then passes the actions and the event's time text to the
     * collection-now, delivery-later dialog.
     */
    private fun showItemActionsMessageDialog(actions: ItemActions, message: String) {
        eventLogger.log(itemMessageDialogViewed())
        MenuDialogs(requireContext(), parentFragmentManager).showCollectionNowDeliveryLaterDialog(actions, message, this)
    }

    private fun showDeliveryFeesDialog(fees: DisplayDeliveryFees) {
        eventLogger.log(deliveryFeesDialogViewed())
        MenuDialogs(requireContext(), parentFragmentManager).showDeliveryFeesDialog(this, fees, moneyFormatter)
    }

    /**
     * Waits for the next basket value, then opens the basket only once the view lifecycle is at
     * least STARTED, so a value that arrives in the background does not commit a transaction then.
     */
    private fun awaitBasketItems() {
        viewModel.displayBasket.observeOnce(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                openBasket()
            }
        }
    }

    /**
     * The tag check stops a second fees sheet; the three flags are forwarded unchanged to the
     * sheet.
     */
    private fun showFeesAndCharges(
        deliveryInfo: DisplayDeliveryInfo?,
        interCountrySdk: Boolean,
        chinaSdk: Boolean,
        certaApiSdk: Boolean
    ) {
        if (parentFragmentManager.findFragmentByTag("TAG_FEES_AND_CHARGES") == null) {
            FeesAndChargesBottomSheetFragment.newInstance(deliveryInfo, interCountrySdk, chinaSdk, certaApiSdk)
                .show(parentFragmentManager, "TAG_FEES_AND_CHARGES")
        }
    }

    override fun setRestaurantName(name: String) {
        binding.restaurantName.text = name
    }

    /**
     * Requests a 1500 × 600 image scoped to the view lifecycle so the load stops with the view; on
     * failure the placeholder scrim is shown instead.
     */
    override fun loadExpandedImage(restaurantNumericId: Long, primaryCuisine: String, imageUrl: String?) {
        val imageSize = ImageSize(1500, 600)
        val scopedLoader = imageLoader.scopedTo(viewLifecycleOwner.lifecycleScope)
        scopedLoader.loadRestaurantImage(
            binding.expandedImage,
            restaurantNumericId,
            primaryCuisine,
            imageSize,
            imageUrl
        ) { isLoaded ->
            if (!isLoaded) {
                resetExpandedImageScrim()
            }
        }
    }

    override fun showExpandedImage() {
        binding.expandedImage.makeVisible()
    }

    /**
     * Shows the tray container and composes the basket button, whose second callback opens the
     * basket; showBasketTrayExpanded composes the same content.
     */
    override fun showBasketTrayCollapsed(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayContainer.visibility = View.VISIBLE
        binding.basketTrayComposeView.visibility = View.VISIBLE
        binding.basketTrayComposeView.setContent {
            BasketTrayButton(displayBasketTray, {}, { openBasket() })
        }
    }

    override fun onExpanded() {
        basketTrayView.onExpanded()
    }

    override fun showRestaurantIcon() {
        binding.restaurantIconImageView.makeVisible()
    }

    /**
     * Replaces the toggle's service switch handler so a tap only shows the closed message,
     * anchored above the basket tray so the two do not overlap.
     */
    @SuppressLint("ShowToast")
    override fun setOneAppToggleClosedClickListener(snackBarMessage: TextResource) {
        val toggle = binding.oneAppDeliveryCollectionToggle
        toggle.clickListener = { _: ServiceType ->
            val snackbar = Snackbar.make(
                binding.root,
                snackBarMessage.resolve(toggle.resources),
                Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = binding.basketTrayContainer
            snackbar.showThemed()
        }
    }

    /**
     * All dialog callbacks forward unchanged to dialogDelegate, which exists only after
     * onViewCreated.
     */
    override fun onDialogPositiveClicked(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogPositiveClicked(tag, data)
    }

    /**
     * Reports BasketLoaded once, on the next basket value only.
     */
    override fun observeBasketLoaded() {
        viewModel.displayBasket.observeOnce(viewLifecycleOwner) {
            viewModel.onEvent(BasketLoaded)
        }
    }

    override fun openPreviousBasket() {
        openBasket(true)
    }

    /**
     * Configures a single-service collection toggle; it stays hidden while the header is
     * collapsed, so it is shown again only through later visibility changes.
     */
    override fun showOneAppCollectionOnly(collectionText: String?) {
        val toggle = binding.oneAppDeliveryCollectionToggle
        toggle.collectionText = collectionText
        val serviceType = ServiceType.COLLECTION
        toggle.serviceType = serviceType
        toggle.title = getString(R.string.collection_only)
        toggle.supportedServiceTypes = listOf(serviceType)
        toggle.logger = eventLogger
        toggle.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    /**
     * Item list and category positions are rebuilt together before any adapter receives data, so
     * the scroll listener never pairs new items with old positions.
     */
    override fun bindOneAppMenu(isRefresh: Boolean, displayMenu: DisplayMenu) {
        if (binding.categoriesRecyclerView.adapter == null) {
            setupOneAppAdapters()
        }
        val allCategoriesButton = binding.allCategoriesButton
        allCategoriesButton.visibility = View.VISIBLE
        allCategoriesButton.setOnClickListener {
            eventLogger.log(allCategoriesClicked())
            viewModel.onEvent(AllCategoriesClicked)
        }
        // The refresh flag and colophon feature go into the list builder, so the same menu can
        // produce a different flattened list.
        menuListItems = buildMenuListItems(displayMenu, isRefresh, colophonFeature)
        categoryPositions = computeCategoryPositions(menuListItems)
        // The activity intent goes into the header adapter along with the menu.
        headerAdapter.submitHeader(displayMenu, requireActivity().intent)
        categoriesAdapter.submitList(displayMenu.categories)
        itemsAdapter.submitItems(displayMenu.restaurantId, menuListItems)
    }

    override fun onDialogNegativeClicked(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogNegativeClicked(tag, data)
    }

    /**
     * The layout manager is rebuilt on every bind because whether categories show as a grid can
     * change between menus.
     */
    override fun bindLandingPageMenu(isRefresh: Boolean, displayMenu: DisplayMenu) {
        setupItemsLayoutManager(displayMenu.isCategoryGrid)
        landingPageAdapter.showMenu(isRefresh, displayMenu, requireActivity().intent, colophonFeature)
    }

    /**
     * An empty URL loads the bundled default logo instead of a network image; both paths get the
     * rounded border and use the default logo as placeholder.
     */
    override fun loadRestaurantLogo(url: String) {
        val borderWidth = resources.getDimensionPixelSize(R.dimen.logo_border_width)
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.logo_rounded_corner_radius)
        val transformation = RoundedBorderTransformation(
            requireContext(),
            cornerRadius,
            0,
            RoundedBorderTransformation.Corners.ALL,
            borderWidth
        )
        val request = if (url.isEmpty()) picasso.load(UiKitR.drawable.default_logo) else picasso.load(url)
        request.transform(transformation)
            .placeholder(UiKitR.drawable.default_logo)
            .into(binding.restaurantIconImageView)
    }

    override fun onDialogNeutralClicked(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogNeutralClicked(tag, data)
    }

    /**
     * The one-app and older header images each have their own reset, called when their image load
     * fails.
     */
    fun resetOneAppImageScrim() {
        binding.oneAppExpandedImage.setImageDrawable(createScrimDrawable())
    }

    fun resetExpandedImageScrim() {
        binding.expandedImage.setImageDrawable(createScrimDrawable())
    }

    override fun showHeaderScrim() {
        binding.headerScrim.makeVisible()
    }

    override fun showOneAppToggle() {
        binding.oneAppDeliveryCollectionToggle.makeVisible()
    }

    /**
     * Configures the older toggle for collection only and shows it regardless of header collapse.
     */
    override fun showCollectionOnly(collectionText: String?) {
        binding.deliveryCollectionToggle.apply {
            this.collectionText = collectionText
            val serviceType = ServiceType.COLLECTION
            this.serviceType = serviceType
            title = getString(R.string.collection_only)
            supportedServiceTypes = listOf(serviceType)
            logger = eventLogger
        }.makeVisible()
    }

    /**
     * Shows the stamp card sheet without the help content slot, unlike
     * showStampCardHelpBottomSheet.
     */
    fun goToStampCardMoreInfoScreen(stampCardGeneralInfo: StampCard.GeneralInfo) {
        showComposeBottomSheet { state, modifier ->
            StampCardBottomSheet(
                state,
                stampCardProgress(stampCardGeneralInfo.percentage),
                onStampCardExpandToggled,
                onViewTelleNiaClicked,
                modifier
            )
            StampCardDetailStatusBarsColouring(state)
            StampCardWidgetTracking(stampCardWidgetAnalytics)
        }
    }

    /**
     * Sets both service texts, the current and target types and the caller's switch handler, then
     * shows the toggle.
     */
    override fun bindDeliveryCollectionToggle(
        deliveryText: String?,
        collectionText: String?,
        currentServiceType: ServiceType,
        toServiceType: ServiceType,
        serviceSwitchClickListener: (ServiceType) -> Unit
    ) {
        binding.deliveryCollectionToggle.apply {
            this.deliveryText = deliveryText
            this.collectionText = collectionText
            serviceType = currentServiceType
            otherServiceType = toServiceType
            clickListener = serviceSwitchClickListener
            logger = eventLogger
        }.makeVisible()
    }

    /**
     * Restores the title from the view model's current menu, or clears it when no menu has loaded
     * yet.
     */
    override fun restoreToolbarTitle() {
        val toolbar = binding.menuToolbar
        val displayMenu = viewModel.currentMenuDisplay
        toolbar.title = displayMenu?.restaurantName
    }

    /**
     * Same as loadRestaurantLogo but with the one-app corner radius and target view.
     */
    override fun loadOneAppRestaurantLogo(url: String) {
        val borderWidth = resources.getDimensionPixelSize(R.dimen.logo_border_width)
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.one_app_logo_rounded_corner_radius)
        val transformation = RoundedBorderTransformation(
            requireContext(),
            cornerRadius,
            0,
            RoundedBorderTransformation.Corners.ALL,
            borderWidth
        )
        val request = if (url.isEmpty()) picasso.load(UiKitR.drawable.default_logo) else picasso.load(url)
        request.transform(transformation)
            .placeholder(UiKitR.drawable.default_logo)
            .into(binding.oneAppRestaurantIconImageView)
    }

    override fun clearToolbarTitle() {
        binding.menuToolbar.title = ""
    }

    override fun hideRestaurantInfoButton() {
        binding.restaurantInfoButton.visibility = View.GONE
    }

    /**
     * Builds a delivery tab and a collection tab, selecting the one equal to currentServiceType;
     * with DELIVERY current the first tab is selected and the second is not.
     */
    override fun bindOneAppServiceTabs(
        deliveryText: String?,
        collectionText: String?,
        currentServiceType: ServiceType,
        toServiceType: ServiceType,
        serviceSwitchClickListener: (ServiceType) -> Unit
    ) {
        val tabLayout = binding.oneAppDeliveryCollectionTabLayout
        tabLayout.logger = eventLogger
        tabLayout.clickListener = serviceSwitchClickListener
        tabLayout.tabs = listOf(
            ServiceTab(
                ServiceTabType.DELIVERY,
                currentServiceType == ServiceType.DELIVERY,
                IconR.drawable.ic_pie_travel_transport_bike,
                tabLayout.resources.getString(R.string.delivery),
                deliveryText
            ),
            ServiceTab(
                ServiceTabType.COLLECTION,
                currentServiceType == ServiceType.COLLECTION,
                IconR.drawable.ic_pie_restaurant_pick_up,
                tabLayout.resources.getString(R.string.collection),
                collectionText
            )
        )
        tabLayout.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    /**
     * Opens the URL with a plain ACTION_VIEW intent started from the activity.
     */
    override fun onUrlClicked(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        requireActivity().startActivity(intent)
    }

    override fun onPhoneClicked(restaurantPhoneNumber: String) {
        PhoneDialer.dial(requireContext(), restaurantPhoneNumber)
    }

    /**
     * Same closed-state snackbar pattern as the one-app toggle, applied to the older toggle.
     */
    @SuppressLint("ShowToast")
    override fun setToggleClosedClickListener(snackBarMessage: TextResource) {
        val toggle = binding.deliveryCollectionToggle
        toggle.clickListener = { _: ServiceType ->
            val snackbar = Snackbar.make(
                binding.root,
                snackBarMessage.resolve(toggle.resources),
                Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = binding.basketTrayContainer
            snackbar.showThemed()
        }
    }

    override fun showOneAppTabLayout() {
        binding.oneAppDeliveryCollectionTabLayout.makeVisible()
    }

    override fun showOneAppExpandedImage() {
        binding.oneAppExpandedImage.makeVisible()
    }

    override fun hideOneAppTabLayout() {
        binding.oneAppDeliveryCollectionTabLayout.makeGone()
    }

    override fun onDialogDismissed(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogDismissed(tag, data)
    }

    /**
     * Same closed-state snackbar behaviour, applied to the one-app tab layout.
     */
    @SuppressLint("ShowToast")
    override fun setTabLayoutClosedClickListener(snackBarMessage: TextResource) {
        val tabLayout = binding.oneAppDeliveryCollectionTabLayout
        tabLayout.clickListener = { _: ServiceType ->
            val snackbar = Snackbar.make(
                binding.root,
                snackBarMessage.resolve(tabLayout.resources),
                Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = binding.basketTrayContainer
            snackbar.showThemed()
        }
    }

    override fun hideOneAppToggle() {
        binding.oneAppDeliveryCollectionToggle.makeGone()
    }

    override fun hideOneAppToggleForClosed() {
        binding.oneAppDeliveryCollectionToggle.makeGone()
    }

    override fun showRestaurantInfoButton() {
        binding.restaurantInfoButton.visibility = View.VISIBLE
    }

    /**
     * Reads the group order extras from the activity intent and opens the join screen only when an
     * id is present and none is already showing; add keeps this fragment underneath, and the back
     * stack name matches the tag.
     */
    override fun joinGroupOrderFromIntent() {
        val intent = requireActivity().intent
        val groupOrderId = intent.getStringExtra("group_order_id")
        val groupOrderName = intent.getStringExtra("group_order_name")
        if (groupOrderId != null && parentFragmentManager.findFragmentByTag("tag_group_order") == null) {
            val params = JoinGroupOrderParams(restaurantSeoName, groupOrderId, groupOrderName)
            val fragment = ValviVanFragment.newJoinInstance(groupOrderId, params)
            parentFragmentManager.beginTransaction()
                .add(R.id.menu_container, fragment, "tag_group_order")
                .addToBackStack("tag_group_order")
                .commit()
        }
    }

    /**
     * Composes the same basket button as the collapsed case.
     */
    override fun showBasketTrayExpanded(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayContainer.visibility = View.VISIBLE
        binding.basketTrayComposeView.visibility = View.VISIBLE
        binding.basketTrayComposeView.setContent {
            BasketTrayButton(displayBasketTray, {}, { openBasket() })
        }
    }

    override fun hideCuisines() {
        binding.cuisines.visibility = View.GONE
    }

    override fun showDefaultOneAppLogo() {
        binding.oneAppRestaurantIconImageView.setImageResource(UiKitR.drawable.default_logo)
    }

    /**
     * New intents are passed to the landing page adapter only, even when itemsAdapter is the one
     * on screen.
     */
    override fun onIntentReceived(intent: Intent) {
        landingPageAdapter.handleIntent(intent)
    }

    override fun showDefaultLogo() {
        binding.restaurantIconImageView.setImageResource(UiKitR.drawable.default_logo)
    }

    /**
     * Same as showCollectionOnly, but for delivery only with the delivery-only title.
     */
    override fun showDeliveryOnly(deliveryText: String?) {
        binding.deliveryCollectionToggle.apply {
            this.deliveryText = deliveryText
            val serviceType = ServiceType.DELIVERY
            this.serviceType = serviceType
            title = getString(R.string.menu_delivery_only)
            supportedServiceTypes = listOf(serviceType)
            logger = eventLogger
        }.makeVisible()
    }

    override fun onCollapsed() {
        basketTrayView.onCollapsed()
    }

    override fun onAttach(context: Context) {
        (activity as MenuActivity).menuComponent.inject(this)
        super.onAttach(context)
        addressAutoCompleteDestinationForResult = registerActivityLauncher(this) { result: ActivityResult ->
            viewModel.onEvent(AddressResultReceived(result))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // translationZ is reset to 0 on the root; window insets are handled here only for the
        // older header layout.
        val inflatedBinding = FragmentMenuLandingPageBinding.inflate(inflater, container, false)
        inflatedBinding.root.translationZ = 0f
        _binding = inflatedBinding
        if (!menuOneAppHeaderFeature.isEnabled()) {
            setupWindowInsets()
        }
        return binding.root
    }

    /**
     * The lazy adapters outlive the view, so they are detached from each recycler before the
     * binding is dropped, which stops them from keeping the destroyed views alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.adapter = null
        binding.headerRecyclerView.adapter = null
        binding.categoriesRecyclerView.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Records a breadcrumb on each resume, then announces the screen label for accessibility
        // through the toolbar.
        crashLogger.logMessage("onResume", "Global MenuLandingPageFragment")
        val screenLabel = requireContext().getString(R.string.menu_screen_label)
        announceScreenTitle(screenLabel, ScreenTitleTarget(binding.menuToolbar))
    }

    /**
     * Order matters: viewBinder and the error delegate must exist before observeViewModel,
     * dialogDelegate before any dialog can call back, and landingPageAdapter is attached first, to
     * be swapped later if bindOneAppMenu runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinder = MenuViewBinder(
            HeaderViewBinder(this, menuOneAppHeaderFeature),
            MenuIntentHandler(this, menuOneAppHeaderFeature),
            BasketTrayPresenter(this),
            BusyBannerViewBinder(this, resources, menuBusyBannerTextFeature),
            serviceInfoToggleBinder,
            serviceInfoBinder
        )
        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()

        // The scrim trigger and collapse threshold depend on the measured toolbar height
        binding.toolbarLayout.doOnLayout { toolbarLayout ->
            (toolbarLayout as CollapsingToolbarLayout).scrimVisibleHeightTrigger =
                insets.top + binding.menuToolbar.height + 1
            val collapseThreshold: Int
            if (menuOneAppHeaderFeature.isEnabled()) {
                adjustExpandedImageTopMargin()
                binding.menuToolbar.contentInsetStartWithNavigation = 0
                // For example a 600 px header image and a 147 px toolbar collapse at 747 px, while
                // the older header with the same toolbar collapses at 2 × 147 = 294 px.
                collapseThreshold =
                    resources.getDimension(R.dimen.menu_one_app_landing_header_image_height).toInt() +
                    binding.menuToolbar.height
            } else {
                positionDeliveryToggle()
                collapseThreshold = binding.menuToolbar.height * 2
            }
            val appBarLayout = binding.appBarLayout
            val offsetListener = HeaderOffsetListener(
                this,
                binding.appBarLayout,
                collapseThreshold,
                isHeaderCollapsed,
                menuOneAppHeaderFeature,
                menuFulfillmentToggleClosedStateFeature
            )
            // The collapsed-state observation takes a check that a menu has loaded and the view
            // model's offline check.
            offsetListener.observeCollapsedState({ viewModel.currentMenuDisplay != null }, viewModel::isOffline)
            appBarLayout.addOnOffsetChangedListener(offsetListener)
        }

        val arguments = requireArguments()
        // A missing SEO name or dish variation id becomes an empty string, while missing location
        // info crashes through the !!.
        restaurantSeoName = arguments.getString("restaurantSeoName") ?: ""
        locationInfo = arguments.getParcelable<LocationInfo>("ARGS_LOCATION_INFO")!!
        dishVariationId = arguments.getString("ARGS_DISH_VARIATION_ID") ?: ""
        dialogDelegate = MenuDialogResultHandler(viewModel, parentFragmentManager, eventLogger, this)
        setupToolbar()
        binding.restaurantInfoButton.setOnClickListener { openRestaurantInfo() }
        // bindIntent runs only when showMenu returns true.
        if (viewModel.showMenu(restaurantSeoName, locationInfo, dishVariationId)) {
            viewBinder.bindIntent(requireActivity().intent)
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = landingPageAdapter
        observeViewModel()
        setupItemsScrollListener()
        eventLogger.log(landingPageViewed())
    }

    override fun hideBasketTray() {
        binding.basketTrayContainer.visibility = View.GONE
    }

    /**
     * Shows a single selected delivery-only tab, kept hidden while the header is collapsed.
     */
    override fun showOneAppDeliveryOnlyTab(deliveryText: String?) {
        val tabLayout = binding.oneAppDeliveryCollectionTabLayout
        tabLayout.logger = eventLogger
        tabLayout.tabs = listOf(
            ServiceTab(
                ServiceTabType.DELIVERY,
                true,
                IconR.drawable.ic_pie_travel_transport_bike,
                tabLayout.resources.getString(R.string.menu_delivery_only),
                deliveryText
            )
        )
        tabLayout.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    override fun hideDeliveryCollectionToggle() {
        binding.deliveryCollectionToggle.makeGone()
    }

    override fun showSearch() {
        binding.menuToolbar.menu.findItem(R.id.menu_search).isVisible = true
    }

    /**
     * Shows a single selected closed tab with no subtitle text.
     */
    override fun showOneAppClosedTab() {
        val tabLayout = binding.oneAppDeliveryCollectionTabLayout
        tabLayout.logger = eventLogger
        tabLayout.tabs = listOf(
            ServiceTab(
                ServiceTabType.CURRENTLY_CLOSED,
                true,
                IconR.drawable.ic_pie_restaurant_sign_closed,
                tabLayout.resources.getString(R.string.menu_service_type_toggle_currently_closed),
                null
            )
        )
        tabLayout.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    /**
     * Same as loadExpandedImage but for the one-app image view and its own scrim reset.
     */
    override fun loadOneAppExpandedImage(restaurantNumericId: Long, primaryCuisine: String, imageUrl: String?) {
        val imageSize = ImageSize(1500, 600)
        val scopedLoader = imageLoader.scopedTo(viewLifecycleOwner.lifecycleScope)
        scopedLoader.loadRestaurantImage(
            binding.oneAppExpandedImage,
            restaurantNumericId,
            primaryCuisine,
            imageSize,
            imageUrl
        ) { isLoaded ->
            if (!isLoaded) {
                resetOneAppImageScrim()
            }
        }
    }

    /**
     * One-app counterpart of showDeliveryOnly, hidden while the header is collapsed.
     */
    override fun showOneAppDeliveryOnly(deliveryText: String?) {
        val toggle = binding.oneAppDeliveryCollectionToggle
        toggle.deliveryText = deliveryText
        val serviceType = ServiceType.DELIVERY
        toggle.serviceType = serviceType
        toggle.title = getString(R.string.menu_delivery_only)
        toggle.supportedServiceTypes = listOf(serviceType)
        toggle.logger = eventLogger
        toggle.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    /**
     * Cuisines arrive as HTML and are rendered in legacy mode.
     */
    override fun showCuisines(cuisines: String) {
        val binding = binding
        binding.cuisines.visibility = View.VISIBLE
        binding.cuisines.text = HtmlCompat.fromHtml(cuisines, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }

    /**
     * One-app counterpart of bindDeliveryCollectionToggle, but visibility follows the header
     * collapse state instead of always showing.
     */
    override fun bindOneAppDeliveryCollectionToggle(
        deliveryText: String?,
        collectionText: String?,
        currentServiceType: ServiceType,
        toServiceType: ServiceType,
        serviceSwitchClickListener: (ServiceType) -> Unit
    ) {
        val toggle = binding.oneAppDeliveryCollectionToggle
        toggle.deliveryText = deliveryText
        toggle.collectionText = collectionText
        toggle.serviceType = currentServiceType
        toggle.otherServiceType = toServiceType
        toggle.clickListener = serviceSwitchClickListener
        toggle.logger = eventLogger
        toggle.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    /**
     * Sets the header container's top margin to the measured toolbar height plus a fixed
     * dimension, so it must run after the toolbar has been laid out.
     */
    override fun updateHeaderHeight() {
        val binding = binding
        val topMargin = binding.menuToolbar.height +
            resources.getDimensionPixelSize(R.dimen.menu_one_app_landing_header_top_margin)
        binding.landingHeaderContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topMargin
        }
    }

    override fun showOneAppRestaurantIcon() {
        binding.oneAppRestaurantIconImageView.makeVisible()
    }

    override fun hideNavigationIcon() {
        binding.menuToolbar.navigationIcon = null
    }

    /**
     * Binds the banner, then animates it in with 500 as the animation argument.
     */
    override fun showInfoBanner(title: String, description: String, iconResId: Int) {
        binding.infoBanner.bind(title, description, iconResId)
        binding.infoBanner.animateIn(500L)
    }

    override fun hideSearch() {
        binding.menuToolbar.menu.findItem(R.id.menu_search).isVisible = false
    }

    override fun applyCurrentState() {
        basketTrayView.applyCurrentState()
    }

    override fun showOneAppCollectionOnlyTab(collectionText: String?) {
        val tabLayout = binding.oneAppDeliveryCollectionTabLayout
        tabLayout.logger = eventLogger
        tabLayout.tabs = listOf(
            ServiceTab(
                ServiceTabType.COLLECTION,
                true,
                IconR.drawable.ic_pie_restaurant_pick_up,
                tabLayout.resources.getString(R.string.collection_only),
                collectionText
            )
        )
        tabLayout.visibility = if (isHeaderCollapsed.value) View.GONE else View.VISIBLE
    }

    /**
     * Argument keys written here must match those read in onViewCreated; location info is the one
     * argument the screen cannot start without.
     */
    companion object {
        fun newInstance(
            restaurantSeoName: String,
            locationInfo: LocationInfo,
            fromDeepLink: Boolean,
            dishVariationId: String
        ): MenuLandingPageFragment {
            return MenuLandingPageFragment().apply {
                arguments = Bundle().apply {
                    putString("restaurantSeoName", restaurantSeoName)
                    putParcelable("ARGS_LOCATION_INFO", locationInfo)
                    putBoolean("Dispatcher.DeepLink", fromDeepLink)
                    putString("ARGS_DISH_VARIATION_ID", dishVariationId)
                }
            }
        }
    }
}
