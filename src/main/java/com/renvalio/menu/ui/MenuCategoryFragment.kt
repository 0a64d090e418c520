package com.renvalio.menu.ui

import accessibility.announceTitle
import accessibility.titleFocusTarget
import analytics.EventLogger
import analytics.menuOrigin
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
import baskettray.BasketTray
import com.google.android.material.snackbar.Snackbar
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.ui.adapter.CategoryAdapter
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import com.renvalio.widgets.DialogResultListener
import com.renvalio.widgets.StatusBarOwner
import countries.CountryCode
import databinding.FragmentMenuCategoryBinding
import decorations.GridItemDecoration
import destinationresults.DestinationForResult
import destinationresults.registerDestinationForResult
import app.featureflags.FeatureFlagManager
import app.image.ImageLoader as IconographyFormatFactory
import app.image.ImageLoader.IconSize
import app.media.image.ImageLoader
import locationdestinations.LocationDestination
import app.crashreport.CrashLogger
import menubinders.GroceryGridProductBinder
import menubinders.GroceryListProductBinder
import menubinders.ItemBinder
import menuerrors.DisplayErrorDialogDelegate
import menuevents.AddressResultReceived
import menuevents.AllergyInfoClicked
import menuevents.BasketTrayShown
import menuevents.ChangeAddress
import menuevents.CloseCategory
import menuevents.DisplayItemClicked
import menuevents.ErrorDialogClosed
import menuevents.ErrorShown
import menuevents.GroupBasketClicked
import menuevents.ItemRemoved
import menuevents.LoadCategory
import menuevents.OpenDefaultDestination
import menuevents.OpenLocationMap
import menuevents.OpenLocationSearch
import menuevents.OpenMenuSearch
import menuevents.PostcodeDialogCancelled
import menuevents.PostcodeDialogConfirmed
import menuevents.SearchClicked
import menuevents.ShowAllergenDisclaimerDialog
import menuevents.ShowAllergenInfoDialog
import app.events3.GoToItemSelectorScreenEvent as ShowItemSelector
import menuevents.ShowMenuDialog
import menuevents.ShowSnackbar
import menuevents.SnackbarActionClicked
import menuevents.StepperChanged
import menuevents.UndoItemRemoval
import menuevents.UndoableAction
import menufeatures.MenuCardPriceBelowTitleFeature
import menufeatures.MenuDisplayAllergensFromItemSelectorFeature
import app.menu.features.MenuOneAppQuickAddFeature
import menuhelpers.MenuCalorieIntakeMessageResolver
import app.menu.dialogs2.MenuDialogs
import menuhelpers.handleMenuDialogEvent
import menu.logging.MenuLogger
import menu.display.DisplayBasketTray
import menupreferences.MenuPreferences
import menuresources.R
import menuresources.applyLinkStyle
import menuservice.ServiceType
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import menuviews.BasketTrayDisplayable
import menuviews.BasketTrayViewBinder
import menuviews.CategoryViewBinder
import menuviews.DisplayCategory
import menuviews.ResolveCategoryOfferText
import app.navigation.Navigator
import startdestinations.DefaultDestination
import telephony.PhoneDialer
import app.text.asString
import uiutils.fix
import uiutils.resolveColorAttribute
import javax.inject.Inject
import designsystem.R as DesignR
import sharedresources.R as SharedR

class MenuCategoryFragment : Fragment(), DisplayCategory, BasketTrayDisplayable, DialogResultListener {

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
    lateinit var menuPreferences: MenuPreferences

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
     * The model lives in the activity's store, so this fragment shares one MenuViewModel instance
     * with every other screen in MenuActivity. Events sent through onChange here reach that shared
     * state, and the model outlives this fragment and its view. The factory casts the activity to
     * SavedStateRegistryOwner.
     */
    private val viewModel: MenuViewModel by createViewModelLazy(
        MenuViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = {
            SavedStateFactory(activity as SavedStateRegistryOwner, creator = { menuViewModelFactory })
        }
    )

    /**
     * The binding is valid only between onCreateView and onDestroyView. Reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: FragmentMenuCategoryBinding? = null
    private val binding: FragmentMenuCategoryBinding
        get() = _binding!!
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var viewBinder: CategoryViewBinder
    private lateinit var categoryItemIds: List<String>
    private var offerBogof = false
    private var offerBogohp = false
    private var showGridLayout = false
    private var restaurantId: String = ""
    private var allergenPhone: String = ""
    private var allergenUrl: String = ""
    private var offerMessage: DisplayCategoryOfferMessage = DisplayCategoryOfferMessage.None
    private lateinit var basketTrayViewBinder: BasketTrayViewBinder
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate
    private lateinit var addressAutoCompleteDestinationForResult: DestinationForResult

    /**
     * This runs after onCreateView, so the binding and viewLifecycleOwner are both ready. The
     * title and id checks run before injection and throw IllegalArgumentException when a caller
     * skips newInstance. Because of them, the fallback to "" for the category id below is never
     * used.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        require(requireArguments().getString(EXTRA_CATEGORY_TITLE) != null) {
            "Category title can't be null and must be passed through as an argument value"
        }
        require(requireArguments().getString(EXTRA_CATEGORY_ID) != null) {
            "Category id can't be null and must be passed through as an argument value"
        }
        (activity as MenuActivity).menuActivityComponent().inject(this)
        // Built only after inject, because it needs the injected resolvers and feature flags.
        viewBinder = CategoryViewBinder(
            displayCategory = this,
            menuCalorieIntakeMessageResolver = menuCalorieIntakeMessageResolver,
            featureFlagManager = featureFlagManager,
            resolveCategoryOfferText = resolveCategoryOfferText,
            menuDisplayAllergensFromItemSelectorFeature = menuDisplayAllergensFromItemSelectorFeature
        )
        basketTrayViewBinder = BasketTrayViewBinder(displayBasketTray = this)
        displayErrorDialogDelegate = createDisplayErrorDelegate()

        viewModel.onChange(LoadCategory(categoryId = requireArguments().getString(EXTRA_CATEGORY_ID) ?: ""))

        restaurantId = requireArguments().getString(EXTRA_CATEGORY_RESTAURANT_ID) ?: ""

        showGridLayout = requireArguments().getBoolean(EXTRA_SHOW_GRID_LAYOUT)

        // The click and stepper lambdas read offerBogof and offerBogohp when an item is tapped,
        // not when the adapter is built. The fields are only filled from the arguments further
        // down, so the flags must stay fields and must not be captured here as local values, or
        // every click would report both offers as inactive.
        categoryAdapter = CategoryAdapter(
            itemBinder = itemBinder,
            imageLoader = imageLoader,
            groceryGridProductBinder = groceryGridProductBinder,
            groceryListProductBinder = groceryListProductBinder,
            restaurantId = restaurantId,
            onItemClicked = { item ->
                viewModel.onChange(
                    DisplayItemClicked(
                        displayItem = item,
                        restaurantUniqueId = restaurantId,
                        isBogofActive = offerBogof,
                        isBogohpActive = offerBogohp
                    )
                )
            },
            iconographyFormatFactory = iconographyFormatFactory,
            onStepperChanged = { product -> viewModel.onChange(StepperChanged(product)) },
            menuOneAppQuickAddFeature = menuOneAppQuickAddFeature,
            menuCardPriceBelowTitleFeature = menuCardPriceBelowTitleFeature
        )

        // Phone and URL are read when the link is tapped, after they are assigned from the
        // arguments below. Both are empty strings if those arguments were never passed.
        binding.allergyInfoContainer.allergyInformation.setOnClickListener {
            viewModel.onChange(
                AllergyInfoClicked(
                    phone = allergenPhone,
                    url = allergenUrl
                )
            )
        }

        (requireActivity() as StatusBarOwner).injectComponent()
        setupToolbar()

        // Grid or list is chosen once, from the arguments. The grid column count comes from a
        // resource, so it can differ by screen configuration.
        binding.categoryRecycler.apply {
            if (showGridLayout) {
                val spanCount =
                    resources.getInteger(R.integer.menu_category_product_column_count)
                layoutManager = GridLayoutManager(requireContext(), spanCount)
                i(GridItemDecoration(resources, crashLogger))
            } else {
                layoutManager = LinearLayoutManager(activity)
            }
            adapter = categoryAdapter
        }

        // Load data
        categoryItemIds = requireArguments().getStringArrayList(EXTRA_CATEGORY_ITEM_IDS).orEmpty()
        // getBoolean returns false for absent keys, so a missing offer means no offer. A missing
        // offer message becomes None.
        offerBogof = requireArguments().getBoolean(EXTRA_CATEGORY_OFFER_BOGOF)
        offerBogohp = requireArguments().getBoolean(EXTRA_CATEGORY_OFFER_BOGOHP)
        offerMessage = requireArguments().getParcelable<DisplayCategoryOfferMessage>(EXTRA_CATEGORY_OFFER_MESSAGE)
            ?: DisplayCategoryOfferMessage.None
        // getString with a default also returns that default when the stored value is null, so the
        // title and description are never null.
        val categoryTitle = requireArguments().getString(EXTRA_CATEGORY_TITLE, "")
        val categoryDescription = requireArguments().getString(EXTRA_CATEGORY_DESCRIPTION, "")
        allergenPhone = requireArguments().getString(EXTRA_CATEGORY_ALLERGEN_PHONE, "")
        allergenUrl = requireArguments().getString(EXTRA_CATEGORY_ALLERGEN_URL, "")

        viewBinder.bind(
            categoryName = categoryTitle,
            categoryDescription = categoryDescription,
            offerBogof = offerBogof,
            offerBogohp = offerBogohp,
            offerMessage = offerMessage
        )

        observeViewModel()

        eventLogger.log(MenuAnalyticsEvents.categoryPageViewed())
    }

    /**
     * onAttach always runs before onActivityCreated. So this field is set before any ChangeAddress
     * event from the observers can reach startAddressAutocomplete. The result comes back to the
     * model as AddressResultReceived.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addressAutoCompleteDestinationForResult =
            registerDestinationForResult(fragment = this, resultCallback = { result ->
                viewModel.onChange(AddressResultReceived(result))
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // translationZ is in pixels. Children of a ViewGroup are drawn in Z order, so this root
        // draws above siblings left at Z 0 in the same container.
        val fragmentBinding = FragmentMenuCategoryBinding.inflate(inflater, container, false).apply {
            root.translationZ = 2f
        }
        _binding = fragmentBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment itself may stay on the
        // back stack.
        _binding = null
    }

    /**
     * The title is announced on every resume, including when the user returns from another screen.
     * A missing title is announced as an empty string.
     */
    override fun onResume() {
        super.onResume()
        crashLogger.leaveBreadcrumb("onResume", "Global MenuCategoryFragment")
        val title = requireArguments().getString(EXTRA_CATEGORY_TITLE).orEmpty()

        announceTitle(
            this,
            title,
            titleFocusTarget(binding.categoryToolbar)
        )
    }

    /**
     * The "error_dialog" branch looks the dialog up by tag in fragmentManager and returns early
     * when the fragment has no manager. A missing dialog or a missing flag reads as false, and
     * then nothing happens. Closing the allergen dialog only logs an analytics event.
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
                    MenuAnalyticsEvents.allergenInfoEvent(
                        isCallAvailable = allergenPhone.isNotEmpty(),
                        isUrlAvailable = allergenUrl.isNotEmpty(),
                        trigger = "click_close"
                    )
                )
            }
        }
    }

    /**
     * When no fragment with this tag is found, nothing is sent to the model. A missing
     * "refresh_menu_required" argument is treated as false.
     */
    override fun onDialogPositiveClick(requestKey: String?, result: Bundle?) {
        when (requestKey) {
            "error_dialog" -> {
                val errorDialog = parentFragmentManager.findFragmentByTag("error_dialog") ?: return
                viewModel.onChange(
                    ErrorDialogClosed(
                        refreshMenuRequired = errorDialog.arguments?.getBoolean("refresh_menu_required") ?: false
                    )
                )
            }

            INVALID_POSTCODE_DIALOG_TAG -> {
                viewModel.onChange(PostcodeDialogConfirmed)
            }
        }
    }

    override fun onDialogNegativeClick(requestKey: String?, result: Bundle?) {
        when (requestKey) {
            INVALID_POSTCODE_DIALOG_TAG -> {
                viewModel.onChange(PostcodeDialogCancelled)
            }
        }
    }

    /**
     * In the allergen dialog's neutral action, an empty or absent "KEY_URL" in the result means
     * the phone action. The event is logged either way, but the dialer opens only when a phone
     * number exists. A non-empty URL is opened with ACTION_VIEW instead.
     */
    override fun onDialogNeutralClick(requestKey: String?, result: Bundle?) {
        if (requestKey == "tag_allergens") {
            val url = result?.getString("KEY_URL", "").orEmpty()
            if (url.isEmpty()) {
                eventLogger.log(
                    MenuAnalyticsEvents.allergenInfoEvent(
                        isCallAvailable = allergenPhone.isNotEmpty(),
                        isUrlAvailable = allergenUrl.isNotEmpty(),
                        trigger = "click_phone"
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
                    MenuAnalyticsEvents.allergenInfoEvent(
                        isCallAvailable = allergenPhone.isNotEmpty(),
                        isUrlAvailable = allergenUrl.isNotEmpty(),
                        trigger = "click_url"
                    )
                )
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).run {
                    requireActivity().startActivity(this)
                }
            }
        }
    }

    override fun showTitle(title: String) {
        binding.categoryToolbar.title = title
    }

    override fun hideDescription() {
        with(binding) {
            categoryDescription.isGone = true
            categoryDescriptionDivider.isGone = true
        }
    }

    override fun refreshItems() {
        (binding.categoryRecycler.adapter as CategoryAdapter).refresh()
    }

    override fun showAllergyInformation() {
        with(binding) {
            allergyInfoContainer.root.isVisible = true
            allergyInfoContainer.allergyInformation.applyLinkStyle()
        }
    }

    override fun showOfferText(offerText: String) {
        binding.categoryOfferMessage.text = offerText
        binding.categoryOfferMessage.isVisible = true
    }

    override fun showDescription(description: String) {
        binding.categoryDescription.text = description
        binding.categoryDescription.isVisible = true
    }

    override fun hideOfferText() {
        binding.categoryOfferMessage.isGone = true
    }

    override fun showLoading() {
        binding.loadingIndicator.isVisible = true
    }

    /**
     * The ordinal is passed to setText(Int), so it must be a string resource id.
     */
    override fun showError(messageOrdinal: Int) {
        binding.errorInclude.root.isVisible = true
        binding.errorInclude.error.setText(messageOrdinal)
    }

    /**
     * In the group variant, a tap on the tray goes to the model as GroupBasketClicked. The plain
     * variant below opens the basket screen directly.
     */
    override fun showBasketTrayForGroup(displayBasketTray: DisplayBasketTray) {
        binding.basketTray.isVisible = true
        binding.basketTray.setContent {
            BasketTray(
                displayBasketTray,
                { viewModel.onChange(BasketTrayShown) },
                { viewModel.onChange(GroupBasketClicked) }
            )
        }
    }

    override fun showBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTray.isVisible = true
        binding.basketTray.setContent {
            BasketTray(
                displayBasketTray,
                { viewModel.onChange(BasketTrayShown) },
                { openBasket() }
            )
        }
    }

    override fun hideBasketTray() {
        binding.basketTray.isVisible = false
    }

    /**
     * The update runs on the view's message queue, after the current frame's work. When there is
     * no view, these items are not applied.
     */
    override fun showItems(displayItems: List<DisplayItem>) {
        view?.post {
            categoryAdapter.updateItems(items = displayItems)
        }
    }

    override fun showSearch() {
        with(binding.categoryToolbar.menu.findItem(R.id.menu_search)) {
            isVisible = true
        }
    }

    private fun openDefaultDestination() {
        navigator.navigate(requireActivity(), DefaultDestination())
    }

    /**
     * Custom animations: the new screen slides in from the right and slides out the same way on
     * pop, while this screen does not animate. The back stack entry has no name, unlike the
     * "root_fragment" entry used for menu search.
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
                .q(R.id.menu_container, menuBasketFragment)
                .addToBackStack(null)
                .i()
        }
    }

    /**
     * The tag check stops a second selector from stacking on top when ShowItemSelector arrives
     * while one is still shown. dismissBottomSheet looks for the same tag.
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
     * With shouldShow false, nothing is shown. LENGTH_INDEFINITE keeps the bar up until it is
     * dismissed, and its OK action reports SnackbarActionClicked.
     */
    private fun showSnackbarMessage(event: ShowSnackbar) {
        if (event.shouldShow) {
            val message = event.message.asString(resources)

            Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok) {
                    viewModel.onChange(SnackbarActionClicked)
                }.fix()
        }
    }

    private fun openMenuSearch(
        restaurantId: String
    ) {
        val menuSearchFragment =
            MenuSearchFragment.newInstance(
                restaurantId,
                showGridLayout
            )
        // The back stack entry is named "root_fragment", so it can be found by that name when
        // popping.
        parentFragmentManager.run {
            beginTransaction()
                .setCustomAnimations(
                    SharedR.anim.slide_in_right,
                    R.anim.no_anim,
                    R.anim.no_anim,
                    SharedR.anim.slide_out_right
                )
                .q(R.id.menu_container, menuSearchFragment)
                .addToBackStack("root_fragment")
                .i()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so each new view subscribes again to the
     * long-lived activity model. getContentIfNotHandled hands back an event only once, so
     * navigation or dialogs already acted on are not replayed when the view is rebuilt.
     */
    private fun observeViewModel() {
        viewModel
            .menuService
            .observe(viewLifecycleOwner) {
                it?.run {
                    // A service type of ALL_SERVICES pops this screen instead of binding it. Any
                    // other type is shown through the view binder.
                    if (it.serviceType == ServiceType.ALL_SERVICES) {
                        navigateBack()
                    } else {
                        viewBinder.bindMenuService(it)
                    }
                }
            }

        viewModel
            .dynamicViewEvent
            .observe(viewLifecycleOwner) { event ->
                event
                    ?.getContentIfNotHandled()
                    ?.let { viewEvent ->
                        when (viewEvent) {
                            is ShowItemSelector -> showItemSelector(viewEvent)
                            is ShowAllergenInfoDialog -> showInfoDialog(viewEvent)
                            is ShowAllergenDisclaimerDialog -> showAllergenDialog(viewEvent)
                            is OpenLocationMap -> navigateToLocation(
                                restaurantId = viewEvent.restaurantId,
                                latitude = viewEvent.latitude,
                                longitude = viewEvent.longitude
                            )
                            is OpenLocationSearch -> navigateToSearch(viewEvent.restaurantId)
                            is OpenDefaultDestination -> openDefaultDestination()
                            is CloseCategory -> dismissAndNavigateBack()
                            is OpenMenuSearch -> openMenuSearch(viewEvent.restaurantId)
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

        viewModel
            .basketViewState
            .observe(viewLifecycleOwner) { viewState ->
                viewState?.run {
                    basketTrayViewBinder.bind(viewState)
                }
            }

        // Only the first error in the list opens a dialog. ErrorShown is sent right after,
        // carrying that same error back to the model.
        viewModel
            .mutationError
            .observe(viewLifecycleOwner) { errors ->
                errors?.firstOrNull()?.let { error ->
                    displayErrorDialogDelegate.show(error)
                    viewModel.onChange(
                        ErrorShown(
                            errorEvent = error
                        )
                    )
                }
            }

        viewModel
            .basketUpdateEvent
            .observe(viewLifecycleOwner) { event ->
                event
                    ?.getContentIfNotHandled()
                    ?.let { updateEvent ->
                        when (updateEvent) {
                            is ItemRemoved -> showItemRemovedSnackbar(UndoItemRemoval(updateEvent.item))
                            else -> Unit
                        }
                    }
            }

        // This observer does nothing on change, but it keeps menuRefreshEvent active while the
        // view exists. A LiveData only does work that depends on having active observers while
        // something observes it.
        viewModel
            .menuRefreshEvent
            .observe(viewLifecycleOwner, NoOpObserver())

        viewModel
            .snackbarEvent
            .observe(viewLifecycleOwner) { event ->
                if (event != null) {
                    when (event) {
                        is ShowSnackbar -> showSnackbarMessage(event)
                        else -> Unit
                    }
                }
            }
    }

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

    private fun navigateToSearch(restaurantId: String) {
        navigator.navigate(
            requireActivity(),
            LocationDestination(LocationDestination.Screen.AddressSearch(restaurantId))
        )
    }

    /**
     * Tapping undo sends the same UndoItemRemoval back to the model, carrying the removed item.
     */
    private fun showItemRemovedSnackbar(uiEvent: UndoableAction) {
        Snackbar
            .make(binding.coordinatorLayout, R.string.item_removed, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) {
                viewModel.onChange(uiEvent)
            }
            .fix()
    }

    private fun navigateBack() {
        parentFragmentManager.j1()
    }

    private fun setupToolbar() {
        with(binding.categoryToolbar) {
            x(R.menu.menu_category_page)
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
            // Only the search item is consumed. Returning false for any other id lets the click go
            // on to other handlers.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_search -> {
                        viewModel.onChange(SearchClicked(restaurantId = restaurantId))
                        eventLogger.log(MenuAnalyticsEvents.searchClicked())
                        true
                    }

                    else -> false
                }
            }
            // The toolbar's up arrow goes through the activity's back handling, the same path as
            // the system back button.
            setNavigationOnClickListener {
                (activity as MenuActivity).onBackPressed()
            }
            setNavigationContentDescription(getString(R.string.up_content_description))
        }
    }

    /**
     * The disclaimer event carries no phone number, so call availability is always logged as false
     * here.
     */
    private fun showAllergenDialog(event: ShowAllergenDisclaimerDialog) {
        eventLogger.log(
            MenuAnalyticsEvents.allergenInfoEvent(
                isCallAvailable = false,
                isUrlAvailable = event.url.isNotEmpty(),
                trigger = "view_dialog"
            )
        )
        MenuDialogs(
            context = requireContext(),
            fragmentManager = fragmentManager
        ).showAllergenDialog(
            crashLogger,
            event.disclaimer,
            event.url,
            this,
            countryCode
        )
    }

    private fun showInfoDialog(event: ShowAllergenInfoDialog) {
        eventLogger.log(
            MenuAnalyticsEvents.allergenInfoEvent(
                isCallAvailable = event.phoneNumber.isNotEmpty(),
                isUrlAvailable = event.url.isNotEmpty(),
                trigger = "view_dialog"
            )
        )
        MenuDialogs(
            context = requireContext(),
            fragmentManager = fragmentManager
        ).showInfoDialog(crashLogger, event, this)
    }

    private fun createDisplayErrorDelegate() =
        DisplayErrorDialogDelegate(
            dialogs = MenuDialogs(requireContext(), parentFragmentManager),
            dialogErrorListener = this,
            viewModel = viewModel,
            eventLogger = eventLogger
        )

    private fun dismissBottomSheet() {
        val itemSelector =
            requireFragmentManager().findFragmentByTag("BOTTOM_SHEET_TAG")

        // The type check skips any other fragment that happens to use the same tag.
        if (itemSelector is ItemSelector) {
            itemSelector.dismiss()
        }
    }

    /**
     * The item selector is closed first, so it does not stay over the screen that is shown after
     * this one is left.
     */
    private fun dismissAndNavigateBack() {
        dismissBottomSheet()
        parentFragmentManager.n1()
    }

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
         * Every key read in onActivityCreated is written here. The item ids are copied into an
         * ArrayList because putStringArrayList only accepts ArrayList.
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
         * Dialog callbacks match this value as the request key, so it has to equal the tag the
         * postcode dialog reports with.
         */
        private const val INVALID_POSTCODE_DIALOG_TAG = "postcode_not_deliverable_dialog"
    }
}
