/*
 * Runs the basket screen of the menu flow. The fragment draws the basket list, service type
 * switch, fee rows, stamp-card toggle and progress overlay from MenuViewModel's live data. It
 * turns taps, swipes, switch changes and dialog results into events passed to
 * viewModel.handleEvent. Injection happens in onAttach. The binding lives from onCreateView to
 * onDestroyView, and onActivityCreated then builds the adapter and swipe helper, wires listeners
 * and starts observing. The injected presenters receive this fragment as their view and call its
 * BasketSummaryView, BasketSyncView, BasketOwnerView and FeeRowView methods. One-shot events from
 * the view model are routed to snackbars, dialogs, bottom sheets or navigation, and the saved
 * serviceTypeSwitched flag changes how back presses and errors are handled.
 */
package com.renvalio.menu.ui

import app.util.announce
import app.util.findImageButton
import analytics.EventLogger
import analytics.Routes
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnNextLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.savedstate.SavedStateRegistryOwner
import app.events3.BasketViewedEvent
import vmfactory.SavedStateFactory
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import arch.DefaultObserver
import app.menu.basket.BasketLinePresenter
import app.menu.basket.BasketSummaryPresenter
import app.menu.basket.CrossSellItemsPresenter
import app.menu.basket.CrossSellPresenter
import app.menu.basket.FeeRowView
import app.menu.basket.PriceSummaryBinder
import app.menu.dialogs2.isBasketChanged
import app.menu.dialogs2.BasketItemChecker
import app.menu.dialogs2.MenuDialogs
import app.menu.dialogs2.ProgressOverlayAnimator
import basketui.SwipeCallback
import basketui.showFreeItemState
import app.menu.basket2.BasketHeaderBinder
import app.menu.basket2.BasketOwnerView
import app.menu.basket2.BasketSummaryView
import app.menu.basket2.BasketSyncPresenter
import app.menu.basket2.BasketSyncView
import app.menu.basket2.BasketSummaryPresenter as BasketViewPresenter
import app.carousel2.CarouselEventTracker
import app.checkout.navigation.LegacyCheckoutDestination
import com.google.android.material.snackbar.Snackbar
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.createTrackingLayoutManager
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayDeliveryFees
import menu.adapter.BasketItemAdapter as BasketAdapter
import menu.adapter.BasketListItem
import com.renvalio.menu.ui.widget.OnSwitchListener
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import uikit.DialogListener
import com.renvalio.widgets.StatusBarOwner
import app.config.Country
import databinding.BasketBinding
import app.basket.ui.BasketItemDecoration
import app.menu.dialogs.MenuDialogResultListener
import app.menu.dialogs.MenuErrorHandler
import app.menu.domain.ServiceType
import app.menu.domain.VisibilityState
import app.menu.features.BasketWithStepperFlag
import app.format.PriceFormatter
import app.navigation.GlobalHomeDestination
import app.image.ImageLoader
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import menu.R
import menu.logging.MenuLogger
import app.navigation.Navigator
import launcher.ActivityLauncher
import launcher.registerActivityLauncher
import app.serp.SerpDestination
import tracking2.DiscountToggleTracker
import app.text.resolveString as resolve
import pieview.SnackbarStyling
import pieview.resolveThemeColor
import app.events3.UpdateLocationEvent as ActivityResultEvent
import app.events3.GoToPaymentEvent as AddressSelectionEvent
import app.events3.ViewAllergenNavigationEvent as AgeVerificationEvent
import app.events3.GoToAllergenAndNutritionScreenEvent as AllergenInfoEvent
import app.events3.GoToAllergenScreenEvent as AllergyContactEvent
import app.events3.GoToAllergenReminderScreenEvent as AllergyReminderEvent
import app.events3.BackToMenuEvent
import app.events3.ShowBasketMessage as BasketErrorEvent
import app.events3.BasketItemUpdateEvent as BasketItemEvent
import app.events3.BasketItemRemoveEvent
import app.events3.UndoBasketItemRemoveEvent as BasketItemUndoRemoveEvent
import app.events3.GoToCheckoutWithDataEvent as CheckoutEvent
import app.events3.CategoryUpdateEvent as CollectionOnlyEvent
import app.events3.ConfirmCheckoutEvent
import app.events3.DismissEvent
import app.events3.EditBrandedCrossSellItemInBasketEvent
import app.events3.EditCrossSellItemInBasketEvent
import app.events3.EditItemInBasketEvent
import app.events3.DismissErrorEvent
import app.events3.FreeItemState as FreeItemStateEvent
import app.events3.GoToRestaurantMenuEvent as HomeEvent
import app.events3.ConfirmCancelEvent as IdleEvent
import app.events3.ItemSwipedRemoved as ItemRemovedEvent
import app.events3.ItemRemoved as ItemRemovedSnackbarEvent
import app.events3.GoToItemSelectorScreenEvent as ItemSelectorEvent
import app.events3.EditItemInBasketEvent as ItemTappedEvent
import app.events3.LogCarouselAction as LogCarouselActionEvent
import app.events3.MinimumOrderValueNotMetEvent
import app.events3.OpenHelpEvent
import app.events3.OpenLoginEvent
import app.events3.GoToSerpScreenWithGeoLocationEvent as SearchByCoordinatesEvent
import app.events3.EditAreaLocation as SearchByLocationEvent
import app.events3.ShowMenuEvent
import app.events3.StampCardDiscountToggleChangedEvent
import app.events3.SwitchServiceTypeEvent
import app.events3.AppEvent
import app.events3.UndoRemoveItemEvent as UndoItemRemovedEvent
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import viewutils.PhoneCaller
import viewutils.SpannableBuilder
import views.hide
import views.show
import javax.inject.Inject
import design.R as DesignR

/**
 * Implements several view interfaces so the injected presenters can drive this screen directly.
 * Dialog callbacks arriving through DialogListener are forwarded to dialogDelegate, which exists
 * only after onViewCreated.
 */
@Suppress("TooManyFunctions")
class BasketFragment :
    Fragment(),
    BasketSummaryView,
    BasketSyncView,
    DialogListener,
    MenuDialogResultListener.DialogActions,
    BasketOwnerView,
    FeeRowView {

    /**
     * Keys and tags shared by arguments, saved state and fragment lookups. The fee and deposit
     * tags let each bottom sheet be found again, so a second tap while one is open does not stack
     * a duplicate.
     */
    companion object {

        /**
         * Argument key read in two places: onActivityCreated, to show the loading state at once,
         * and every basket update passed to bindBasketSummary. Missing arguments count as false in
         * both.
         */
        private const val EXTRA_REORDER_PROGRESS = "EXTRA_REORDER_PROGRESS"
        /**
         * Saved-state key for serviceTypeSwitched. It is written in onSaveInstanceState and read
         * back in onActivityCreated.
         */
        private const val STATE_SERVICE_TYPE_SWITCHED = "STATE_SERVICE_TYPE_SWITCHED"
        /**
         * Shared by showItemSelector, which opens the sheet only when no fragment holds this tag,
         * and dismissItemSelector, which closes it before a refresh pops the back stack.
         */
        private const val ITEM_SELECTOR_FRAGMENT_TAG = "BOTTOM_SHEET_TAG"
        private const val AGE_VERIFICATION_FRAGMENT_TAG = "AGE_VERIFICATION_TAG"
        /**
         * Back stack name popped inclusively on back after a service type switch and in
         * onRefreshRequired. FragmentManager only finds an entry if a transaction was added to the
         * back stack under this same name.
         */
        private const val ROOT_FRAGMENT_TAG = "root_fragment"
        private const val DEPOSIT_INFO_TAG = "TAG_DEPOSIT_INFO"
        private const val BAG_FEE_INFO_TAG = "TAG_BAG_FEE_INFO"
        private const val DELIVERY_FEE_INFO_TAG = "TAG_DELIVERY_FEE_INFO"
        private const val SERVICE_FEE_INFO_TAG = "TAG_SERVICE_FEE_INFO"

        /**
         * Stores the reorder flag in the fragment's arguments, which FragmentManager keeps when it
         * recreates the fragment, so the flag survives recreation.
         */
        fun newInstance(showReorderProgress: Boolean): BasketFragment {
            return BasketFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_REORDER_PROGRESS, showReorderProgress)
                }
            }
        }
    }

    @Inject
    internal lateinit var crashLogger: CrashLogger

    @Inject
    internal lateinit var dialogFragmentFactory: CarouselEventTracker

    @Inject
    internal lateinit var countryCode: Country

    @Inject
    internal lateinit var moneyFormatter: PriceFormatter

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var menuLogger: MenuLogger

    @Inject
    internal lateinit var iconographyFormatFactory: ImageLoader

    @Inject
    internal lateinit var stampCardDiscountToggleAnalytics: DiscountToggleTracker

    @Inject
    internal lateinit var menuBasketWithStepperFeature: BasketWithStepperFlag

    /**
     * These are built by the fragment, not injected. progressAnimator and both dialog delegates
     * are set in onViewCreated, the swipe callback, touch helper and layout manager in
     * onActivityCreated, and the launcher in onAttach.
     */
    private lateinit var progressAnimator: ProgressOverlayAnimator
    private lateinit var basketItemSwipeCallback: SwipeCallback
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var trackingLayoutManager: TrackingLinearLayoutManager
    private lateinit var dialogDelegate: DialogListener
    private lateinit var displayErrorDialogDelegate: MenuErrorHandler
    /**
     * Registered in onAttach, and each result it delivers is handed to the view model as an
     * ActivityResultEvent. openLocationSelector sets its destination before each navigation.
     */
    private lateinit var addressAutoCompleteDestinationForResult: ActivityLauncher

    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    internal lateinit var serviceTypeSwitchBinder: BasketHeaderBinder

    @Inject
    internal lateinit var basketSummaryBinder: BasketSummaryPresenter

    @Inject
    internal lateinit var basketItemBinder: PriceSummaryBinder

    @Inject
    internal lateinit var crossSellLighteningBinder: CrossSellItemsPresenter

    @Inject
    internal lateinit var brandedCrossSellLighteningBinder: CrossSellPresenter

    @Inject
    internal lateinit var basketViewBinder: BasketViewPresenter

    @Inject
    internal lateinit var basketProgressViewBinder: BasketSyncPresenter

    @Inject
    internal lateinit var basketItemWithStepperBinder: BasketLinePresenter

    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Scoped to the hosting activity through activityViewModels, so this fragment shares one
     * MenuViewModel with the activity's other fragments. It is created lazily from
     * menuViewModelFactory, so it must not be read before injection in onAttach.
     */
    private val viewModel: MenuViewModel by activityViewModels {
        SavedStateFactory<MenuViewModel>(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every binding!! in this class assumes
     * it runs in that window, including the back callback and the presenter callbacks.
     */
    private var binding: BasketBinding? = null
    /**
     * Filled from menuDisplay and empty until the first menu arrives. Its emptiness becomes
     * hasProviderHealthData in the analytics sent by showFeeInfoDialog and showItemDialog.
     */
    private var restaurantName: String = ""
    private var orderNote: String = ""
    /**
     * Empty until the first displayBasket value arrives, and it is not saved, so a recreated
     * fragment reports the basket view again. If a basket arrives with an empty basketId, the next
     * basket triggers BasketViewedEvent once more.
     */
    private var basketId: String = ""
    /**
     * Set to true by the switch listener and kept across recreation. While true, back pops to
     * ROOT_FRAGMENT_TAG instead of the default back, and errors rebind the switch before the error
     * dialog. Nothing in this class sets it back to false.
     */
    private var serviceTypeSwitched: Boolean = false
    /**
     * Becomes true on the first non-null displayItems value and is never cleared here. Until then,
     * tapping an item's edit action shows a try-again toast instead of sending
     * EditItemInBasketEvent.
     */
    private var pendingOrderReady: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no saved state, as on first creation, the flag starts false.
        serviceTypeSwitched =
            savedInstanceState?.getBoolean(STATE_SERVICE_TYPE_SWITCHED) ?: false
        // The callback receives the swiped row's position and reports it as a SwipeToRemove
        // removal. An undo snackbar appears only if the view model then emits a removal event on
        // basketItemEvents.
        basketItemSwipeCallback =
            SwipeCallback(requireContext(), resources, iconographyFormatFactory) {
                viewModel.handleEvent(
                    BasketItemRemoveEvent(
                        positionInDataSet = it,
                        basketActionOriginTracking = BasketActionOriginTracking.SwipeToRemove
                    )
                )
            }
        // The helper does nothing until it is attached to the recycler view after the adapter is
        // set.
        itemTouchHelper = ItemTouchHelper(basketItemSwipeCallback)

        (requireActivity() as StatusBarOwner).reset()
        // onCreateView runs before onActivityCreated, so the binding is already inflated at this
        // point.
        val recyclerView = binding!!.recyclerView
        trackingLayoutManager = recyclerView.createTrackingLayoutManager(crashLogger)

        // The adapter's callbacks are positional, so their order here must match the constructor.
        // Each turns a row action into a view model event. Those carrying restaurantId() send an
        // empty id when no menu is loaded.
        val adapter = BasketAdapter(
            basketItemBinder,
            crossSellLighteningBinder,
            basketSummaryBinder,
            brandedCrossSellLighteningBinder,
            basketItemWithStepperBinder,
            { item ->
                viewModel.handleEvent(
                    ItemTappedEvent(
                        restaurantId = restaurantId(),
                        productId = item.id,
                        basketProductIds = item.basketProductIds,
                        categoryId = item.categoryId
                    )
                )
            },
            { item ->
                if (pendingOrderReady) {
                    // Edits are sent only after displayItems has delivered items. Before that the
                    // tap is answered with a toast and dropped.
                    viewModel.handleEvent(
                        EditItemInBasketEvent(
                            restaurantId = restaurantId(),
                            productId = item.id,
                            basketProductIds = item.basketProductIds,
                            categoryId = item.categoryId
                        )
                    )
                } else {
                    Toast.makeText(
                        activity,
                        R.string.try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            { crossSellItem ->
                viewModel.handleEvent(
                    EditCrossSellItemInBasketEvent(
                        restaurantId = restaurantId(),
                        productId = crossSellItem.productId,
                        parentId = crossSellItem.parentItemId,
                        variationType = crossSellItem.variationType,
                        conversationId = crossSellItem.conversationId
                    )
                )
            },
            { crossSellItemsInCarousel ->
                with(crossSellItemsInCarousel.domainCrossSellItem) {
                    // Unlike the plain cross-sell edit above, this event also carries the item's
                    // position in the carousel.
                    viewModel.handleEvent(
                        EditBrandedCrossSellItemInBasketEvent(
                            restaurantId = restaurantId(),
                            productId = productId,
                            parentId = parentItemId,
                            variationType = variationType,
                            conversationId = conversationId,
                            position = crossSellItemsInCarousel.position
                        )
                    )
                }
            },
            { adapterPosition ->
                viewModel.handleEvent(
                    BasketItemRemoveEvent(
                        adapterPosition,
                        BasketActionOriginTracking.BasketRemove
                    )
                )
            },
            this,
            menuBasketWithStepperFeature,
            { carouselAction, conversationId ->
                viewModel.handleEvent(LogCarouselActionEvent(carouselAction, conversationId))
            },
            {
                // Stepper changes are passed through as a BasketItemEvent that wraps the adapter's
                // value unchanged.
                viewModel.handleEvent(BasketItemEvent(it))
            },
            iconographyFormatFactory
        )

        // showBasketItemList and showEmptyBasketItems cast recyclerView.adapter back to
        // BasketAdapter. Setting an adapter of any other type here would make those casts throw
        // ClassCastException.
        recyclerView.adapter = adapter
        itemTouchHelper.attachToRecyclerView(recyclerView)

        val basketItemDecoration =
            BasketItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                BasketItemChecker()
            )
        recyclerView.addItemDecoration(basketItemDecoration)

        // A switch tap logs whether the new type is collection, records the switch so back and
        // error handling change, then asks the view model to switch.
        binding!!.serviceTypeSwitch.setOnSwitchListener(object : OnSwitchListener {
            override fun onSwitch(toType: ServiceType) {
                eventLogger.log(MenuAnalyticsEvents.collectionBasketToggle(toType == ServiceType.COLLECTION))
                serviceTypeSwitched = true
                viewModel.handleEvent(SwitchServiceTypeEvent(toType))
            }
        })

        initClickListeners()

        // When reordering, the loading state is shown before any basket has arrived. The same flag
        // goes to the summary binder again on each basket update.
        if (arguments?.getBoolean(EXTRA_REORDER_PROGRESS) == true) {
            basketViewBinder.showBasketLoadingState(this)
        }

        // The observers are tied to viewLifecycleOwner. They stop when the view is destroyed and
        // are attached again the next time the view is created.
        observeViewModel()
        eventLogger.log(MenuAnalyticsEvents.screenViewLocation())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MenuActivity).menuComponent
            .inject(this)

        addressAutoCompleteDestinationForResult =
            registerActivityLauncher(this) {
                viewModel.handleEvent(ActivityResultEvent(it))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, so the dispatcher uses the callback only while the
        // fragment is at least started and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                // Logs the back press as an empty-basket back only when the empty layout is on
                // screen, then chooses how to go back.
                if (binding!!.emptyBasketLayout.emptyBasketContainer.visibility == View.VISIBLE) {
                    eventLogger.log(MenuAnalyticsEvents.emptyBasketBackPressed())
                }
                // After a service type switch, back pops every entry down to and including
                // ROOT_FRAGMENT_TAG. Otherwise the callback disables itself and replays the press,
                // so the dispatcher moves on to the next handler or the activity's default.
                if (serviceTypeSwitched) {
                    parentFragmentManager.popBackStack(ROOT_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    // Disabling first keeps the replayed press from being routed into this same
                    // callback again.
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BasketBinding.inflate(inflater, container, false)
        // Lifts the root's z position so the basket draws above siblings in the same parent that
        // have a lower translationZ.
        binding!!.root.translationZ = 4f
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which the fragment can outlive while it sits on the back
        // stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logMessage("onResume", "Global BasketFragment")

        val basketScreenTitle = requireContext().getString(R.string.basket_toolbar_title)
        // Runs on every resume, not only the first, so coming back to this screen announces the
        // basket title again through the toolbar's image button.
        announce(basketScreenTitle, binding!!.basketToolbar.findImageButton())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SERVICE_TYPE_SWITCHED, serviceTypeSwitched)
    }

    /**
     * The animator and both dialog delegates are built once the view exists. onActivityCreated,
     * which starts the observers that use them, runs after this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressAnimator = ProgressOverlayAnimator(binding!!)
        dialogDelegate = createDialogDelegate()
        displayErrorDialogDelegate = createErrorDialogDelegate()
    }

    /**
     * The toolbar's up button and the empty-basket button both call MenuActivity.onBackPressed,
     * the same call the back callback falls back to. The back-to-menu button and the click
     * interceptor both send BackToMenuEvent.
     */
    private fun initClickListeners() {
        with(binding!!) {
            basketToolbar.setNavigationOnClickListener { (activity as MenuActivity).onBackPressed() }
            basketToolbar.setNavigationContentDescription(getString(R.string.up_content_description))

            backToMenuButton.setOnClickListener { viewModel.handleEvent(event = BackToMenuEvent) }
            // The interceptor is shown while back-to-menu is disabled (showBasketFooter), so taps
            // on that area still send BackToMenuEvent.
            disabledStateClickInterceptor.setOnClickListener { viewModel.handleEvent(event = BackToMenuEvent) }
            emptyBasketLayout.emptyBasketButton.setOnClickListener { (activity as MenuActivity).onBackPressed() }
            // Setting empty listeners makes the footer and header clickable, so they consume taps
            // instead of letting them reach the views behind.
            basketFooter.setOnClickListener { }
            basketHeader.setOnClickListener { }
        }
    }

    /**
     * Only an ItemSelector found under the shared tag is dismissed. Any other fragment with that
     * tag, or none at all, is left alone.
     */
    private fun dismissItemSelector() {
        val fragment = parentFragmentManager.findFragmentByTag(ITEM_SELECTOR_FRAGMENT_TAG)
        if (fragment is ItemSelector) {
            fragment.dismiss()
        }
    }

    /**
     * Receives every DialogListener callback forwarded from this fragment. It is built once per
     * view, with the parentFragmentManager current at that time.
     */
    private fun createDialogDelegate(): DialogListener = MenuDialogResultListener(
        viewModel,
        parentFragmentManager,
        eventLogger,
        this
    )

    /**
     * Error dialogs use their own MenuDialogs instance, separate from the ones the show methods
     * below create on each call.
     */
    private fun createErrorDialogDelegate(): MenuErrorHandler = MenuErrorHandler(
        MenuDialogs(requireContext(), parentFragmentManager),
        this,
        viewModel,
        eventLogger
    )

    private fun observeViewModel() {
        observeEvents()
        // When menuDisplay emits null, restaurantName and orderNote keep their last values.
        viewModel.menuDisplay.observe(viewLifecycleOwner) { menuContent ->
            menuContent?.let {
                restaurantName = it.restaurantName
                orderNote = it.allergenUrl
            }
        }

        viewModel.displayBasket.observe(viewLifecycleOwner) { basket ->
            basket?.let { displayBasket ->
                // The basket view is reported once, when the first basket reaches this screen.
                if (basketId.isEmpty()) {
                    viewModel.handleEvent(BasketViewedEvent)
                }
                // basketId is updated on every basket, so the emptiness check above passes only
                // before the first one.
                basketId = displayBasket.basketId
                // The header and summary are rebound on every basket update, and both binders
                // receive this fragment as their view.
                serviceTypeSwitchBinder.bindBasketHeader(
                    requireContext(),
                    binding!!.serviceTypeSwitch,
                    this@BasketFragment,
                    displayBasket
                )
                basketViewBinder.bindBasketSummary(
                    requireContext(),
                    this@BasketFragment,
                    displayBasket,
                    arguments?.getBoolean(EXTRA_REORDER_PROGRESS) ?: false
                )
            }
        }
        viewModel.displayItems.observe(viewLifecycleOwner) { items ->
            items?.let { pendingOrderReady = true }
        }
        // Each event goes through consume(), and nothing happens when that returns null. A swipe
        // removal offers undo with the item and its position, while ItemRemoved offers undo with
        // the item alone. The last three event types are ignored.
        viewModel.basketItemEvents.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { itemRemovedEvent ->
                when (itemRemovedEvent) {
                    is ItemRemovedEvent -> showItemRemovedSnackbar(
                        BasketItemUndoRemoveEvent(itemRemovedEvent.item, itemRemovedEvent.position)
                    )
                    is ItemRemovedSnackbarEvent -> showItemRemovedSnackbar(UndoItemRemovedEvent(itemRemovedEvent.item))
                    is MinimumOrderValueNotMetEvent -> showMinimumOrderSnackbar(min = itemRemovedEvent.amountToSpend)
                    is ConfirmCheckoutEvent -> showMealItemRequiredSnackbar()
                    is DismissEvent -> Unit
                    is OpenLoginEvent -> Unit
                    is IdleEvent -> Unit
                }
            }
        }
        // Only the first section is taken as an error; a null or empty list does nothing. When the
        // service type was switched, the switch is rebound to the current basket before the error
        // dialog opens. DismissErrorEvent is sent only after showError.
        viewModel.errors.observe(viewLifecycleOwner) { sections ->
            sections?.firstOrNull()?.let { error ->
                if (serviceTypeSwitched) {
                    viewModel.displayBasket.value?.let {
                        serviceTypeSwitchBinder.bindBasketHeader(
                            requireContext(),
                            binding!!.serviceTypeSwitch,
                            this@BasketFragment,
                            it
                        )
                    }
                }
                displayErrorDialogDelegate.handleError(error)
                viewModel.handleEvent(DismissErrorEvent(error))
            }
        }
        // Each non-null sync state is passed to the sync presenter, with this fragment as its
        // view.
        viewModel.basketUpdateState.observe(viewLifecycleOwner) { progress ->
            progress?.let {
                basketProgressViewBinder.bindBasketSync(this@BasketFragment, it)
            }
        }
        // Observing pendingWork keeps this LiveData active while the view is started. LiveData
        // runs its onActive work only while it has an active observer.
        viewModel.pendingWork.observe(viewLifecycleOwner, DefaultObserver())
        // Only BasketErrorEvent messages are shown. Any other consumed message is dropped.
        viewModel.basketMessageEvents.observe(viewLifecycleOwner) { message ->
            message?.consume()?.let {
                if (it is BasketErrorEvent) {
                    showBasketError(it)
                }
            }
        }
    }

    private fun observeEvents() {
        // Routes consumed navigation events to dialogs, bottom sheets or navigation. Event types
        // not listed fall to else and are ignored.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { uiEvent ->
                when (uiEvent) {
                    is AllergyReminderEvent -> showItemDialog(uiEvent)
                    is CollectionOnlyEvent -> showClearBasketDialog(uiEvent)
                    is AllergenInfoEvent -> showFeeInfoDialog(uiEvent)
                    is ItemSelectorEvent -> showItemSelector(uiEvent)
                    is CheckoutEvent -> {
                        // Checkout first logs the click, then sends ShowMenuEvent, and only then
                        // navigates to legacy checkout with the event's data.
                        eventLogger.log(event = MenuAnalyticsEvents.clickGoToCheckout())
                        viewModel.handleEvent(event = ShowMenuEvent)
                        navigator.navigate(
                            requireActivity(),
                            LegacyCheckoutDestination(uiEvent.checkoutData)
                        )
                    }
                    is AgeVerificationEvent -> showAgeVerification()
                    is SearchByCoordinatesEvent -> showMapDialog(uiEvent.areaId, uiEvent.latitude, uiEvent.longitude)
                    is SearchByLocationEvent -> showStringDialog(uiEvent.postcode)
                    is HomeEvent -> openHome()
                    is FreeItemStateEvent -> {
                        // Handled with the fragment's lifecycleScope, so any coroutine launched in
                        // that scope is cancelled when the fragment is destroyed.
                        showFreeItemState(
                            lifecycleScope,
                            parentFragmentManager,
                            viewModel,
                            uiEvent,
                            menuLogger
                        )
                    }
                    is AddressSelectionEvent -> openLocationSelector()
                    is AllergyContactEvent -> showAllergyContactDialog(uiEvent)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Replaces whatever fragment is in menu_container and adds the transaction to the back stack,
     * so a back press reverses it.
     */
    private fun showAgeVerification() {
        val fragment = MenuAgeVerificationFragment.newInstance()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.age_verification_open_enter, R.anim.age_verification_close_exit)
            .replace(R.id.menu_container, fragment, AGE_VERIFICATION_FRAGMENT_TAG)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Logs the view, then opens the allergen dialog from MenuDialogs with the event's type and
     * URL. hasProviderHealthData reflects whether a restaurant name has arrived yet.
     */
    private fun showFeeInfoDialog(fee: AllergenInfoEvent) {
        eventLogger.log(
            MenuAnalyticsEvents.contactPhoneEvent(
                hasProviderHealthData = restaurantName.isNotEmpty(),
                label = "view_dialog"
            )
        )
        val dialogs = MenuDialogs(requireContext(), parentFragmentManager)
        dialogs.showAllergenDialog(
            crashLogger,
            fee.type,
            fee.allergenUrl,
            this,
            countryCode,
            true
        )
    }

    /**
     * Opens the allergy reminder dialog with the phone number, URL, type and service type from the
     * event, with this fragment as its listener.
     */
    private fun showItemDialog(itemReminderEvent: AllergyReminderEvent) {
        eventLogger.log(
            MenuAnalyticsEvents.contactPhoneEvent(restaurantName.isNotEmpty(), "view_dialog")
        )
        MenuDialogs(requireContext(), parentFragmentManager).showAllergyReminderDialog(
            crashLogger,
            itemReminderEvent.restaurantPhoneNumber,
            itemReminderEvent.allergenUrl,
            itemReminderEvent.type,
            itemReminderEvent.serviceType,
            this
        )
    }

    /**
     * Both analytics flags come from the event itself: a non-empty phone number and a non-empty
     * allergen URL.
     */
    private fun showAllergyContactDialog(item: AllergyContactEvent) {
        eventLogger.log(
            MenuAnalyticsEvents.contactEvent(
                hasProviderHealthData = item.phoneNumber.isNotEmpty(),
                hasRenvaLioAllergyEnabled = item.allergenUrl.isNotEmpty(),
                label = "view_dialog"
            )
        )
        MenuDialogs(requireContext(), parentFragmentManager).showAllergyEventDialog(
            crashLogger,
            item,
            this
        )
    }

    /**
     * Logs the view, then shows the collection-only dialog with the event's actions, with this
     * fragment as its listener. Its dialog callbacks are forwarded to dialogDelegate.
     */
    private fun showClearBasketDialog(collectionOnlyEvent: CollectionOnlyEvent) {
        eventLogger.log(MenuAnalyticsEvents.viewCollectionOnly())
        val dialogs = MenuDialogs(requireContext(), parentFragmentManager)
        dialogs.showCollectionOnlyDialog(
            collectionOnlyEvent.actions,
            this
        )
    }

    /**
     * Opens the selector only when no fragment holds its tag, so another event arriving while it
     * is open does not stack a second sheet.
     */
    private fun showItemSelector(itemEvent: ItemSelectorEvent) {
        if (parentFragmentManager.findFragmentByTag(ITEM_SELECTOR_FRAGMENT_TAG) == null) {
            val dialog = ItemSelector.newInstance(
                itemEvent.isComplexItem,
                itemEvent.offerBogof,
                itemEvent.offerBogohp,
                itemEvent.basketActionOriginTracking,
                itemEvent.restaurantAllergenUrl,
                itemEvent.restaurantPhoneNumber
            )
            dialog.show(parentFragmentManager, ITEM_SELECTOR_FRAGMENT_TAG)
        }
    }

    /**
     * Sets the address autocomplete destination, tagged with the basket route, on the launcher
     * before navigating. The result comes back through the callback registered in onAttach.
     */
    private fun openLocationSelector() {
        navigator.navigate(
            requireActivity(),
            addressAutoCompleteDestinationForResult.apply {
                setDestination(
                    PeldaBexDestination(
                        PeldaBexDestination.AddressAutocompleteParams(Routes.menuBasket)
                    )
                )
            }
        )
    }

    private fun openHome() {
        navigator.navigate(requireActivity(), GlobalHomeDestination())
    }

    /**
     * Navigates to search results at the given coordinates. The first argument is passed as the
     * name in LatLong.
     */
    private fun showMapDialog(restaurantName: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            SerpDestination(SerpDestination.SerpArgs.LatLong(latitude, longitude, restaurantName))
        )
    }

    /**
     * Navigates to search results for the given postcode.
     */
    private fun showStringDialog(location: String) {
        navigator.navigate(
            requireActivity(),
            SerpDestination(SerpDestination.SerpArgs.Postcode(location))
        )
    }

    /**
     * Formats the amount with its currency symbol before inserting it into the spend-more message,
     * then shows a long neutral snackbar.
     */
    private fun showMinimumOrderSnackbar(min: Double) {
        val minOrderValue = moneyFormatter.formatPrice(value = min, withSymbol = true)
        val message = getString(R.string.basket_mov_spend_more_for_delivery, minOrderValue)
        val snackbar = Snackbar.make(binding!!.basketCoordinator, message, Snackbar.LENGTH_LONG)
        SnackbarStyling.showNeutral(snackbar)
    }

    /**
     * Empty messages are skipped. Non-empty ones stay until dismissed, and their OK action sends
     * OpenHelpEvent.
     */
    private fun showBasketError(event: BasketErrorEvent) {
        if (event.message.isNotEmpty()) {
            val snackbar = Snackbar.make(binding!!.basketCoordinator, event.message, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.ok) { onErrorOkClicked(it) }
            }
            SnackbarStyling.showNeutral(snackbar)
        }
    }

    private fun onErrorOkClicked(view: View) {
        viewModel.handleEvent(event = OpenHelpEvent)
    }

    /**
     * The undo action replays whichever undo event the caller built, so this one snackbar serves
     * both kinds of removal.
     */
    private fun showItemRemovedSnackbar(event: AppEvent) {
        val snackbar = Snackbar.make(binding!!.basketCoordinator, R.string.item_removed, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.undo) { viewModel.handleEvent(event) }
        }
        SnackbarStyling.showNeutral(snackbar)
    }

    private fun showMealItemRequiredSnackbar() {
        val snackbar = Snackbar.make(binding!!.basketCoordinator, R.string.basket_requires_meal_item, Snackbar.LENGTH_LONG)
        SnackbarStyling.showNeutral(snackbar)
    }

    /**
     * Opens at most one delivery fee sheet at a time, found again by its tag. fees may be null and
     * is passed on as is.
     */
    override fun showFees(fees: DisplayDeliveryFees?) {
        if (parentFragmentManager.findFragmentByTag(DELIVERY_FEE_INFO_TAG) == null) {
            val feeInfoBottomSheetFragment =
                DeliveryFeeInfoBottomSheetFragment.newInstance(fees)
            feeInfoBottomSheetFragment.show(parentFragmentManager, DELIVERY_FEE_INFO_TAG)
        }
    }

    override fun showBasketItems() {
        // Hides the empty-basket container.
        binding!!.emptyBasketLayout.emptyBasketContainer.isGone = true
    }

    override fun hideBasketItems() {
        // Shows the back-to-menu divider and button. hideBasketLoading hides them again.
        binding!!.backToMenuDivider.isVisible = true
        binding!!.backToMenuButton.isVisible = true
    }

    override fun hideBasketHeader() {
        // Shows the empty-basket container that showBasketItems hides. The back callback checks
        // its visibility.
        binding!!.emptyBasketLayout.emptyBasketContainer.isVisible = true
    }

    override fun hideBasketFooter() {
        // Hides the message line that showBasketMessage fills.
        binding!!.basketMessage.isGone = true
    }

    override fun hideBasketTray() {
        // Only runs the hide animation. The overlay root's visibility itself is changed by
        // showBasketContent and showBasketHeader.
        progressAnimator.hideProgressOverlay()
    }

    override fun hideBasketLoading() {
        binding!!.backToMenuDivider.isGone = true
        binding!!.backToMenuButton.isGone = true
    }

    override fun showSyncing() {
        progressAnimator.showProgressOverlay()
    }

    override fun hideBasketSummary() {
        // Resets the service type switch.
        binding!!.serviceTypeSwitch.reset()
    }

    override fun showBasketMessage(message: SpannableStringBuilder) {
        binding!!.basketMessage.text = message
        binding!!.basketMessage.isVisible = true
    }

    override fun showBasketContent() {
        // Makes the overlay root visible before starting the show animation, so the animation runs
        // on a visible view.
        binding!!.progressOverlay.root.isVisible = true
        progressAnimator.showProgressOverlay()
    }

    override fun showBasketHeader() {
        // Hides the overlay root and runs the hide animation.
        binding!!.progressOverlay.root.isGone = true
        progressAnimator.hideProgressOverlay()
    }

    /**
     * Shows and fills the stamp-card discount toggle. Content-view analytics fire only when the
     * layout changes from hidden to visible, so repeated calls while it is shown track it once.
     */
    override fun showMinimumOrderWarning(state: VisibilityState.Visible) {
        val root = binding!!.stampCardDiscountToggleLayout.root
        if (!root.isVisible) {
            root.isVisible = true
            stampCardDiscountToggleAnalytics.trackContentView(state.isChecked)
        }

        // The text is the beginning string, the discount formatted without a symbol in bold,
        // theme-positive color, and the ending string, joined by single spaces. Without a context
        // the text is left unchanged.
        context?.let {
            val greenColor = it.resolveThemeColor(DesignR.attr.jetColorContentPositive)
            with(binding!!.stampCardDiscountToggleLayout.stampCardDiscountToggle) {
                text = SpannableBuilder()
                    .append(it.getString(R.string.stamp_card_discount_toggle_beginning))
                    .append(" ")
                    .appendSpanned(
                        moneyFormatter.formatPriceWithoutSymbol(state.discountValue),
                        ForegroundColorSpan(greenColor),
                        StyleSpan(Typeface.BOLD)
                    )
                    .append(" ")
                    .append(it.getString(R.string.stamp_card_discount_toggle_ending))
                    .build()
            }
        }

        // The listener is removed before isChecked is set, so applying the view model's state
        // sends neither StampCardDiscountToggleChangedEvent nor selection analytics. It is then
        // attached again for user changes.
        binding!!.stampCardDiscountToggleLayout.stampCardDiscountToggle.setOnCheckedChangeListener(null)
        binding!!.stampCardDiscountToggleLayout.stampCardDiscountToggle.isChecked = state.isChecked
        binding!!.stampCardDiscountToggleLayout.stampCardDiscountToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.handleEvent(StampCardDiscountToggleChangedEvent(isChecked = isChecked))
            stampCardDiscountToggleAnalytics.trackContentSelect(isChecked)
        }

        // The error text follows state.hasError on every call, so a state without an error hides
        // it again.
        with(binding!!.stampCardDiscountToggleLayout.stampCardDiscountErrorText) {
            isVisible = state.hasError
        }

        binding!!.spaceAfterStampCardDiscountToggle.isVisible = true
    }

    /**
     * Hides the toggle and its spacer. Because the root is then hidden, the next
     * showMinimumOrderWarning tracks a content view again.
     */
    override fun showBasketPending() {
        with(binding!!) {
            stampCardDiscountToggleLayout.root.isGone = true
            spaceAfterStampCardDiscountToggle.isGone = true
        }
    }

    /**
     * When isBasketChanged reports a difference from the adapter's current items, a scroll to the
     * top is queued for the next layout. It is queued before submitItems so that it runs on the
     * layout that follows the new list.
     */
    override fun showBasketItemList(basketItems: List<BasketListItem>) {
        with(binding!!) {
            val adapter = (
                recyclerView.adapter as BasketAdapter
                )
            if (isBasketChanged(basketItems, adapter.getItems())) {
                recyclerView.doOnNextLayout {
                    recyclerView.scrollToPosition(0)
                }
            }
            (recyclerView.adapter as BasketAdapter).submitItems(basketItems)
            recyclerView.isGone = false
        }
    }

    /**
     * The items are still submitted while the list is hidden, so the next showBasketItemList
     * compares against them.
     */
    override fun showEmptyBasketItems(basketItems: List<BasketListItem>) {
        with(binding!!) {
            (recyclerView.adapter as BasketAdapter).submitItems(basketItems)
            recyclerView.isGone = true
        }
    }

    override fun hideBasketCheckoutPrompt() {
        // Removes the interceptor and enables back-to-menu again.
        with(binding!!) {
            disabledStateClickInterceptor.hide()
            backToMenuButton.isEnabled = true
        }
    }

    /**
     * Logs the disabled state, disables back-to-menu and shows the interceptor, whose taps still
     * send BackToMenuEvent.
     */
    override fun showBasketFooter() {
        eventLogger.log(MenuAnalyticsEvents.backToMenuDisabled())
        with(binding!!) {
            disabledStateClickInterceptor.show()
            backToMenuButton.isEnabled = false
        }
    }

    override fun openDineInBasket() {
        // Only hides the service type switch.
        binding!!.serviceTypeSwitch.isGone = true
    }

    override fun showServiceSwitchPrompt() {
        binding!!.serviceTypeSwitch.showPrompt()
    }

    /**
     * Closes any open item selector first, then pops the back stack down to and including
     * ROOT_FRAGMENT_TAG.
     */
    override fun onRefreshRequired() {
        dismissItemSelector()
        parentFragmentManager.popBackStack(ROOT_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onPhoneClicked(restaurantPhoneNumber: String) {
        PhoneCaller.call(requireContext(), restaurantPhoneNumber)
    }

    override fun onUrlClicked(url: String) {
        // Opens the URL in whatever activity handles ACTION_VIEW for it.
        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showDetailRow(
        name: String,
        value: String
    ) {
        // Opens one deposit info sheet at a time, looked up by DEPOSIT_INFO_TAG.
        if (parentFragmentManager.findFragmentByTag(DEPOSIT_INFO_TAG) == null) {
            val depositBottomSheetFragment =
                DepositInfoBottomSheetFragment()
            depositBottomSheetFragment.show(parentFragmentManager, DEPOSIT_INFO_TAG)
        }
    }

    override fun showRow(name: String, value: String) {
        // Opens one bag fee sheet at a time and passes it only the row name.
        if (parentFragmentManager.findFragmentByTag(BAG_FEE_INFO_TAG) == null) {
            val bagFeeInfoBottomSheetFragment =
                BagFeeInfoBottomSheetFragment.newInstance(name)
            bagFeeInfoBottomSheetFragment.show(parentFragmentManager, BAG_FEE_INFO_TAG)
        }
    }

    override fun showRowHint(name: String, value: String) {
        // Opens one service fee sheet at a time and passes it only the row name.
        if (parentFragmentManager.findFragmentByTag(SERVICE_FEE_INFO_TAG) == null) {
            val serviceFeeInfoBottomSheetFragment =
                ServiceFeeInfoBottomSheetFragment.newInstance(name)
            serviceFeeInfoBottomSheetFragment.show(
                parentFragmentManager,
                SERVICE_FEE_INFO_TAG
            )
        }
    }

    /**
     * The DialogListener methods below forward each callback, with its tag and bundle unchanged,
     * to dialogDelegate.
     */
    override fun onDialogNeutralClicked(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogNeutralClicked(tag, data)
    }

    override fun onDialogDismissed(tag: String?, bundle: Bundle?) {
        dialogDelegate.onDialogDismissed(tag, bundle)
    }

    override fun onTertiaryActionClicked(tag: String?, bundle: Bundle?) {
        // Tertiary clicks are also written to the debug log with the dialog tag before they are
        // forwarded.
        DebugLog.logInfo("Clicking in fragment", "onDialogTertiaryButtonClick: $tag")
        dialogDelegate.onTertiaryActionClicked(tag, bundle)
    }

    override fun onDialogPositiveClicked(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogPositiveClicked(tag, data)
    }

    override fun onDialogNegativeClicked(tag: String?, data: Bundle?) {
        dialogDelegate.onDialogNegativeClicked(tag, data)
    }

    /**
     * Returns an empty string while no menu display is loaded, so adapter events built before then
     * carry an empty restaurant id.
     */
    private fun restaurantId(): String = viewModel.currentMenuDisplay?.restaurantId.orEmpty()
}
