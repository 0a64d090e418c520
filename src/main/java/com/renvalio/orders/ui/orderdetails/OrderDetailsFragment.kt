/*
 * Shows one order's details screen inside OrdersActivity, turning loaded and updated Order values
 * into the map, status bar, restaurant, delivery, notes, summary, brand signup and help sections.
 * onCreateView first locates the order view. onActivityCreated then injects dependencies from the
 * activity's component, builds the binders and obtains the activity-scoped OrdersViewModel.
 * Loading starts in onResume through viewModel.loadOrder, and the LiveData results go to
 * OrderDetailsViewBinder, which was given this fragment as its view. The OrderDetailsView methods
 * here then push the order into the section binders, sharing the cached viewModel.currentOrder,
 * orderInflight and driverReassignAvailable, while each lifecycle callback is forwarded to the
 * order view's map.
 */
package com.renvalio.orders.ui.orderdetails

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import appconfig.AppFeatures
import boomactions.BoomAction
import brandsignup.BrandSignupEventLogger
import brandsignupviewmodel.BrandSignupViewModel
import com.google.android.material.snackbar.Snackbar
import com.renvalio.error.Boom
import com.renvalio.helpcentre.model.OrderWrapper
import com.renvalio.helpcentre.model.OrderWrapperResourceProvider
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment
import com.renvalio.navigation.api.handlers.intents.ForActivityResultIntentDestination
import com.renvalio.navigation.destinations.reorder.ReorderDestination
import com.renvalio.orders.R
import com.renvalio.orders.ui.OrdersActivity
import com.renvalio.orders.ui.orderdetails.dialogs.PushNotificationConsentDialog
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog
import com.renvalio.orders.ui.orderdetails.dialogs.WhatsHappeningBottomSheetDialog
import com.renvalio.orders.ui.orderdetails.widget.BrandSignupView
import com.renvalio.orders.ui.orderdetails.widget.NewOrderView
import configuration.CountryCode
import app.tallevik2.CountryOrdersConfig
import datetime.DateResolver
import details.BagIconUseCase
import details.BrandSignupBinder
import details.CookNowEventLogger
import details.DeliveryInfoViewBinder
import details.DriverTrackingPromoUseCase
import details.GetOrderStatusUseCase
import details.NotesViewBinder
import details.OrderDetailsView
import details.OrderDetailsViewBinder
import details.OrderDisplayMapper
import details.OrderStatusBarBinder
import details.OrderStatusHeaderBinder
import details.OrderSummaryViewBinder
import details.RestaurantDetailsBinder
import details.WhatsHappeningViewBinder
import dialogtriggers.DialogTriggerCalculator
import driverlocation.PubNubDriverLocationProvider
import environment.Environment
import eventlogging.EventLogger
import events.AnalyticsEvent
import features.AwaitingConfStatusFeature
import features.CountdownTimerFeature
import features.DriverIconFeature
import features.DriverReassignOrderStatusFeature
import features.GetDirectionsLinkFeature
import features.GoogleMapsFeature
import features.OrderCancelledOrderStatusFeature
import features.OrderDetailsBrandSignupFeature
import features.OrderTrackingFeedbackFeature
import features.PlasticWasteInfoFeature
import feedback.FeedbackDestination
import featureflags.Feature
import app.featureflags.FeatureFlagManager
import followup.FollowUpDestination
import helpcentreconfig.HelpCentreConfiguration
import helpcentreintents.HelpCentreIntentCreator
import helppresenter.HelpPresenter
import home.HomeDestination
import inappreview.InAppReviewManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.CrashLogger
import logging.Logger
import menu.MenuDestination
import menu.MenuSeoDestination
import mobileservices.MobileServicesChecker
import app.navigation.Navigator
import orderdetails.OrderDetailsUtils
import ordererrors.ErrorCause
import ordermodel.Location
import ordermodel.Order
import ordermodel.OrderStatus
import ordersanalytics.OrderEngagementEventLogger
import ordersanalytics.OrdersAnalyticsBuilder
import ordersanalytics.UserSharedPreferencesProvider
import ordersfactory.OrdersViewModelFactory
import orderstatus.GetCancelledTextsUseCase
import orderstatus.OrderStatusUtils
import orderstatus.openCanWeHelp
import orderstatus.shouldShowCanWeHelp
import ordersummary.OrderSummary
import ordersviewmodel.OrdersViewModel
import result.Result2 as Outcome
import postorder.PostOrderContent
import reorderanalytics.ReorderEventData
import reorderanalytics.ReorderEventFactory
import reorderanalytics.ReorderEventType
import resultdestination.registerForResultDestination
import revieworder.ReviewOrderDestination
import screentracking.ScreenTitle
import screentracking.ScreenTracking
import search.SearchDestination
import styling.getColorFromAttr
import styling.showStyled
import lorrovia.LorroviaDirector
import viewmodel.ViewModelFactory
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.privomex.style.R as StyleR
import com.renvalio.app.design.R as DesignR
import com.renvalio.ordersapi.R as OrdersApiR

/**
 * Acts as the OrderDetailsView that the view binder drives, as the HelpPresenter handed to the
 * restaurant details binder and the personalised help fragment, and as a click listener for the
 * help centre button. Its many lateinit fields must not be read before onActivityCreated assigns
 * them.
 */
public class OrderDetailsFragment : Fragment(), OrderDetailsView, View.OnClickListener, HelpPresenter {

    public companion object {
        /**
         * Builds the fragment with its arguments. The string keys here must match those read back
         * in setupViewModel, isOrderConfirmed, countryCode and isDualPane. The dual-pane flag is
         * stored as a Serializable and read back with get() and a cast to Boolean.
         */
        public fun createInstance(
            orderId: String,
            isOrderConfirmation: Boolean,
            isDualPane: Boolean,
            countryCode: CountryCode,
            environment: Environment
        ): OrderDetailsFragment {
            return OrderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("com.renvalio.orders.ui.GlobalOrderDetails.ORDER_ID", orderId)
                    putBoolean("com.renvalio.orders.ui.GlobalOrderDetails.ARG_IS_ORDER_CONFIRMATION", isOrderConfirmation)
                    putSerializable("Dispatcher.CountryCode", countryCode)
                    putSerializable("Dispatcher.Environment", environment)
                    putSerializable("isDualPane", isDualPane)
                }
            }
        }
    }

    @Inject
    lateinit var ordersAnalyticsBuilder: OrdersAnalyticsBuilder

    @Inject
    lateinit var boom: Boom

    @Inject
    lateinit var orderWrapperResourceProvider: OrderWrapperResourceProvider

    @Inject
    lateinit var countdownTimerFeature: CountdownTimerFeature

    @Inject
    lateinit var googleMapsFeature: GoogleMapsFeature

    @Inject
    lateinit var driverIconFeature: DriverIconFeature

    @Inject
    lateinit var dateTimeResolver: DateResolver

    @Inject
    lateinit var orderEngagementEventLogger: OrderEngagementEventLogger

    @Inject
    lateinit var dateResolver: DateResolver

    @Inject
    lateinit var orderTrackingFeedbackFeature: OrderTrackingFeedbackFeature

    @Inject
    lateinit var awaitingConfStatusFeature: AwaitingConfStatusFeature

    @Inject
    lateinit var orderCancelledOrderStatusFeature: OrderCancelledOrderStatusFeature

    @Inject
    lateinit var driverReassignOrderStatusFeature: DriverReassignOrderStatusFeature

    @Inject
    lateinit var getDirectionsLinkFeature: GetDirectionsLinkFeature

    @Inject
    lateinit var getOrderStatusUseCase: GetOrderStatusUseCase

    @Inject
    lateinit var mobileServicesChecker: MobileServicesChecker

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var getCancelledTextsUseCase: GetCancelledTextsUseCase

    @Inject
    lateinit var orderDetailsUtils: OrderDetailsUtils

    @Inject
    lateinit var orderDisplayMapper: OrderDisplayMapper

    /**
     * Post-order content shown over the screen in onActivityCreated, only when the fragment was
     * opened as an order confirmation.
     */
    @Inject
    lateinit var miviTia: PostOrderContent

    @Inject
    lateinit var driverTrackingPromoUseCase: DriverTrackingPromoUseCase

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var cookNowEventLogger: CookNowEventLogger

    @Inject
    lateinit var bagIconUseCase: BagIconUseCase

    @Inject
    lateinit var inAppReviewManager: InAppReviewManager

    @Inject
    lateinit var orderStatusUtils: OrderStatusUtils

    @Inject
    lateinit var orderDetailsBrandSignupFeature: OrderDetailsBrandSignupFeature

    @Inject
    lateinit var brandSignupEventLogger: BrandSignupEventLogger

    @Inject
    lateinit var whatsHappeningViewBinder: WhatsHappeningViewBinder

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var ordersViewModelFactory: OrdersViewModelFactory

    @Inject
    lateinit var orderStatusHeaderBinder: OrderStatusHeaderBinder

    @Inject
    lateinit var deliveryInfoViewBinder: DeliveryInfoViewBinder

    @Inject
    lateinit var notesViewBinder: NotesViewBinder

    @Inject
    lateinit var orderSummaryViewBinder: OrderSummaryViewBinder

    @Inject
    lateinit var pubNubDriverLocationProvider: PubNubDriverLocationProvider

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var dialogTriggerCalculator: DialogTriggerCalculator

    @Inject
    lateinit var restaurantDetailsBinder: RestaurantDetailsBinder

    @Inject
    lateinit var helpCentreConfiguration: HelpCentreConfiguration

    @Inject
    lateinit var plasticWasteInfoFeature: PlasticWasteInfoFeature

    @Inject
    lateinit var countryOrdersConfig: CountryOrdersConfig

    @Inject
    lateinit var lorroviaDirector: LorroviaDirector

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var userSharedPreferencesProvider: UserSharedPreferencesProvider

    /**
     * Taken from the order view in onActivityCreated; it gets a click listener only when
     * isReportMapIssueButtonEnabled returns true.
     */
    private var reportMapIssueButton: Button? = null
    private lateinit var orderView: NewOrderView
    private lateinit var rootLayout: FrameLayout
    private lateinit var orderStatusBarBinder: OrderStatusBarBinder
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity and keeps
     * currentOrder across recreation of this fragment.
     */
    private lateinit var viewModel: OrdersViewModel
    private lateinit var viewBinder: OrderDetailsViewBinder
    /**
     * Last value reported by the status bar binder through updateShowDriverReassign; it seeds a
     * newly created personalised help fragment so that fragment starts with the current state.
     */
    private var driverReassignAvailable: Boolean = false
    /**
     * Created once, on the first order that does not show the can-we-help text, and then reused
     * for every later order.
     */
    private var helpCentrePersonalisedFragment: OrderDetailsPersonalisedHelpFragment? = null
    /**
     * False until the first order arrives, so initMap in onActivityCreated sees false on a fresh
     * instance. onOrderLoaded and onOrderUpdated recompute it from the order status before
     * anything else reads it.
     */
    private var orderInflight = false
    /**
     * Created in onAttach with the Theme_Jet style, so the theme attributes for the status bar
     * colour can be resolved in onStart and onStop.
     */
    private lateinit var wrappedContext: ContextThemeWrapper
    private lateinit var brandSignupBinder: BrandSignupBinder
    /**
     * Registered in onAttach so it exists before any openReviewOrder call. Its callback clears the
     * cached order when the review screen returns RESULT_OK.
     */
    private lateinit var reviewOrderDestinationForResult: ForActivityResultIntentDestination

    /**
     * Read once from the AppFeatures singleton when the fragment is constructed, and only passed
     * on to OrderDetailsViewBinder.
     */
    private var driverReassignEnabled: Boolean = AppFeatures.getInstance().isDriverReassignEnabled()

    /**
     * Fragment-scoped and created lazily with the injected viewModelFactory, so the first access
     * must come after injection. It is first used from the brand signup listener and from the
     * state collection started in setupBrandSignupView.
     */
    private val brandSignupViewModel: BrandSignupViewModel by viewModels { viewModelFactory }

    /**
     * Inflates without attaching to the container, and lets bindViews capture rootLayout and
     * orderView before onActivityCreated uses them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(
            R.layout.orders_fragment_order_details,
            container,
            false
        )
        return bindViews(view)
    }

    /**
     * Injection runs first because every later step reads injected fields. The brand signup binder
     * is set up early so updateBrandSignup finds it initialised when orders arrive. setupViewModel
     * comes near the end, so orderStatusBarBinder and the other binders already exist when its
     * observers deliver results.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        (activity as OrdersActivity).ordersComponent.inject(this)
        orderView.setHasGooglePlayServices(mobileServicesChecker.isGooglePlayServicesAvailable())
        orderView.setDriverIconFeature(driverIconFeature)
        orderView.setCountdownFeature(countdownTimerFeature)
        orderView.setEventLogger(eventLogger)
        // Passes a function reference rather than a value, so the order view rechecks the feature
        // flag and the URL each time it asks.
        orderView.setShouldShowReportMapIssueButton(::isReportMapIssueButtonEnabled)

        setupBrandSignupView(orderView)

        reportMapIssueButton = orderView.reportMapIssueButton

        // Both this lozenge click and the help centre button click handled in onClick lead to
        // openHelpCentre.
        orderView.helpCentreLozengeButton.setOnClickListener { openHelpCentre() }
        orderView.bindOrderUpdate(
            this,
            countdownTimerFeature,
            mobileServicesChecker.isGooglePlayServicesAvailable(),
            googleMapsFeature,
            driverIconFeature
        )

        // Rebuilt on every onActivityCreated with the current order view. onStop and onDestroy
        // forward to it.
        orderStatusBarBinder = OrderStatusBarBinder(
            orderView,
            pubNubDriverLocationProvider,
            dateTimeResolver,
            eventLogger,
            resources,
            awaitingConfStatusFeature,
            driverReassignOrderStatusFeature.isTestDriverReassign(),
            getOrderStatusUseCase,
            driverTrackingPromoUseCase,
            getDirectionsLinkFeature,
            this,
            countdownTimerFeature,
            driverIconFeature,
            cookNowEventLogger,
            bagIconUseCase,
            orderStatusUtils
        )

        restaurantDetailsBinder.setPresenter(this)
        setupReportMapIssueButton()
        setupActionBarAndToolbar()
        // Passes the current orderInflight, which stays false unless this instance has already
        // handled an order.
        orderView.initMap(isDualPane, requireActivity(), view, orderInflight)
        setupViewModel()
        if (isOrderConfirmed()) {
            miviTia.show(this, requireView(), currentScreen())
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(requireActivity(), ordersViewModelFactory).get(OrdersViewModel::class.java)
        // The order id from the arguments is used only when no order is cached; while currentOrder
        // is still set, the view model keeps its existing id.
        if (viewModel.currentOrder == null) {
            viewModel.orderId = arguments?.getString("com.renvalio.orders.ui.GlobalOrderDetails.ORDER_ID")
        }
        viewBinder = OrderDetailsViewBinder(
            this,
            eventLogger,
            dialogTriggerCalculator,
            crashLogger,
            orderEngagementEventLogger,
            userSharedPreferencesProvider,
            ordersAnalyticsBuilder,
            countryOrdersConfig,
            driverReassignEnabled,
            orderDisplayMapper,
            orderStatusUtils
        )
        // Results are dropped while orderId is null; otherwise the binder receives the id along
        // with each result.
        viewModel.orderDetailsResult.observe(viewLifecycleOwner) { result ->
            val orderId = viewModel.orderId
            if (orderId != null) {
                viewBinder.onOrderDetailsResult(result, orderId)
            }
        }
        // Update results need both a cached order and an id, so an update that arrives after
        // onDetach or the review result has cleared currentOrder is ignored.
        viewModel.orderUpdateResult.observe(viewLifecycleOwner) { result ->
            val currentOrder = viewModel.currentOrder
            if (currentOrder != null) {
                val orderId = viewModel.orderId
                if (orderId != null) {
                    viewBinder.onOrderUpdateResult(result, orderId, currentOrder)
                }
            }
        }
    }

    private fun setupReportMapIssueButton() {
        if (isReportMapIssueButtonEnabled()) {
            reportMapIssueButton?.setOnClickListener { openMapFeedback() }
        }
    }

    private fun openMapFeedback() {
        val currentOrder = viewModel.currentOrder
        // Sends the feedback screen the order's legacy and current ids, its due date and status,
        // and the formatted due date. The URL has already been checked here, because the listener
        // is attached only when isReportMapIssueButtonEnabled confirmed it is non-empty.
        navigator.navigate(
            requireContext(),
            FeedbackDestination(
                countryOrdersConfig.mapFeedbackUrl!!,
                hashMapOf(
                    "LegacyOrderId" to currentOrder.legacyOrderId,
                    "OrderId" to currentOrder.orderId,
                    "DueDate" to currentOrder.state.dueDate,
                    "OrderStatus" to currentOrder.state.status,
                    "DueDateText" to dueDateText(currentOrder)
                )
            )
        )
        eventLogger.log(
            AnalyticsEvent.builder("Simple")
                .with("eventCategory", "engagement")
                .with("eventAction", "driver_tracking_map")
                .with("eventLabel", "click_map_feedback")
                .build()
        )
    }

    private fun setupActionBarAndToolbar() {
        val appCompatActivity = activity as AppCompatActivity
        // Makes the order view's toolbar the activity's action bar and hides the default title.
        appCompatActivity.setSupportActionBar(orderView.toolbar)
        appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)

        // In single-pane mode the toolbar navigation click triggers the activity's back press; in
        // dual-pane mode no handler is set.
        if (!isDualPane) {
            orderView.toolbar.setNavigationOnClickListener { (activity as AppCompatActivity).onBackPressed() }
        }
        orderView.showToolbar()
    }

    /**
     * Read from the arguments on every access. requireArguments throws when the fragment has no
     * arguments, and casting a missing value to Boolean throws as well.
     */
    private val isDualPane: Boolean
        get() = requireArguments().get("isDualPane") as Boolean

    private fun countryCode(): CountryCode {
        return requireArguments().get("Dispatcher.CountryCode") as CountryCode
    }

    /**
     * Finishes the whole hosting activity, not only this fragment; it is the OK action of
     * showFatalError.
     */
    private fun closeSelf() {
        requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        wrappedContext = ContextThemeWrapper(context, StyleR.style.Theme_Jet)
        reviewOrderDestinationForResult = registerForResultDestination(this) { result ->
            // A completed review invalidates the cached order
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.currentOrder = null
            }
        }
    }

    override fun onDetach() {
        // Clearing the cached order before detaching means the next setupViewModel on this
        // activity's view model takes the order id from its fragment arguments again.
        viewModel.currentOrder = null
        super.onDetach()
    }

    override fun onDestroy() {
        // Releases the map and stops the status bar binder, both of which were set up in
        // onActivityCreated.
        orderView.onMapDestroy()
        orderStatusBarBinder.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        orderView.onMapLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        orderView.onMapPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        orderView.onMapResume()
        // Every resume reloads the order when an id is known, so the details refresh whenever the
        // screen comes back to the foreground.
        loadOrderDetailsIfNeeded()
        ScreenTracking.trackScreen(this, "Order details", ScreenTitle.fromToolbar(orderView.toolbar))
    }

    /**
     * Does nothing while the view model has no order id. refreshOrder and the retry action of
     * showRetryableError also call it.
     */
    fun loadOrderDetailsIfNeeded() {
        val orderId = viewModel.orderId
        if (orderId != null) {
            viewModel.loadOrder(orderId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        orderView.onMapSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: the brand colour is applied while the screen is started, and
        // colorSurface is restored when it stops.
        val statusBarColor = getColorFromAttr(wrappedContext, StyleR.attr.jetSupportBrand03)
        viewModel.setStatusBarColor(statusBarColor)
        logScreenView()
        orderView.onMapStart()
    }

    override fun onStop() {
        orderView.onMapStop()
        viewModel.setStatusBarColor(getColorFromAttr(wrappedContext, StyleR.attr.colorSurface))
        orderStatusBarBinder.onStop()
        super.onStop()
    }

    /**
     * Only the help centre button id is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_helpcentre) {
            openHelpCentre()
        }
    }

    /**
     * Logs the click, then picks a destination. With isPlaceSearch true, a known location and the
     * places flag on, it searches by coordinates plus postcode. With isPlaceSearch false, a
     * non-empty postcode and the flag off, it searches by postcode. Every other mix, for example
     * isPlaceSearch true with the flag off, or an empty postcode, goes to the home screen.
     */
    override fun findNewRestaurant(isPlaceSearch: Boolean, postcode: String, currentLocation: Location?) {
        eventLogger.log(
            AnalyticsEvent.builder("SimpleV2")
                .with("screen", "/orders/order")
                .with("eventCategory", "engagement")
                .with("eventAction", "click_find_new_restaurant")
                .build()
        )

        if (isPlaceSearch && currentLocation != null && featureFlagManager.isEnabled(Feature.GOOGLE_PLACES_SEARCH)) {
            navigator.navigate(
                requireActivity(),
                SearchDestination(
                    SearchDestination.Params.Coordinates(currentLocation.latitude, currentLocation.longitude, postcode)
                )
            )
        } else if (!isPlaceSearch && postcode.isNotEmpty() && !featureFlagManager.isEnabled(Feature.GOOGLE_PLACES_SEARCH)) {
            navigator.navigate(requireActivity(), SearchDestination(SearchDestination.Params.Postcode(postcode)))
        } else {
            navigator.navigate(requireActivity(), HomeDestination(false))
        }
    }

    private fun bindViews(view: View): View = view.apply {
        rootLayout = findViewById(R.id.root_layout)
        orderView = rootLayout.findViewById(R.id.order_view)
    }

    /**
     * Wires the brand signup view so signup taps reach the fragment's BrandSignupViewModel, and
     * renders that view model's state into the binder.
     */
    private fun setupBrandSignupView(view: View) {
        val brandSignupView: BrandSignupView = view.findViewById(R.id.orders_view_brand_signup)

        brandSignupBinder = BrandSignupBinder(
            orderDetailsBrandSignupFeature,
            brandSignupView,
            object : BrandSignupBinder.Listener {
                override fun onBrandSignup(brandId: String) {
                    brandSignupViewModel.signup(brandId)
                }
            },
            brandSignupEventLogger
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start.
            // The scope belongs to the view lifecycle, so it is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                brandSignupViewModel.state.collect { brandSignupBinder.render(it) }
            }
        }
    }

    override fun attemptToLaunchInAppReviewFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed request is only logged to the crash logger and nothing is shown to the
            // user. On success the returned data is used to launch the review flow from the
            // activity.
            when (val result = inAppReviewManager.requestReviewFlow()) {
                is Outcome.Failure -> crashLogger.logException(result.error)
                is Outcome.Success -> inAppReviewManager.launchReviewFlow(requireActivity(), result.data)
            }
        }
    }

    override fun showPushNotificationConsentDialog() {
        PushNotificationConsentDialog.show(parentFragmentManager, viewBinder)
    }

    override fun trackScreenView() {
        logScreenView()
    }

    /**
     * getBoolean returns false when the key is absent, so a fragment created without the flag
     * behaves as a plain order view.
     */
    override fun isOrderConfirmed(): Boolean {
        return requireArguments().getBoolean("com.renvalio.orders.ui.GlobalOrderDetails.ARG_IS_ORDER_CONFIRMATION")
    }

    private fun logScreenView() {
        eventLogger.log(
            AnalyticsEvent.builder("Screen")
                .with("screen", currentScreen())
                .build()
        )
    }

    /**
     * Screen path used for screen views, help clicks and the post-order content; confirmation
     * screens report "/orders/confirmed".
     */
    private fun currentScreen(): String {
        return if (isOrderConfirmed()) "/orders/confirmed" else "/orders/order"
    }

    private fun logExternalMapClick() {
        eventLogger.log(
            AnalyticsEvent.builder("Simple")
                .with("eventCategory", "engagement")
                .with("eventAction", "collection_map")
                .with("eventExtra", "link_external_map")
                .build()
        )
    }

    /**
     * Lighter rebinding for live updates. Unlike onOrderLoaded, it skips the help centre
     * configuration, delivery info, notes, summary and plastic info, but it also calls bindUpdate
     * on the status bar binder. The cached order and orderInflight are set first because
     * showPersonalisedHelp reads orderInflight when it creates the help fragment.
     */
    override fun onOrderUpdated(order: Order) {
        viewModel.currentOrder = order

        orderInflight = orderStatusUtils.isInflight(order.state.status)
        orderView.setOrderInflight(orderInflight)

        orderStatusHeaderBinder.bind(order, orderView)
        restaurantDetailsBinder.bind(order, orderView)

        orderStatusBarBinder.bind(order, ::updateShowDriverReassign)
        orderStatusBarBinder.bindUpdate(order)
        whatsHappeningViewBinder.bind(order, ::showWhatHappeningText, ::hideWhatHappeningText)
        showPersonalisedHelp(order)
        orderView.showContent()
        getCancelledTextsUseCase.setOrder(order)
        showCancelledHeader(order)
        updateBrandSignup(order)
    }

    override fun openFollowUp() {
        navigator.navigate(requireActivity(), FollowUpDestination())
    }

    override fun showRateAppDialog() {
        RateAppDialog.show(parentFragmentManager, viewBinder)
    }

    private fun updateBrandSignup(order: Order) {
        // Returns early if setupBrandSignupView has not run for this fragment. The missing binder
        // is reported to the crash logger, with the current lifecycle state, only when the feature
        // is enabled.
        if (!::brandSignupBinder.isInitialized) {
            if (orderDetailsBrandSignupFeature.isEnabled()) {
                crashLogger.logException(
                    Exception("brandSignupBinder not initialised again! " + viewLifecycleOwner.lifecycle.currentState)
                )
            }
            return
        }

        // The brand id goes to the view model before the binder shows the order. A null or empty
        // brand id, or a disabled feature, hides the view.
        if (!order.restaurant.brandId.isNullOrEmpty() && orderDetailsBrandSignupFeature.isEnabled()) {
            brandSignupViewModel.setBrandId(order.restaurant.brandId)
            brandSignupBinder.show(order)
        } else {
            brandSignupBinder.hide()
        }
    }

    private fun showWhatHappeningText(bodyResId: Int) {
        // The text view may be absent. When present, it is made visible and its click opens the
        // bottom sheet with the given body string resource.
        orderView.whatsHappeningTextView?.let { whatsHappening ->
            whatsHappening.visibility = View.VISIBLE
            whatsHappening.setOnClickListener { showWhatHappeningBottomSheet(bodyResId) }
        }
    }

    private fun hideWhatHappeningText() {
        orderView.whatsHappeningTextView?.visibility = View.GONE
    }

    private fun showWhatHappeningBottomSheet(bodyResId: Int) {
        // Passes the body resource id in the dialog's arguments and shows the dialog with the
        // "WhatsHappening" tag on the parent fragment manager.
        WhatsHappeningBottomSheetDialog.newInstance(
            bundleOf("WhatsHappeningBottomSheetDialog.KEY_BODY_RES_ID" to bodyResId)
        ).show(parentFragmentManager, "WhatsHappening")
    }

    /**
     * Stores the flag so a help fragment created later starts with it, and forwards it at once to
     * a help fragment that already exists.
     */
    private fun updateShowDriverReassign(show: Boolean) {
        this.driverReassignAvailable = show
        helpCentrePersonalisedFragment?.updateDriverReassignAvailable(show)
    }

    override fun refreshCountdown() {
        orderView.refreshCountdown()
    }

    override fun refreshOrder() {
        loadOrderDetailsIfNeeded()
    }

    override fun showRetryableError(cause: ErrorCause) {
        // The retry action reloads through loadOrderDetailsIfNeeded. The error view is filled
        // first and then made visible.
        boom.from(cause)
            .withAction(BoomAction.RETRY) { loadOrderDetailsIfNeeded() }
            .show(orderView.boomErrorView)
        showBoomErrorView()
    }

    private fun showBoomErrorView() {
        orderView.showBoomError()
    }

    /**
     * Full bind after a load. The cached order and orderInflight are set before any binder runs,
     * and the help centre configuration receives an OrderWrapper built from the order. Each
     * section binder is then given the order, and the content is shown last, after all sections
     * are bound.
     */
    override fun onOrderLoaded(order: Order) {
        viewModel.currentOrder = order
        viewModel.onOrderDetailsLoaded(order)

        orderInflight = orderStatusUtils.isInflight(order.state.status)
        orderView.setOrderInflight(orderInflight)

        helpCentreConfiguration.setOrder(OrderWrapper.mapFromOrder(order, resources, orderWrapperResourceProvider))
        showCancelledHeader(order)

        orderStatusHeaderBinder.bind(order, orderView)
        getCancelledTextsUseCase.setOrder(order)
        restaurantDetailsBinder.bind(order, orderView)
        restaurantDetailsBinder.bindDetails(order, orderView.restaurantDetailsView)
        restaurantDetailsBinder.bindActions(order, orderView.restaurantDetailsView)
        deliveryInfoViewBinder.bind(order, orderView.deliveryDetailsView)
        notesViewBinder.bind(order, orderView.orderNotesView)
        whatsHappeningViewBinder.bind(order, ::showWhatHappeningText, ::hideWhatHappeningText)
        showPlasticInfo(order)
        // The summary binder binds only once, so later loads leave the existing summary as it is.
        if (!orderSummaryViewBinder.isBound()) {
            orderSummaryViewBinder.bind(order, orderView.orderSummaryView)
            orderView.showOrderSummary()
        }
        orderStatusBarBinder.bind(order, ::updateShowDriverReassign)
        showPersonalisedHelp(order)
        updateBrandSignup(order)
        orderView.showContent()
    }

    private fun showCancelledHeader(order: Order) {
        val countryCode = countryCode()
        // The unsuccessful header image is set only when the cancelled-status feature is on,
        // countryCode.isMenulog() is false and cancelled texts exist for the order; otherwise the
        // header is left untouched.
        if (orderCancelledOrderStatusFeature.isEnabled() && !countryCode.isMenulog() &&
            getCancelledTextsUseCase.hasCancelledTexts(order)
        ) {
            orderView.setHeaderImage(DesignR.drawable.header_order_confirmation_unsuccessful)
        }
    }

    private fun showPlasticInfo(order: Order) {
        // Only ever makes the plastic info visible, and nothing here hides it again. It is skipped
        // whenever the can-we-help text applies or the feature or URL is missing.
        if (!shouldShowCanWeHelp(order) && plasticWasteInfoFeature.isEnabled() &&
            countryOrdersConfig.plasticInfoUrl != null
        ) {
            orderView.plasticInfoView.setURL(countryOrdersConfig.plasticInfoUrl)
            orderView.plasticInfoView.setVisibility(true)
        }
    }

    private fun dueDateText(order: Order): String {
        // Parses the order's due date string and formats it in the order's own time zone; used for
        // the map feedback parameters.
        return dateResolver.format(dateResolver.parse(order.state.dueDate), order.state.timeZone)
    }

    override fun setMapPadding(padding: Int) {
        this.orderView.setMapPadding(padding)
    }

    override fun openMapDirections(location: Location, restaurantName: String) {
        // Builds a geo URI whose query holds the coordinates and the name. For latitude 51.5,
        // longitude -0.12 and name "Pizza" it gives "geo:0,0?q=51.5,-0.12(Pizza)".
        val uri = Uri.parse(
            String.format(
                Locale.ROOT,
                "geo:0,0?q=%s,%s(%s)",
                location.latitude,
                location.longitude,
                restaurantName
            )
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Limits the intent to the Google Maps app. When that app cannot handle it, the failure is
        // logged to the crash logger and no other map app is opened.
        intent.setPackage("com.google.android.apps.maps")

        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            logExternalMapClick()
            startActivity(intent)
        } else {
            crashLogger.logException(
                ActivityNotFoundException("Map intent could not be resolved from collection minimap")
            )
        }
    }

    override fun bindOrderStatusHeader(order: OrderSummary) {
        orderStatusHeaderBinder.bindSummary(order, orderView)
    }

    override fun onLoadOrderExtras() {
        // Observes with the fragment as owner, not the view lifecycle, and skips null extras. The
        // observer is attached before the load starts.
        viewModel.orderExtras.observe(this) { extras ->
            if (extras != null) {
                viewBinder.onOrderExtras(extras)
            }
        }
        viewModel.loadOrderExtras()
    }

    override fun showLorroviaSurvey(customVariables: HashMap<String, Any>) {
        val campaignId = countryOrdersConfig.lorroviaCampaignId

        // Without a configured campaign id, only a debug message is logged.
        if (campaignId == null) {
            Logger.debug("/!\\/!\\ LORROVIA CAMPAIGN NOT CONFIGURED /!\\/!\\")
        } else {
            // Two seconds converts to 2000 ms, which is passed as the campaign's load delay.
            val loadDelay = TimeUnit.SECONDS.toMillis(2L)
            lorroviaDirector.showCampaign(
                requireContext(),
                requireFragmentManager(),
                customVariables,
                loadDelay,
                campaignId
            )
        }
    }

    override fun openRestaurantMenu(
        friendlyOrderId: String,
        restaurantId: String,
        restaurantSeoName: String,
        restaurantName: String,
        restaurantLogoUrl: String,
        postcode: String,
        isPlus: Boolean,
        openingCost: Double?,
        miniumOrderValue: Double?,
        deliveryPostcode: String,
        isDeactivated: Boolean
    ) {
        // Logs the menu click, with an extra built from the restaurant and friendly order ids,
        // before navigating.
        val orderExtra = ordersAnalyticsBuilder.buildOrderExtra(restaurantId, friendlyOrderId)
        eventLogger.log(
            AnalyticsEvent.builder("Simple")
                .with("eventAction", "view_menu_button_clicked")
                .with("eventExtra", orderExtra)
                .build()
        )

        // A deactivated restaurant with a known SEO name opens the SEO menu route with an empty
        // second argument. A deactivated restaurant with an empty SEO name, or any active one,
        // opens the regular menu with the full restaurant details.
        if (isDeactivated && restaurantSeoName.isNotEmpty()) {
            navigator.navigate(
                requireActivity(), MenuSeoDestination(
                    restaurantSeoName,
                    "",
                )
            )
        } else {
            navigator.navigate(
                requireActivity(),
                MenuDestination(
                    restaurantSeoName, restaurantName, restaurantLogoUrl, deliveryPostcode,
                    isPlus, openingCost, miniumOrderValue
                )
            )
        }
    }

    override fun openReviewOrder(orderId: String, restaurantId: String, shouldPromptForFeedback: Boolean) {
        navigator.navigate(
            requireActivity(),
            reviewOrderDestinationForResult.apply {
                // The registered result destination is reused with a new target on each call, so
                // the review result comes back to the callback set up in onAttach.
                setDestination(ReviewOrderDestination(orderId, restaurantId, shouldPromptForFeedback, false))
            }
        )
    }

    override fun reorder(order: Order, locationParams: ReorderDestination.LocationParams) {
        navigator.navigate(
            requireActivity(), ReorderDestination(
                order.legacyOrderId,
                order.orderId,
                order.restaurant.seoName,
                order.restaurant.name,
                false,
                locationParams
            )
        )

        // The event is logged after navigating and is built from fixed screen, type and source
        // values together with the order.
        val event = ReorderEventFactory.create(
            ReorderEventData(
                "/orders/order",
                ReorderEventType.REORDER,
                "order_details",
                -1,
                order
            )
        )

        eventLogger.log(event)
    }

    override fun showFatalError(cause: ErrorCause) {
        // The OK action finishes the activity through closeSelf.
        boom.from(cause)
            .withAction(BoomAction.OK) { closeSelf() }
            .show(orderView.boomErrorView)
        showBoomErrorView()
    }

    override fun showRestaurantClosed() {
        val snackbar = Snackbar.make(
            requireView(), OrdersApiR.string.orders_toast_restaurant_closed,
            Snackbar.LENGTH_SHORT
        )
        showStyled(snackbar)
    }

    override fun showLoading() {
        // The spinner is shown only while the content scroll view is hidden, so a reload over an
        // order already on screen keeps the content visible.
        if (!orderView.isScrollViewVisible) {
            orderView.showProgressBar()
        }
    }

    fun isReportMapIssueButtonEnabled(): Boolean {
        return orderTrackingFeedbackFeature.isEnabled() && !countryOrdersConfig.mapFeedbackUrl.isNullOrEmpty()
    }

    /**
     * Either shows the can-we-help text or manages the personalised help fragment. In every case
     * it tags the help lozenge with the restaurant id.
     */
    private fun showPersonalisedHelp(order: Order) {
        val status = OrderStatus.from(order.state.status)
        val showCanWeHelpView = shouldShowCanWeHelp(order)

        if (showCanWeHelpView) {
            orderView.canWeHelpTextView?.visibility = View.VISIBLE
            orderView.canWeHelpTextView?.setOnClickListener { openCanWeHelp(requireContext()) }
        } else {
            // The fragment is built from the first qualifying order, and later orders do not
            // rebuild it; reloadIfVisible refreshes it instead.
            if (helpCentrePersonalisedFragment == null) {
                helpCentrePersonalisedFragment = OrderDetailsPersonalisedHelpFragment.newInstance(
                    orderInflight,
                    isOrderConfirmed(),
                    OrderWrapper.mapFromOrder(order, resources, orderWrapperResourceProvider),
                    driverReassignOrderStatusFeature.isDriverReassignEnabled()
                )

                helpCentrePersonalisedFragment?.setDriverReassignAvailable(this.driverReassignAvailable)
                helpCentrePersonalisedFragment?.setPresenter(this)
            }

            when (status) {
                // Cancelled or declined orders show the help lozenge and remove the personalised
                // help fragment through the parent fragment manager.
                OrderStatus.CANCELED, OrderStatus.DECLINED -> {
                    orderView.helpCentreLozengeButton.visibility = View.VISIBLE
                    parentFragmentManager.beginTransaction().remove(helpCentrePersonalisedFragment!!).commit()
                }
                else -> {
                    orderView.helpCentreLozengeButton.visibility = View.GONE
                    // The fragment is placed in its container only while the order view is shown.
                    // When the view is hidden the transaction is skipped, but the fragment is
                    // still asked to reload if visible.
                    if (orderView.isShown) {
                        parentFragmentManager.beginTransaction()
                            .replace(
                                R.id.fragment_personalised_help_bottom,
                                helpCentrePersonalisedFragment!!
                            )
                            .commit()
                    }

                    helpCentrePersonalisedFragment?.reloadIfVisible()
                }
            }
        }

        orderView.helpCentreLozengeButton.tag = order.restaurant.id
    }

    private fun openHelpCentre() {
        // Logs the help click with an in-progress or complete label taken from orderInflight, then
        // opens the help centre for the cached order's id.
        eventLogger.log(
            AnalyticsEvent.builder("Simple")
                .with("eventCategory", "engagement")
                .with("eventAction", "click_help")
                .with("eventLabel", if (orderInflight) "order_in_progress" else "order_complete")
                .with("screen", currentScreen())
                .build()
        )
        startActivity(
            helpCentreIntentCreator.create(
                requireContext(),
                viewModel.currentOrder.orderId
            )
        )
    }
}
