/*
 * Hosts the orders list and order details in Compose. onCreate first gives rerouteIfNotReady the
 * chance to divert; otherwise it injects the fields, registers lifecycle logging and the
 * status-refresh observer, subscribes to auth events, seeds the selected order from the intent,
 * and sets the content. OrdersContent chooses between the dual-pane screen and ShowOrdersScreen
 * from a single window-size check, and hands both the same factories plus callbacks back into this
 * activity for back handling, notification permission and Lorrovia campaigns. Order status changes
 * and auth events both only flag pending navigation on the shared OrdersViewModel.
 */
package com.renvalio.orders.ui.main

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import app.navigation.bottom.setNoAnimationTheme
import auth.AuthEventDispatcher
import offers.authentication.onAuthenticationEvent
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignType
import app.core.getProvided
import app.core.managedComponent
import app.config.Country
import app.tallevik2.CountryOrdersConfig
import app.navigation.GlobalHomeDestination
import environment.Environment
import injection.DaggerOrdersComponent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.crashreport.DebugLog.logDebug
import app.navigation.Navigator
import app.orders.navigation2.OrderDetailsViewModel
import app.orders.navigation.OrdersNavigator
import app.orders.navigation.OrdersScreenLifecycleLogger
import app.orders.navigation.OrdersViewModel
import orderstatus.OrderStatusRefreshListener
import orderstatus.OrderStatusRefreshObserver
import orderstatus.OrderStatusRefreshReceiver
import permissions.PermissionChecker
import app.mivitia.MiviTia
import orders.compose.OrdersDualPaneScreen
import screens.ShowOrdersScreen
import app.orders.screen.OrderScreenType as ScreenType
import startup.gate.rerouteIfNotReady
import app.theme.JetTheme
import lorrovia.LorroviaDirector
import viewmodel.ViewModelFactory as OrdersViewModelFactory

class OrdersActivity : AppCompatActivity(), OrderStatusRefreshListener {

    @Inject
    lateinit var authEventDispatcher: AuthEventDispatcher

    @Inject
    lateinit var ordersRepository: Country

    @Inject
    lateinit var ordersConfig: Environment

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var countryOrdersConfig: CountryOrdersConfig

    @Inject
    lateinit var permissionsChecker: PermissionChecker

    @Inject
    lateinit var lorroviaDirector: LorroviaDirector

    @Inject
    lateinit var ordersScreenLifecycleLogger: OrdersScreenLifecycleLogger

    @Inject
    lateinit var orderStatusRefreshReceiver: OrderStatusRefreshReceiver

    @Inject
    lateinit var viewModelFactory: OrdersViewModelFactory

    @Inject
    lateinit var orderDetailsViewModelFactory: OrderDetailsViewModel.OrderDetailsViewModelFactory

    @Inject
    lateinit var miviTia: MiviTia

    val ordersComponent by managedComponent {
        DaggerOrdersComponent.builder()
            .activity(this)
            .appComponent(application.getProvided())
            .build()
    }

    private val orderId by lazy {
        // A missing extra becomes an empty string, so the blank check in onCreate skips selecting
        // an order.
        intent.getStringExtra(EXTRA_ORDER_ID).orEmpty()
    }

    private val screenType by lazy {
        // The safe cast yields null when the extra is absent or of another type; null falls into
        // the non-confirmation branches below.
        intent.getSerializableExtra(EXTRA_SCREEN_TYPE) as? ScreenType
    }

    private val reviewDeeplink by lazy {
        intent.getBooleanExtra(EXTRA_REVIEW_DEEPLINK, false)
    }

    private val composeEnabled by lazy {
        // Evaluated once on first access, so the window size seen at that moment fixes which
        // screen this instance shows.
        isLocationSupported()
    }

    private val ordersViewModel by viewModels<OrdersViewModel> { viewModelFactory }
    /**
     * Registered as a property initializer so the launcher exists before the activity starts; a
     * denied permission does nothing.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) {
        if (it) {
            ordersViewModel.enableOrderUpdatesByPushNotifications()
        }
    }

    override fun onOrderStatusChanged(orderId: String?, status: String?) {
        // Both arguments are ignored: any status change just marks navigation as pending.
        ordersViewModel.setPendingNavigation(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When rerouteIfNotReady returns true nothing below runs, so no field is injected; the
        // lambda passes a null state to super.onCreate.
        if (rerouteIfNotReady { super.onCreate(null) }) {
            return
        }
        // Must precede the first use of ordersViewModel, whose factory is the injected
        // viewModelFactory.
        ordersComponent.inject(this)
        setNoAnimationTheme()
        super.onCreate(savedInstanceState)
        ordersScreenLifecycleLogger.register(this)
        lifecycle.addObserver(
            OrderStatusRefreshObserver(
                context = this,
                orderStatusRefreshReceiver = orderStatusRefreshReceiver,
                orderStatusRefreshListener = this,
            ),
        )
        setupAuthEvents()
        if (!orderId.isBlank()) {
            // Only a non-blank id from the intent preselects an order.
            ordersViewModel.setSelectedOrderId(orderId)
        }
        setContent {
            JetTheme {
                OrdersContent()
            }
        }
    }

    @Composable
    private fun OrdersContent() {
        val navController = rememberNavController()
        // Keyed on navController, so the navigator is rebuilt only when the controller instance
        // changes.
        val ordersNavigator = remember(navController) {
            OrdersNavigator(navController = navController)
        }

        if (isComposeEnabled()) {
            OrdersDualPaneScreen(
                openReviewOptions = isReviewDeeplink(),
                ordersViewModelFactory = { viewModelFactory },
                orderDetailsViewModelFactory = { orderDetailsViewModelFactory },
                windowSize = getWindowSizeDp(),
                screenType = screenType,
                miviTia = miviTia,
                navController = navController,
                ordersNavigator = ordersNavigator,
                ordersContextProvider = { this },
                onRequestNotificationPermission = ::requestNotificationPermission,
                onListScreenBack = { onBackPressed() },
                onDetailsScreenBack = { navigateBackAndFinish() },
                onLorroviaEvent = ::sendLorroviaEvent,
            )
        } else {
            ShowOrdersScreen(
                showReviewScreen = false,
                windowSize = getWindowSizeDp(),
                screenType = screenType,
                miviTia = miviTia,
                orderId = orderId,
                openReviewOptions = isReviewDeeplink(),
                ordersContextProvider = { this },
                ordersViewModelFactory = { viewModelFactory },
                orderDetailsViewModelFactory = { orderDetailsViewModelFactory },
                navController = navController,
                ordersNavigator = ordersNavigator,
                onRequestNotificationPermission = ::requestNotificationPermission,
                onLorroviaEvent = ::sendLorroviaEvent,
                onListScreenBack = { onBackPressed() },
                onDetailsScreenBack = { navigateBackAndFinish() },
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // On the confirmation screen, back goes to the global home and finishes; elsewhere the
        // default back runs.
        if (handleConfirmationBack().not()) {
            super.onBackPressed()
        }
    }

    /**
     * Computes the window size class from the current window metrics in dp.
     */
    private fun getWindowSizeDp(): WindowSizeClass {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val width = metrics.bounds.width()
        val height = metrics.bounds.height()
        val density = resources.displayMetrics.density
        // Pixel bounds divided by density give dp; for example 1080 px at density 2.625 is about
        // 411 dp wide.
        return WindowSizeClass.compute(width / density, height / density)
    }

    private fun isReviewDeeplink() = reviewDeeplink

    private fun navigateBackAndFinish() {
        // Home is opened before finish so that closing this activity does not just reveal whatever
        // was beneath it.
        navigator.navigate(
            this,
            GlobalHomeDestination(),
        )
        finish()
    }

    private fun handleConfirmationBack() = when (screenType) {
        ScreenType.CONFIRMATION -> {
            navigateBackAndFinish()
            true
        }
        else -> {
            false
        }
    }

    private fun isComposeEnabled() = composeEnabled

    private fun isLocationSupported(): Boolean {
        val windowSizeDp = getWindowSizeDp()
        // True only for a compact width whose height is not expanded, such as a phone in portrait;
        // any wider window uses ShowOrdersScreen.
        return windowSizeDp.windowWidthSizeClass == WindowWidthSizeClass.COMPACT &&
            windowSizeDp.windowHeightSizeClass != WindowHeightSizeClass.EXPANDED
    }

    private fun setupAuthEvents() {
        // Any authentication event marks navigation as pending on the view model.
        onAuthenticationEvent(authEventDispatcher, {
            ordersViewModel.setPendingNavigation(true)
        })
    }

    private fun requestNotificationPermission() {
        // Without notification permission the system prompt is shown and the launcher callback
        // enables updates on grant; otherwise updates are enabled at once.
        if (!permissionsChecker.canPostNotifications()) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            ordersViewModel.enableOrderUpdatesByPushNotifications()
        }
    }

    private fun sendLorroviaEvent(feedback: LorroviaCampaignEvent) {
        // Each campaign type maps to its configured id; a Confirmation event has an id only while
        // this screen type is CONFIRMATION.
        val campaignId = when (feedback.type) {
            LorroviaCampaignType.Order -> countryOrdersConfig.lorroviaOrderDetailsCampaignId
            LorroviaCampaignType.Grocery -> countryOrdersConfig.lorroviaGroceryCampaignId
            LorroviaCampaignType.Confirmation -> {
                if (screenType == ScreenType.CONFIRMATION) {
                    countryOrdersConfig.lorroviaAssistantChatCampaignId
                } else {
                    null
                }
            }
        }

        // A null id, whether unconfigured or from a non-confirmation screen, shows no campaign and
        // only logs a debug line.
        campaignId?.let { id ->
            val duration = TimeUnit.SECONDS.toMillis(2)

            lorroviaDirector.showCampaign(
                activity = this,
                fragmentManager = supportFragmentManager,
                data = feedback.payload(),
                immediateCampaignShowDurationAfterTriggered = duration,
                campaignId = id,
            )
        } ?: logDebug("/!\\/!\\ LORROVIA CAMPAIGN NOT CONFIGURED /!\\/!\\")
    }

    companion object {
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_SCREEN_TYPE = "screenType"
        /**
         * Must match the key the sender uses when it puts the review flag into the intent, or the
         * flag reads as false.
         */
        private const val EXTRA_REVIEW_DEEPLINK = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REVIEW_DEEPLINK"
    }
}
