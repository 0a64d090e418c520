/*
 * Shows one menu category as a list or grid of items, built from fragment arguments that
 * newInstance writes and onActivityCreated reads back. User actions go to a MenuViewModel shared
 * with the host activity as events through viewModel.onEvent. The model's LiveData streams drive
 * item rendering, navigation, dialogs, errors, snackbars and the basket tray.
 * MenuItemMessagePresenter and BasketTrayViewBinder call back into this fragment's MenuItemsView
 * and BasketTrayDisplayable methods to change the views. Order matters: onAttach registers the
 * address result launcher, onCreateView inflates the binding, and onActivityCreated injects,
 * builds helpers, wires views and only then starts observing. Dialog outcomes return through the
 * DialogResultListener callbacks, matched by request key.
 */
package com.renvalio.menu.ui

import localization.announceScreenTitle
import localization.ScreenTitleTarget
import analytics.EventLogger
import core.menuAddressOrigin as menuOrigin
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistryOwner
import basket.ui.composable.BasketTrayButton as BasketTray
import com.google.android.material.snackbar.Snackbar
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.analytics.MenuAnalyticsEvents.contactEvent as allergenInfoEvent
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayItem
import menu.adapter.MenuItemAdapter
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import uikit.DialogListener as DialogResultListener
import com.renvalio.widgets.StatusBarOwner
import app.config.Country as CountryCode
import databinding.FragmentMenuCategoryBinding
import decorations.GridItemDecoration
import launcher.ActivityLauncher
import launcher.registerActivityLauncher
import androidx.activity.result.ActivityResult
import app.featureflags.FeatureFlagManager
import app.image.ImageLoader as IconographyFormatFactory
import app.image.ImageLoader.IconSize
import app.media.image.ImageLoader
import locationdestinations.LocationDestination
import app.crashreport.CrashLogger
import app.menu.basket.ProductGridPresenter as GroceryGridProductBinder
import app.menu.basket.GroceryProductBinder as GroceryListProductBinder
import app.menu.basket.CategoryItemPresenter as ItemBinder
import app.menu.dialogs.MenuErrorHandler as DisplayErrorDialogDelegate
import app.events3.UpdateLocationEvent as AddressResultReceived
import app.events3.AllergensSelectedEvent as AllergyInfoClicked
import app.events3.HideBannerEvent as BasketTrayShown
import app.events3.GoToPaymentEvent as ChangeAddress
import app.events3.DismissScreenEvent as CloseCategory
import app.events3.EditItemInCategoryEvent as DisplayItemClicked
import app.events3.RetryEvent2 as ErrorDialogClosed
import app.events3.DismissErrorEvent
import app.events3.GroupBasketClicked
import app.events3.ItemRemoved
import app.events3.CategoryFilterEvent as LoadCategory
import app.events3.OpenDefaultDestination
import app.events3.GoToSerpScreenWithGeoLocationEvent as OpenLocationMap
import app.events3.EditAreaLocation as OpenLocationSearch
import app.events3.GoToSearchScreenEvent as OpenMenuSearch
import app.events3.DismissEvent2 as PostcodeDialogCancelled
import app.events3.OpenMapEvent as PostcodeDialogConfirmed
import app.events3.SearchItemActionsEvent as SearchClicked
import com.renvalio.menu.model.ViewItems
import app.events3.GoToAllergenAndNutritionScreenEvent as ShowAllergenDisclaimerDialog
import app.events3.GoToAllergenScreenEvent as ShowAllergenInfoDialog
import app.events3.GoToItemSelectorScreenEvent as ShowItemSelector
import app.events3.ShowMenuDialog
import menuevents.SnackbarMessage
import app.events3.SnackbarActionClicked
import app.events3.AddProductItemEvent
import app.events3.UndoRemoveItemEvent
import app.menu.features.CardPriceBelowTitleFlag as MenuCardPriceBelowTitleFeature
import app.menu.features.DisplayAllergenInfoButtonFlag as MenuDisplayAllergensFromItemSelectorFeature
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.dialogs2.CalorieMessageProvider as MenuCalorieIntakeMessageResolver
import app.menu.dialogs2.MenuDialogs
import menuhelpers.handleMenuDialogEvent
import menu.logging.MenuLogger
import menu.display.DisplayBasketTray
import app.format.PriceFormatter
import menuresources.R
import app.res.applyMoreInfoStyle as applyLinkStyle
import app.menu.domain.ServiceType
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import vmfactory.SavedStateFactory
import menuviews.BasketTrayDisplayable
import menuviews.BasketTrayViewBinder
import app.menu.basket2.MenuItemMessagePresenter
import app.menu.basket2.MenuItemsView
import app.menu.basket2.CategoryOfferFormatter as ResolveCategoryOfferText
import app.navigation.Navigator
import app.navigation.GlobalHomeDestination
import viewutils.PhoneDialer
import app.text.resolveString
import uiextensions.showThemed
import uiextensions.resolveColorAttr as resolveColorAttribute
import javax.inject.Inject
import lifecycleutils.NoOpObserver
import designsystem.R as DesignR
import sharedresources.R as SharedR

/**
 * Acts as the view for MenuItemMessagePresenter, the display target for BasketTrayViewBinder, and
 * the listener passed to MenuDialogs. Dialog button and dismiss results therefore come back
 * through the onDialog callbacks below.
 */
class MenuCategoryFragment : Fragment(), MenuItemsView, BasketTrayDisplayable, DialogResultListener {

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var itemBinder: ItemBinder

    @Inject
    lateinit var groceryListProductBinder: GroceryListProductBinder

    @Inject
    lateinit var groceryGridProductBinder: GroceryGridProductBinder

    @Inject
    lateinit var menuPreferences: PriceFormatter

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var menuCalorieIntakeMessageResolver: MenuCalorieIntakeMessageResolver

    @Inject
    lateinit var menuLogger: MenuLogger

    /**
     * Used both by the adapter and by setupToolbar to build the tinted search icon.
     */
    @Inject
    lateinit var iconographyFormatFactory: IconographyFormatFactory

    @Inject
    lateinit var resolveCategoryOfferText: ResolveCategoryOfferText

    @Inject
    lateinit var menuOneAppQuickAddFeature: MenuOneAppQuickAddFeature

    @Inject
    lateinit var menuDisplayAllergensFromItemSelectorFeature: MenuDisplayAllergensFromItemSelectorFeature

    @Inject
    lateinit var menuCardPriceBelowTitleFeature: MenuCardPriceBelowTitleFeature

    /**
     * The ViewModel lives in the activity's store, so other fragments of the activity that request
     * it the same way get the same instance. Its factory reads the injected menuViewModelFactory,
     * so the first access must come after injection.
     */
    private val viewModel: MenuViewModel by createViewModelLazy(
        MenuViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = {
            SavedStateFactory(activity as SavedStateRegistryOwner, factoryProducer = { menuViewModelFactory })
        }
    )

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws
     * NullPointerException outside that window.
     */
    private var _binding: FragmentMenuCategoryBinding? = null
    private val binding: FragmentMenuCategoryBinding
        get() = _binding!!
    private lateinit var categoryAdapter: MenuItemAdapter
    private lateinit var viewBinder: MenuItemMessagePresenter
    /**
     * Set from the item id argument, or to an empty list when that argument is absent.
     */
    private lateinit var categoryItemIds: List<String>
    /**
     * The two offer flags are read from arguments and go into the category header. The adapter's
     * click lambda reads them again on each click.
     */
    private var offerBogof = false
    private var offerBogohp = false
    private var showGridLayout = false
    /**
     * Stays empty when the restaurant id argument is missing. It is passed to the adapter, item
     * click events and search events.
     */
    private var restaurantId: String = ""
    /**
     * Empty allergen phone or URL is treated as "not provided" in analytics flags, and an empty
     * phone suppresses dialling.
     */
    private var allergenPhone: String = ""
    private var allergenUrl: String = ""
    private var offerMessage: DisplayCategoryOfferMessage = DisplayCategoryOfferMessage.None
    private lateinit var basketTrayViewBinder: BasketTrayViewBinder
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate
    /**
     * Assigned in onAttach and reused by startAddressAutocomplete, which sets a new destination on
     * it before each launch.
     */
    private lateinit var addressAutoCompleteDestinationForResult: ActivityLauncher

    /**
     * Does the one-time setup. It needs the binding from onCreateView and a MenuActivity host,
     * because the cast to MenuActivity throws otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both checks throw IllegalArgumentException before any injection if the title or id
        // argument is missing or null.
        require(requireArguments().getString(EXTRA_CATEGORY_TITLE) != null) {
            "Category title can't be null and must be passed through as an argument value"
        }
        require(requireArguments().getString(EXTRA_CATEGORY_ID) != null) {
            "Category id can't be null and must be passed through as an argument value"
        }
        (activity as MenuActivity).menuComponent().inject(this)
        // The presenter keeps this fragment as its view and calls the show and hide methods below
        // to render the header and items.
        viewBinder = MenuItemMessagePresenter(
            view = this,
            calorieIntakeMessageResolver = menuCalorieIntakeMessageResolver,
            featureFlagManager = featureFlagManager,
            resolveCategoryOfferText = resolveCategoryOfferText,
            menuDisplayAllergensFromItemSelectorFeature = menuDisplayAllergensFromItemSelectorFeature
        )
        basketTrayViewBinder = BasketTrayViewBinder(displayBasketTray = this)
        // Built after injection because it reads viewModel and eventLogger.
        displayErrorDialogDelegate = createDisplayErrorDelegate()

        // The load event goes out before observers are attached. LiveData still hands its latest
        // value to observeViewModel once it subscribes. The require above means the empty fallback
        // is not reached.
        viewModel.onEvent(LoadCategory(categoryId = requireArguments().getString(EXTRA_CATEGORY_ID) ?: ""))

        restaurantId = requireArguments().getString(EXTRA_CATEGORY_RESTAURANT_ID) ?: ""

        showGridLayout = requireArguments().getBoolean(EXTRA_SHOW_GRID_LAYOUT)

        // The click lambda reads offerBogof and offerBogohp when it runs, not when it is built.
        // Clicks therefore see the values assigned further down, for example true for a category
        // created with offerBogof = true.
        categoryAdapter = MenuItemAdapter(
            itemBinder = itemBinder,
            imageLoader = imageLoader,
            groceryGridProductBinder = groceryGridProductBinder,
            groceryListProductBinder = groceryListProductBinder,
            restaurantId = restaurantId,
            clickListener = { item ->
                viewModel.onEvent(
                    DisplayItemClicked(
                        item = item,
                        restaurantId = restaurantId,
                        hasBogofOffer = offerBogof,
                        hasBogohpOffer = offerBogohp
                    )
                )
            },
            iconographyFormatFactory = iconographyFormatFactory,
            addToBasketListener = { product -> viewModel.onEvent(AddProductItemEvent(product)) },
            menuOneAppQuickAddFeature = menuOneAppQuickAddFeature,
            menuCardPriceBelowTitleFeature = menuCardPriceBelowTitleFeature
        )

        // Sends the allergen phone and URL as they are at click time. Both are filled from
        // arguments later in this method.
        binding.allergyInfoContainer.allergyInformation.setOnClickListener {
            viewModel.onEvent(
                AllergyInfoClicked(
                    phoneNumber = allergenPhone,
                    allergenUrl = allergenUrl
                )
            )
        }

        (requireActivity() as StatusBarOwner).reset()
        // Inflates the toolbar menu and wires its listeners before the presenter or observers can
        // change the title or the search item's visibility.
        setupToolbar()

        // Grid mode takes its column count from a resource integer and adds a GridItemDecoration.
        // List mode uses a vertical LinearLayoutManager without decoration.
        binding.categoryRecycler.apply {
            if (showGridLayout) {
                val spanCount =
                    resources.getInteger(R.integer.menu_category_product_column_count)
                layoutManager = GridLayoutManager(requireContext(), spanCount)
                addItemDecoration(GridItemDecoration(resources, crashLogger, 0, 0))
            } else {
                layoutManager = LinearLayoutManager(activity)
            }
            adapter = categoryAdapter
        }

        // Load data
        categoryItemIds = requireArguments().getStringArrayList(EXTRA_CATEGORY_ITEM_IDS).orEmpty()
        offerBogof = requireArguments().getBoolean(EXTRA_CATEGORY_OFFER_BOGOF)
        offerBogohp = requireArguments().getBoolean(EXTRA_CATEGORY_OFFER_BOGOHP)
        // Falls back to DisplayCategoryOfferMessage.None when no offer message was stored.
        offerMessage = requireArguments().getParcelable<DisplayCategoryOfferMessage>(EXTRA_CATEGORY_OFFER_MESSAGE)
            ?: DisplayCategoryOfferMessage.None
        // Bundle.getString with a default returns "" both when the key is missing and when it maps
        // to null.
        val categoryTitle = requireArguments().getString(EXTRA_CATEGORY_TITLE, "")
        val categoryDescription = requireArguments().getString(EXTRA_CATEGORY_DESCRIPTION, "")
        allergenPhone = requireArguments().getString(EXTRA_CATEGORY_ALLERGEN_PHONE, "")
        allergenUrl = requireArguments().getString(EXTRA_CATEGORY_ALLERGEN_URL, "")

        // The header is bound once from arguments. Which description, offer and divider views
        // become visible is left to the presenter's callbacks.
        viewBinder.bindCategoryHeader(
            categoryTitle,
            categoryDescription,
            offerBogof,
            offerBogohp,
            offerMessage
        )

        // Runs after the header bind, so the first item list rendered from the model lands on an
        // already configured recycler.
        observeViewModel()

        // Logged every time this setup runs, including after the activity is recreated.
        eventLogger.log(MenuAnalyticsEvents.screenViewMenu())
    }

    /**
     * Registers the launcher for the address autocomplete result. Each returned ActivityResult is
     * forwarded unchanged to the model as AddressResultReceived.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addressAutoCompleteDestinationForResult =
            registerActivityLauncher(this) { result: ActivityResult ->
                viewModel.onEvent(AddressResultReceived(result))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A translationZ of 2 draws the root above sibling views in the same parent that have a
        // lower Z.
        val fragmentBinding = FragmentMenuCategoryBinding.inflate(inflater, container, false).apply {
            root.translationZ = 2f
        }
        _binding = fragmentBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference so the destroyed view hierarchy is not kept alive by this
        // fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Leaves a crash-report breadcrumb on every resume.
        crashLogger.logMessage("onResume", "Global MenuCategoryFragment")
        val title = requireArguments().getString(EXTRA_CATEGORY_TITLE).orEmpty()

        // Announces the category title against the toolbar each time the screen resumes.
        announceScreenTitle(
            title,
            ScreenTitleTarget(binding.categoryToolbar)
        )
    }

    /**
     * Returns at once when fragmentManager is null. For the error dialog it closes this screen
     * only when the dialog's own arguments carry refresh_menu_required = true; a missing dialog or
     * false flag does nothing. Dismissing the allergens dialog only logs a click_close event.
     */
    override fun onDialogDismissed(requestKey: String?, result: Bundle?) {
        val manager = fragmentManager ?: return
        when (requestKey) {
            "error_dialog" -> {
                val errorDialog = manager.findFragmentByTag("error_dialog")
                val requestLocation = errorDialog?.arguments?.getBoolean("refresh_menu_required", false)
                if (requestLocation == true) {
                    dismissAndNavigateBack()
                }
            }
            "tag_allergens" -> {
                eventLogger.log(
                    allergenInfoEvent(
                        hasProviderHealthData = allergenPhone.isNotEmpty(),
                        hasRenvaLioAllergyEnabled = allergenUrl.isNotEmpty(),
                        label = "click_close"
                    )
                )
            }
        }
    }

    /**
     * A positive click on the error dialog returns when no fragment with that tag is found.
     * Otherwise it reports refreshMenu, which is false when the dialog has no arguments or no
     * flag.
     */
    override fun onDialogPositiveClicked(requestKey: String?, result: Bundle?) {
        when (requestKey) {
            "error_dialog" -> {
                val errorDialog = parentFragmentManager.findFragmentByTag("error_dialog") ?: return
                viewModel.onEvent(
                    ErrorDialogClosed(
                        refreshMenu = errorDialog.arguments?.getBoolean("refresh_menu_required") ?: false
                    )
                )
            }

            // A positive and a negative click on the postcode dialog map to
            // PostcodeDialogConfirmed and PostcodeDialogCancelled, routed by the same tag
            // constant.
            INVALID_POSTCODE_DIALOG_TAG -> {
                viewModel.onEvent(PostcodeDialogConfirmed)
            }
        }
    }

    override fun onDialogNegativeClicked(requestKey: String?, result: Bundle?) {
        when (requestKey) {
            INVALID_POSTCODE_DIALOG_TAG -> {
                viewModel.onEvent(PostcodeDialogCancelled)
            }
        }
    }

    /**
     * The allergens dialog reports its choice through KEY_URL in the result. An empty or missing
     * URL means the phone option. For example, with an empty KEY_URL and an empty allergenPhone,
     * click_phone is logged but no dialler opens. A non-empty URL logs click_url and opens it with
     * ACTION_VIEW.
     */
    override fun onDialogNeutralClicked(requestKey: String?, result: Bundle?) {
        if (requestKey == "tag_allergens") {
            val url = result?.getString("KEY_URL", "").orEmpty()
            if (url.isEmpty()) {
                eventLogger.log(
                    allergenInfoEvent(
                        hasProviderHealthData = allergenPhone.isNotEmpty(),
                        hasRenvaLioAllergyEnabled = allergenUrl.isNotEmpty(),
                        label = "click_phone"
                    )
                )
                if (allergenPhone.isNotEmpty()) {
                    PhoneDialer.dial(
                        requireContext(),
                        allergenPhone
                    )
                }
            } else {
                eventLogger.log(
                    allergenInfoEvent(
                        hasProviderHealthData = allergenPhone.isNotEmpty(),
                        hasRenvaLioAllergyEnabled = allergenUrl.isNotEmpty(),
                        label = "click_url"
                    )
                )
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).run {
                    requireActivity().startActivity(this)
                }
            }
        }
    }

    /**
     * The MenuItemsView callbacks below each change one part of the layout, as chosen by the
     * presenter.
     */
    override fun showItemName(title: String) {
        binding.categoryToolbar.title = title
    }

    /**
     * Hides both the category description and its divider.
     */
    override fun showItemEmpty() {
        with(binding) {
            categoryDescription.isGone = true
            categoryDescriptionDivider.isGone = true
        }
    }

    /**
     * Forces a full rebind of every visible row rather than notifying a range.
     */
    override fun hideItemError() {
        (binding.categoryRecycler.adapter as MenuItemAdapter).notifyDataSetChanged()
    }

    /**
     * Makes the allergy info block visible and applies link styling to its text.
     */
    override fun hideItemList() {
        with(binding) {
            allergyInfoContainer.root.isVisible = true
            allergyInfoContainer.allergyInformation.applyLinkStyle()
        }
    }

    /**
     * Sets the offer text and makes the offer message visible.
     */
    override fun showItemPrice(offerText: String) {
        binding.categoryOfferMessage.text = offerText
        binding.categoryOfferMessage.isVisible = true
    }

    override fun showItemDescription(description: String) {
        binding.categoryDescription.text = description
        binding.categoryDescription.isVisible = true
    }

    /**
     * Only hides the offer message view.
     */
    override fun showItemLoading() {
        binding.categoryOfferMessage.isGone = true
    }

    /**
     * Only turns the loading indicator on; nothing in this class turns it off.
     */
    override fun showItemPlaceholder() {
        binding.loadingIndicator.isVisible = true
    }

    /**
     * Shows the error include and sets its text from the string resource id passed in.
     */
    override fun scrollToItem(messageOrdinal: Int) {
        binding.errorInclude.root.isVisible = true
        binding.errorInclude.error.setText(messageOrdinal)
    }

    /**
     * Recomposes the tray with new content on each call. A tap on the tray sends
     * GroupBasketClicked to the model instead of opening the basket locally.
     */
    override fun showBasketTrayForGroup(displayBasketTray: DisplayBasketTray) {
        binding.basketTray.isVisible = true
        binding.basketTray.setContent {
            BasketTray(
                displayBasketTray,
                { viewModel.onEvent(BasketTrayShown) },
                { viewModel.onEvent(GroupBasketClicked) }
            )
        }
    }

    /**
     * Same tray as the group variant, but a tap opens BasketFragment here via openBasket.
     */
    override fun showBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTray.isVisible = true
        binding.basketTray.setContent {
            BasketTray(
                displayBasketTray,
                { viewModel.onEvent(BasketTrayShown) },
                { openBasket() }
            )
        }
    }

    override fun hideBasketTray() {
        binding.basketTray.isVisible = false
    }

    /**
     * Posting defers the adapter update to the view's message queue. If the view is already gone,
     * view is null and the list is dropped.
     */
    override fun showItems(displayItems: List<DisplayItem>) {
        view?.post {
            categoryAdapter.showItems(items = displayItems)
        }
    }

    /**
     * Makes the toolbar's search item visible.
     */
    override fun showItemError() {
        with(binding.categoryToolbar.menu.findItem(R.id.menu_search)) {
            isVisible = true
        }
    }

    private fun openDefaultDestination() {
        navigator.navigate(requireActivity(), GlobalHomeDestination())
    }

    /**
     * Replaces the whole menu container with the basket and adds an unnamed back stack entry.
     * Enter slides in from the right, and popping slides it out to the right.
     */
    private fun openBasket() {
        val menuBasketFragment = BasketFragment()
        parentFragmentManager.run {
            beginTransaction()
                .setCustomAnimations(
                    SharedR.anim.slide_in_right,
                    R.anim.no_anim,
                    R.anim.no_anim,
                    SharedR.anim.slide_out_right
                )
                .replace(R.id.menu_container, menuBasketFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The tag guard keeps only one item selector sheet open. An event arriving while a sheet with
     * that tag exists is ignored.
     */
    private fun showItemSelector(displayItemSelector: ShowItemSelector) {
        val existingFragment = requireFragmentManager().findFragmentByTag("BOTTOM_SHEET_TAG")
        if (existingFragment == null) {
            ItemSelector.newInstance(
                displayItemSelector.isComplexItem,
                displayItemSelector.offerBogof,
                displayItemSelector.offerBogohp,
                displayItemSelector.basketActionOriginTracking,
                displayItemSelector.restaurantAllergenUrl,
                displayItemSelector.restaurantPhoneNumber
            )
                .show(requireFragmentManager(), "BOTTOM_SHEET_TAG")
        }
    }

    /**
     * Messages with isVisible false are ignored. A visible one stays until the OK action, which
     * sends SnackbarActionClicked.
     */
    private fun showSnackbarMessage(event: SnackbarMessage) {
        if (event.isVisible) {
            val message = event.text.resolveString(resources)

            Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok) {
                    viewModel.onEvent(SnackbarActionClicked)
                }.showThemed()
        }
    }

    /**
     * The restaurantId parameter shadows the field. The grid or list choice is carried over so
     * search results use the same layout, and the back stack entry is named "root_fragment".
     */
    private fun openMenuSearch(
        restaurantId: String
    ) {
        val menuSearchFragment =
            MenuSearchFragment.newInstance(
                restaurantId,
                showGridLayout
            )
        parentFragmentManager.run {
            beginTransaction()
                .setCustomAnimations(
                    SharedR.anim.slide_in_right,
                    R.anim.no_anim,
                    R.anim.no_anim,
                    SharedR.anim.slide_out_right
                )
                .replace(R.id.menu_container, menuSearchFragment)
                .addToBackStack("root_fragment")
                .commit()
        }
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
     * and added again by the next onActivityCreated.
     */
    private fun observeViewModel() {
        viewModel
            .categoryDisplayItems
            .observe(viewLifecycleOwner) {
                // Null values are skipped. Each non-null value is handed to the presenter, which
                // calls back into the show methods.
                it?.run {
                    viewBinder.renderItems(it)
                }
            }

        // Each wrapper is consumed, and only a non-null result is acted on, so an event is handled
        // at most once. OpenLocationMap passes its areaId as restaurantId. OpenLocationSearch
        // passes its postcode to navigateToSearch. OpenMenuSearch requires a non-null
        // restaurantId, and the !! throws NullPointerException otherwise. Unlisted event types are
        // ignored.
        viewModel
            .navigationEvents
            .observe(viewLifecycleOwner) { event ->
                event
                    ?.consume()
                    ?.let { viewEvent ->
                        when (viewEvent) {
                            is ShowItemSelector -> showItemSelector(viewEvent)
                            is ShowAllergenInfoDialog -> showInfoDialog(viewEvent)
                            is ShowAllergenDisclaimerDialog -> showAllergenDialog(viewEvent)
                            is OpenLocationMap -> navigateToLocation(
                                restaurantId = viewEvent.areaId,
                                latitude = viewEvent.latitude,
                                longitude = viewEvent.longitude
                            )
                            is OpenLocationSearch -> navigateToSearch(viewEvent.postcode)
                            is OpenDefaultDestination -> openDefaultDestination()
                            is CloseCategory -> dismissAndNavigateBack()
                            is OpenMenuSearch -> openMenuSearch(viewEvent.restaurantId!!)
                            is ShowMenuDialog -> handleMenuDialogEvent(
                                lifecycleScope,
                                parentFragmentManager,
                                viewModel,
                                viewEvent,
                                menuLogger
                            )
                            is ChangeAddress -> startAddressAutocomplete()
                            else -> Unit
                        }
                    }
            }

        // Null tray states are skipped. The binder decides which of the three tray methods to
        // call.
        viewModel
            .basketTray
            .observe(viewLifecycleOwner) { viewState ->
                viewState?.run {
                    basketTrayViewBinder.bind(viewState)
                }
            }

        // Only the first error in the list opens a dialog. DismissErrorEvent is sent right after,
        // carrying that same error back to the model.
        viewModel
            .errors
            .observe(viewLifecycleOwner) { errors ->
                errors?.firstOrNull()?.let { error ->
                    displayErrorDialogDelegate.handleError(error)
                    viewModel.onEvent(
                        DismissErrorEvent(
                            error = error
                        )
                    )
                }
            }

        // Only ItemRemoved is acted on: it offers an undo snackbar built around the removed item.
        // Other update events are consumed and dropped.
        viewModel
            .basketItemEvents
            .observe(viewLifecycleOwner) { event ->
                event
                    ?.consume()
                    ?.let { updateEvent ->
                        when (updateEvent) {
                            is ItemRemoved -> showItemRemovedSnackbar(UndoRemoveItemEvent(updateEvent.item))
                            else -> Unit
                        }
                    }
            }

        // Attaching an observer keeps this LiveData active while the view lives, even though its
        // values are ignored.
        viewModel
            .pendingWork
            .observe(viewLifecycleOwner, NoOpObserver())

        // Unlike the event streams, these values are not consumed. The latest value is delivered
        // again to each new observer, for example after the view is recreated, and
        // showSnackbarMessage's isVisible check decides whether it appears.
        viewModel
            .messages
            .observe(viewLifecycleOwner) { event ->
                if (event != null) {
                    when (event) {
                        is SnackbarMessage -> showSnackbarMessage(event)
                        else -> Unit
                    }
                }
            }
    }

    /**
     * The restaurantId parameter receives whatever id the caller passes, here the event's areaId.
     * It is placed after the coordinates in the MapLocation screen.
     */
    private fun navigateToLocation(restaurantId: String, latitude: Double, longitude: Double) {
        navigator
            .navigate(
                requireActivity(),
                LocationDestination(
                    LocationDestination.Screen.MapLocation(
                        latitude,
                        longitude,
                        restaurantId
                    )
                )
            )
    }

    /**
     * Opens the address search screen with the given string as its single argument.
     */
    private fun navigateToSearch(restaurantId: String) {
        navigator.navigate(
            requireActivity(),
            LocationDestination(LocationDestination.Screen.AddressSearch(restaurantId))
        )
    }

    /**
     * Tapping undo sends the same UndoRemoveItemEvent back to the model, carrying the removed item.
     */
    private fun showItemRemovedSnackbar(uiEvent: UndoRemoveItemEvent) {
        Snackbar
            .make(binding.coordinatorLayout, R.string.item_removed, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) {
                viewModel.onEvent(uiEvent)
            }
            .showThemed()
    }

    private fun navigateBack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Inflates the menu, then tints the search icon with the brand content color at medium size. A
     * search tap sends SearchClicked with this restaurantId, logs the search start and returns
     * true so the click is consumed. Other items return false. The up arrow delegates to the host
     * activity's back handling.
     */
    private fun setupToolbar() {
        with(binding.categoryToolbar) {
            inflateMenu(R.menu.menu_category_page)
            menu.findItem(R.id.menu_search).apply {
                val itemColor = context.resolveColorAttribute(
                    DesignR.attr.jetColorContentInteractiveBrand
                )
                val icon = iconographyFormatFactory.createIcon(
                    iconId = DesignR.drawable.ic_pie_functionality_search,
                    size = IconSize.MEDIUM,
                    iconTint = itemColor,
                    context = requireContext()
                )
                setIcon(icon)
            }
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_search -> {
                        viewModel.onEvent(SearchClicked(ViewItems.FromSearch(restaurantId)))
                        eventLogger.log(MenuAnalyticsEvents.menuSearchStart())
                        true
                    }

                    else -> false
                }
            }
            setNavigationOnClickListener {
                (activity as MenuActivity).onBackPressed()
            }
            setNavigationContentDescription(getString(R.string.up_content_description))
        }
    }

    /**
     * Logs the view with provider health data always false, then shows the dialog with this
     * fragment as listener. Its dismiss and neutral results therefore arrive under the
     * tag_allergens key above.
     */
    private fun showAllergenDialog(event: ShowAllergenDisclaimerDialog) {
        eventLogger.log(
            allergenInfoEvent(
                hasProviderHealthData = false,
                hasRenvaLioAllergyEnabled = event.allergenUrl.isNotEmpty(),
                label = "view_dialog"
            )
        )
        MenuDialogs(
            context = requireContext(),
            fragmentManager = parentFragmentManager
        ).showAllergenDialog(
            crashLogger,
            event.type,
            event.allergenUrl,
            this,
            countryCode
        )
    }

    /**
     * Unlike the disclaimer dialog, analytics here reflect whether the event carries a phone
     * number. The whole event is passed to MenuDialogs.
     */
    private fun showInfoDialog(event: ShowAllergenInfoDialog) {
        eventLogger.log(
            allergenInfoEvent(
                hasProviderHealthData = event.phoneNumber.isNotEmpty(),
                hasRenvaLioAllergyEnabled = event.allergenUrl.isNotEmpty(),
                label = "view_dialog"
            )
        )
        MenuDialogs(
            context = requireContext(),
            fragmentManager = parentFragmentManager
        ).showAllergyEventDialog(crashLogger, event, this)
    }

    /**
     * The delegate gets a MenuDialogs bound to the context and parent fragment manager current at
     * creation, and this fragment as dialog listener. It is created once per onActivityCreated.
     */
    private fun createDisplayErrorDelegate() =
        DisplayErrorDialogDelegate(
            MenuDialogs(requireContext(), parentFragmentManager),
            this,
            viewModel,
            eventLogger
        )

    /**
     * Dismisses only when the tagged fragment exists and is an ItemSelector; otherwise nothing
     * happens.
     */
    private fun dismissBottomSheet() {
        val itemSelector =
            requireFragmentManager().findFragmentByTag("BOTTOM_SHEET_TAG")

        if (itemSelector is ItemSelector) {
            itemSelector.dismiss()
        }
    }

    /**
     * The sheet is dismissed first so it does not stay above the screen revealed by popping the
     * back stack.
     */
    private fun dismissAndNavigateBack() {
        dismissBottomSheet()
        parentFragmentManager.popBackStack()
    }

    /**
     * Sets a fresh destination on the shared launcher each time before navigating. The result
     * comes back through the callback registered in onAttach.
     */
    private fun startAddressAutocomplete() {
        navigator.navigate(
            requireActivity(),
            addressAutoCompleteDestinationForResult.apply {
                setDestination(
                    PeldaBexDestination(
                        PeldaBexDestination.AddressAutocompleteParams(menuOrigin())
                    )
                )
            }
        )
    }

    companion object {

        /**
         * Builds the fragment with every value onActivityCreated reads. The item list is copied
         * into an ArrayList because putStringArrayList needs one. Any omitted key falls back to
         * the defaults used when reading.
         */
        fun newInstance(
            categoryId: String,
            title: String,
            description: String,
            items: List<String>,
            offerBogof: Boolean,
            offerBogohp: Boolean,
            offerMessage: DisplayCategoryOfferMessage,
            phoneNumber: String,
            restaurantId: String,
            restaurantAllergenUrl: String,
            showGridLayout: Boolean
        ) = MenuCategoryFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_CATEGORY_ID, categoryId)
                putString(EXTRA_CATEGORY_TITLE, title)
                putString(EXTRA_CATEGORY_ALLERGEN_PHONE, phoneNumber)
                putString(EXTRA_CATEGORY_RESTAURANT_ID, restaurantId)
                putString(EXTRA_CATEGORY_DESCRIPTION, description)
                putBoolean(EXTRA_CATEGORY_OFFER_BOGOF, offerBogof)
                putBoolean(EXTRA_CATEGORY_OFFER_BOGOHP, offerBogohp)
                putParcelable(EXTRA_CATEGORY_OFFER_MESSAGE, offerMessage)
                putStringArrayList(EXTRA_CATEGORY_ITEM_IDS, ArrayList(items))
                putString(EXTRA_CATEGORY_ALLERGEN_URL, restaurantAllergenUrl)
                putBoolean(EXTRA_SHOW_GRID_LAYOUT, showGridLayout)
            }
        }

        /**
         * Bundle keys shared by newInstance and the argument reads. Changing one on only one side
         * makes that value fall back to its default.
         */
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_CATEGORY_TITLE = "EXTRA_CATEGORY_TITLE"
        private const val EXTRA_CATEGORY_DESCRIPTION = "EXTRA_CATEGORY_DESCRIPTION"
        private const val EXTRA_CATEGORY_ITEM_IDS = "EXTRA_CATEGORY_ITEM_IDS"
        private const val EXTRA_CATEGORY_OFFER_BOGOF = "EXTRA_CATEGORY_OFFER_BOGOF"
        private const val EXTRA_CATEGORY_OFFER_BOGOHP = "EXTRA_CATEGORY_OFFER_BOGOHP"
        private const val EXTRA_CATEGORY_OFFER_MESSAGE = "EXTRA_CATEGORY_OFFER_MESSAGE"
        private const val EXTRA_CATEGORY_ALLERGEN_PHONE = "EXTRA_CATEGORY_ALLERGEN_PHONE"
        private const val EXTRA_CATEGORY_ALLERGEN_URL = "EXTRA_CATEGORY_ALLERGEN_URL"
        private const val EXTRA_CATEGORY_RESTAURANT_ID = "EXTRA_CATEGORY_RESTAURANT_ID"
        private const val EXTRA_SHOW_GRID_LAYOUT = "EXTRA_SHOW_GRID_LAYOUT"
        /**
         * Request key compared in the positive and negative dialog callbacks to recognise the
         * postcode dialog.
         */
        private const val INVALID_POSTCODE_DIALOG_TAG = "postcode_not_deliverable_dialog"
    }
}
