/*
 * Runs the checkout customer-details step in one of two modes picked by
 * checkoutFeatures.isOneAppEnabled: a Compose screen driven by CustomerDetailsViewModel and
 * PaymentPartnersViewModel, or a legacy fragment layout run by CheckoutFragmentNavigator. In
 * Compose mode the activity registers one result launcher per outside screen (login, address book,
 * map validation, payment selection, online payment, ID verification). It then collects navigation
 * events and result events from the view model. Each returned result becomes a view-model call or
 * event. Error results open dialogs through the shared ErrorDialogLauncher, and dialog button
 * clicks come back through the listener callbacks into handleDialogTagAction, closing the loop. In
 * legacy mode, screen switching and onActivityResult are handed to the fragment navigator instead.
 */
package com.renvalio.checkout.customerdetails.view.activities

import checkout.analytics.CheckoutAnalytics
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import checkout.customerdetails.view.AgeVerification
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import valvivan.showBottomSheet
import app.checkout.feature.CheckoutFeatures
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.R
import com.renvalio.checkout.ageverification.IdVerificationError
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.view.errors.ErrorDialogLauncher
import com.renvalio.checkout.customerdetails.view.events.ClearErrors
import com.renvalio.checkout.customerdetails.view.events.DateOfBirthChanged
import com.renvalio.checkout.customerdetails.view.events.ExternalBrowserPaymentStatus as ExternalBrowserPayment
import com.renvalio.checkout.customerdetails.view.events.IdVerificationCompose
import com.renvalio.checkout.customerdetails.view.events.IdVerificationDismissed
import com.renvalio.checkout.customerdetails.view.events.OnlinePaymentCancelled
import com.renvalio.checkout.customerdetails.view.events.OnlinePaymentFailed
import com.renvalio.checkout.customerdetails.view.events.OrderIdReceived
import com.renvalio.checkout.customerdetails.view.events.ReloadCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.SelectedPaymentSuccessCompose as SelectedPaymentSuccess
import com.renvalio.checkout.customerdetails.view.fragments.CheckoutFragmentNavigator
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import app.config.Country
import gw.CustomerDetailsResult
import gw.ResetEvent
import customerdetails.viewmodel.CustomerDetailsViewModel
import customerdetails.viewmodel.CustomerDetailsViewModelFactory
import app.resource.ColorTokens
import launcher.ActivityLauncher as DestinationForResult
import app.intents.IntentUtils
import checkout.injection.CheckoutComponent
import di.DaggerCheckoutComponent
import customerdetails.errors.CustomerDetailsErrorHandler
import app.format.PriceFormatter
import googlepay.GooglePayLauncherImpl
import idverification.IdVerificationRequest
import com.renvalio.checkout.customerdetails.view.activities.IdVerificationErrorContent
import idverificationerrors.TriesLimitReachedContent
import idverificationerrors.UnderAgeErrorContent
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.display.DialogEventListener as BundleEventListener
import app.locale2.LocaleSource
import mappers.DeliveryAddressMapper
import app.tallevik.MarketingConsentConfig
import app.checkout.handleNavigationEvent
import app.navigation.Navigator
import paymentactions.PaymentProviderComposeActions
import app.payment.PaymentPartnersViewModel
import app.payment.PaymentPartnersViewModelFactory
import preferences.AppPreferences as RenvaLioPreferences
import screens.customerDetailsScreen
import app.theme.JetTheme
import pieview.resolveThemeColor
import timber.log.Timber
import windowsize.WindowSizeClass as WindowWidthSizeClass
import windowsize.calculateWindowSizeClass as calculateWidthSizeClass

/**
 * Implements the dialog listener so that dialogs opened by the error handler report their button
 * clicks back to this activity.
 */
class CustomerDetailsActivity : AppCompatActivity(), BundleEventListener {

    /**
     * All injected fields are filled by component.injectCustomerDetailsActivity at the top of
     * onCreate, so nothing may read them before that call.
     */
    @Inject lateinit var customerDetailsCheckoutViewModelFactory: CustomerDetailsViewModelFactory
    @Inject lateinit var paymentPartnerViewModelFactory: PaymentPartnersViewModelFactory
    @Inject lateinit var checkoutFeatures: CheckoutFeatures
    @Inject lateinit var displayErrorHandler: CustomerDetailsErrorHandler
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var moneyFormatter: PriceFormatter
    @Inject lateinit var marketingConsentInfo: MarketingConsentConfig.MarketingConsentInfo
    @Inject lateinit var trackingConsentProvider: Country
    @Inject lateinit var renvaLioPreferences: RenvaLioPreferences
    @Inject lateinit var checkoutEventTracker: CheckoutAnalytics
    @Inject lateinit var appLocaleManager: LocaleSource

    /**
     * This is only assigned by setupLegacyView. The legacy branches of showDetailsActionBar,
     * hideDetailsActionBar and onActivityResult must therefore only run when one-app mode is off.
     */
    private lateinit var customerDetailsActivityFragmentManager: CheckoutFragmentNavigator

    /**
     * The launchers below are assigned only in registerActivityResultLaunchers, which runs only
     * from setupComposeView. Navigation handling and the ID verification retry sheets read them,
     * so they exist only in Compose mode.
     */
    private lateinit var loginDestinationForResult: DestinationForResult

    private lateinit var addressBookDestinationForResult: DestinationForResult

    private lateinit var mapValidationDestinationForResult: DestinationForResult

    private lateinit var paymentSelectionDestinationForResult: DestinationForResult

    private lateinit var onlinePaymentFlowDestinationForResult: DestinationForResult

    private lateinit var idVerificationDestinationForResult: DestinationForResult

    /**
     * Built in setupComposeView with the activity's supportFragmentManager and no fragment, then
     * shared by every error path in observeCustomerDetailsState.
     */
    private lateinit var displayErrorDialogBuilder: ErrorDialogLauncher

    private lateinit var customerDetailComposeActions: CustomerDetailsEventDispatcher
    private lateinit var paymentProviderComposeActions: PaymentProviderComposeActions
    /**
     * Both view models are created lazily on first access through the injected factories, so they
     * can only be touched after injection in onCreate.
     */
    private val customerDetailsViewModel by viewModels<CustomerDetailsViewModel> { customerDetailsCheckoutViewModelFactory }
    private val paymentPartnerViewModel by viewModels<PaymentPartnersViewModel> { paymentPartnerViewModelFactory }

    /**
     * Builds the checkout Dagger component from this activity and the application-level
     * AppComponent; onCreate uses it to inject the fields above.
     */
    val component: CheckoutComponent by managedComponent {
        DaggerCheckoutComponent.builder()
            .setActivity(this)
            .setContainer(getProvided<AppComponent>(application))
            .build()
    }

    private fun handleOnlinePaymentRedirect(intent: Intent) {
        if (checkoutFeatures.isOneAppEnabled) {
            val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL")
            val orderId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")
            val paymentStatus = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS")
            val redirectedUri = pspUrl?.let { Uri.parse(it) }

            customerDetailsViewModel.onEvent(
                ExternalBrowserPayment(
                    uriScheme = redirectedUri?.scheme ?: "",
                    uriAuthority = redirectedUri?.authority ?: "",
                    uriPath = redirectedUri?.path ?: "",
                    paymentStatus = paymentStatus,
                    orderId = orderId,
                )
            )
        }
    }

    /**
     * Shows a bottom sheet whose content depends on the kind of error. Every sheet's close action
     * sends IdVerificationDismissed, so the view model learns the flow ended, and any other error
     * value renders no content.
     */
    private fun handleIDVerificationError(idVerificationError: IdVerificationError) {
        showBottomSheet(this) { state, modifier ->
            when (idVerificationError) {
                IdVerificationError.FailedToLoadToken, IdVerificationError.FailedToVerifyDocument,
                IdVerificationError.SDKInitializationFailed, IdVerificationError.SDKDocumentUploadFailed,
                IdVerificationError.SDKEmptyRequestId, IdVerificationError.SDKImageCaptureFailed,
                IdVerificationError.SDKUiError -> {
                    // The seven technical failures share one sheet; retry pushes a fresh
                    // IdVerificationRequest into the ID verification launcher and reopens it
                    // through the navigator, whose result then arrives in the launcher callback
                    // again.
                    IdVerificationErrorContent(
                        modifier,
                        state,
                        onRetry = {
                            navigator.openForResult(
                                this,
                                idVerificationDestinationForResult.also { it.push(IdVerificationRequest()) }
                            )
                        },
                        onClose = { customerDetailsViewModel.onEvent(IdVerificationDismissed) }
                    )
                }
                // An under-age result gets its own sheet but offers the same retry path as the
                // technical failures.
                IdVerificationError.UnderAgeError -> {
                    UnderAgeErrorContent(
                        modifier,
                        state,
                        onRetry = {
                            navigator.openForResult(
                                this,
                                idVerificationDestinationForResult.also { it.push(IdVerificationRequest()) }
                            )
                        },
                        onClose = { customerDetailsViewModel.onEvent(IdVerificationDismissed) }
                    )
                }
                // Once the tries limit is reached no retry is offered, so the user can only close
                // the sheet.
                IdVerificationError.NumberOfTriesLimitReached -> {
                    TriesLimitReachedContent(
                        modifier,
                        state,
                        onClose = { customerDetailsViewModel.onEvent(IdVerificationDismissed) }
                    )
                }
                else -> { // Do nothing
                }
            }
        }
    }

    /**
     * Reads the failure reason from the returned extras. Only "cancelled" and "failed" send
     * events; any other string or a missing extra sends nothing, and the screen stays as it was.
     */
    private fun handleOnlinePaymentFailed(activityResult: ActivityResult) {
        when (activityResult.data?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED")) {
            "cancelled" -> customerDetailsViewModel.onEvent(OnlinePaymentCancelled)
            "failed" -> customerDetailsViewModel.onEvent(OnlinePaymentFailed)
        }
    }

    /**
     * Suspends for as long as the collecting coroutine lives. Because observeUiState restarts it
     * on every STARTED, a result consumed once will not fire again after the activity comes back,
     * while peeked bind results are still seen.
     */
    private suspend fun observeCustomerDetailsState() {
        customerDetailsViewModel.customerDetailsResult.collect { customerDetailViewState ->
            // Binding results are only peeked so they survive re-collection; other results are consumed once
            val event = if (customerDetailViewState.peekContent() is CustomerDetailsResult.BindCustomerDetails) {
                customerDetailViewState.peekContent()
            } else {
                customerDetailViewState.consume()
            }
            Timber.d("STATE: $event")
            when (event) {
                is CustomerDetailsResult.Error -> {
                    // Passes the whole context carried by the error result (basket id,
                    // conversation id and triggering UI event) to the handler, along with the view
                    // model it reports dialog outcomes to.
                    displayErrorHandler.showCheckoutErrorsWithBinding(
                        customerDetailsViewModel,
                        displayErrorDialogBuilder,
                        null,
                        event.displayCustomerDetailsErrors,
                        event.basketId,
                        event.conversationIdApi,
                        event.customerDetailsUiEvent
                    )
                }
                is CustomerDetailsResult.PaymentDataError -> displayErrorHandler.showGooglePaymentError(
                    displayErrorDialogBuilder,
                    event.error
                )

                is CustomerDetailsResult.Idle -> displayErrorHandler.showOnlinePaymentCancelled(displayErrorDialogBuilder)

                is CustomerDetailsResult.Cancelled -> displayErrorHandler.showOnlinePaymentFailed(displayErrorDialogBuilder)

                else -> {}
            }
        }
    }

    /**
     * Collects from CREATED rather than STARTED, so navigation events are still handled while the
     * activity is stopped behind another screen. An already-consumed event becomes ResetEvent
     * instead of being skipped. The launchers passed here must already be registered;
     * setupComposeView ensures this by calling registerActivityResultLaunchers first.
     */
    private fun observeNavigationState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                customerDetailsViewModel.navigationEvents.collect {
                    handleNavigationEvent(
                        navigationEvent = it.consume() ?: ResetEvent,
                        customerDetailsActivity = this@CustomerDetailsActivity,
                        customerDetailsViewModel,
                        mapValidationDestinationForResult,
                        paymentSelectionDestinationForResult,
                        loginDestinationForResult,
                        addressBookDestinationForResult,
                        onlinePaymentFlowDestinationForResult,
                        checkoutFeatures.isOneAppEnabled,
                        navigator,
                        renvaLioPreferences,
                        idVerificationDestinationForResult,
                    )
                }
            }
        }
    }

    /**
     * UI results are collected only while STARTED, so dialogs are never opened for a stopped
     * activity; collection is cancelled on stop and restarted on start.
     */
    private fun observeUiState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeCustomerDetailsState()
            }
        }
    }

    /**
     * Routes actions from the Compose payment options screen. Close ends the whole checkout
     * activity, while unmatched actions fall through to paymentProviderComposeActions.
     */
    private fun paymentOptionsScreenUiAction(paymentProviderUiEvent: PaymentProviderUiEvent) {
        when (paymentProviderUiEvent) {
            is PaymentProviderUiEvent.Close -> {
                finish()
            }
            is PaymentProviderUiEvent.PaymentSelected -> {
                // The confirm event is tracked before the selection is forwarded to the view
                // model.
                checkoutEventTracker.trackPaymentConfirm(paymentProviderUiEvent.displayPaymentSelection.selectedPaymentType)
                customerDetailsViewModel.onEvent(
                    SelectedPaymentSuccess(paymentProviderUiEvent.displayPaymentSelection)
                )
            }
            is PaymentProviderUiEvent.Retry -> {
                // A retry reloads payment partners with the current basket id and the conversation
                // id's value at the time of the tap.
                paymentPartnerViewModel.loadPaymentPartners(
                    customerDetailsViewModel.basketId,
                    customerDetailsViewModel.conversationIdApi.value
                )
            }
            else -> paymentProviderComposeActions.handle(paymentProviderUiEvent)
        }
    }

    /**
     * Reached only in one-app mode, from onActivityResult; a null result intent has already been
     * replaced by an empty Intent.
     */
    private fun handleGooglePayResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        when (requestCode) {

            // Only request code 2213 is handled; any other code, and any result code other than
            // the three below, is ignored.
            2213 -> when (resultCode) {
                RESULT_OK -> {
                    val paymentData = PaymentData.getFromIntent(data)!!
                    customerDetailsViewModel.onGooglePayResult(paymentData)
                }
                RESULT_CANCELED -> {
                    customerDetailsViewModel.onGooglePayCancelled()
                }

                AutoResolveHelper.RESULT_ERROR -> {
                    // When the result intent carries no status, the error is reported as
                    // Status.RESULT_INTERNAL_ERROR, so the view model always receives a status.
                    val status = GooglePayLauncherImpl.extractStatus(data) ?: Status.RESULT_INTERNAL_ERROR
                    customerDetailsViewModel.onGooglePayError(status)
                }
            }
        }
    }

    /**
     * Only a DELETE action is treated as deletion. Any other value, including a missing or
     * unreadable action, is treated as a selection, and the address extra is mapped with
     * DeliveryAddressMapper.
     */
    private fun handleAddressIntent(intent: Intent?) {
        val addressAction = intent?.getSerializableExtra(
            "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION"
        ) as? AddressDestination.AddressAction
        if (addressAction == AddressDestination.AddressAction.DELETE) {
            customerDetailsViewModel.onAddressDeleted()
        } else {

            customerDetailsViewModel.onAddressSelected(
                DeliveryAddressMapper.map(
                    intent!!.getParcelableExtra<AddressDestination.Address>(
                        "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"
                    )!!
                )
            )
        }
    }

    /**
     * Any result other than RESULT_OK is taken to mean no address was chosen; the view model gets
     * the no-selectable-address flag, which is false when the intent or extra is missing.
     */
    internal fun handleAddressResultCode(
        resultCode: Int,
        intent: Intent?
    ) {
        if (resultCode == RESULT_OK) {
            handleAddressIntent(intent)
        } else {
            customerDetailsViewModel.onNoSelectableAddress(
                intent?.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", false) ?: false
            )
        }
    }

    /**
     * Order matters here. The dialog launcher and action holders are built first because the
     * observers and the screen use them. The launchers are registered before
     * observeNavigationState hands them on, and ClearErrors is sent before the content is set.
     */
    private fun setupComposeView() {
        displayErrorDialogBuilder = ErrorDialogLauncher(
            fragmentManager = supportFragmentManager,
            fragment = null
        )
        paymentProviderComposeActions = PaymentProviderComposeActions(
            placeOrderViewModel = paymentPartnerViewModel,
            analytics = checkoutEventTracker
        )
        customerDetailComposeActions = CustomerDetailsEventDispatcher(
            customerDetailActivity = this,
            customerDetailsViewModel = customerDetailsViewModel,
            moneyFormatter = moneyFormatter,
            checkoutFeatures = checkoutFeatures,
            appLocaleManager = appLocaleManager,
        )
        registerActivityResultLaunchers()
        observeNavigationState()
        observeUiState()
        customerDetailsViewModel.onEvent(ClearErrors)
        setContent {
            JetTheme {
                // Any window width class other than Compact lays the screen out in two panes. The
                // marketing text and fragment manager are passed as lambdas, so they are read when
                // the screen asks for them.
                customerDetailsScreen(
                    customerDetailsViewModel = customerDetailsViewModel,
                    paymentPartnerViewModel = paymentPartnerViewModel,
                    uiState = customerDetailsViewModel.getUiState(),
                    deliveryDetailComposeActions = customerDetailComposeActions,
                    isTwoPaneMode = calculateWidthSizeClass(
                        activity = this
                    ) != WindowWidthSizeClass.Compact,
                    marketingConsentRes = { marketingConsentInfo.marketingConsentText },
                    onPaymentProviderUiAction = ::paymentOptionsScreenUiAction,
                    fragmentManager = { supportFragmentManager },
                    onBackPressed = { finish() },
                    isPaymentOptionModalEnabled = checkoutFeatures.isPaymentOptionModalEnabled,
                    isOrderSummaryVisible = customerDetailsViewModel.isOrderSummaryVisible
                )
            }
        }
    }

    private fun registerActivityResultLaunchers() {
        // Each launcher maps its screen's ActivityResult to a view-model call; result codes that
        // no branch names are ignored.
        loginDestinationForResult = IntentUtils.register(this) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                customerDetailsViewModel.onEvent(ClearErrors)
                // The checkout loads again for the user now signed in.
                customerDetailsViewModel.onEvent(ReloadCustomerDetails)
            } else {
                customerDetailsViewModel.onEvent(IdVerificationDismissed)
            }
        }

        addressBookDestinationForResult = IntentUtils.register(this) {
            handleAddressResultCode(it.resultCode, it.data)
        }

        // Only a successful validation is reported; a cancelled map screen leaves the view model
        // unchanged.
        mapValidationDestinationForResult = IntentUtils.register(this) {
            if (it.resultCode == RESULT_OK) {
                customerDetailsViewModel.onMapValidated()
            }
        }

        // On success the selection is read from the result extras and sent as the same
        // SelectedPaymentSuccess event the Compose payment options screen uses.
        paymentSelectionDestinationForResult = IntentUtils.register(this) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                val displayPaymentSelection =
                    activityResult.data?.getParcelableExtra<DisplayPaymentSelection>(
                        "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"
                    )
                customerDetailsViewModel.onEvent(
                    SelectedPaymentSuccess(
                        displayPaymentSelection
                    )
                )
            }
        }

        // A successful online payment hands back an order id for the view model; a cancelled one
        // is split into cancelled or failed by handleOnlinePaymentFailed.
        onlinePaymentFlowDestinationForResult = IntentUtils.register(this) { activityResult ->
            when (activityResult.resultCode) {
                RESULT_OK -> {
                    val orderId = activityResult.data?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")!!
                    customerDetailsViewModel.onEvent(OrderIdReceived(orderId))
                }

                RESULT_CANCELED -> {
                    handleOnlinePaymentFailed(activityResult)
                }
            }
        }

        // Only RESULT_OK results are read. The verified flag, defaulting to false, is sent first,
        // and only after that does an optional error open its sheet through
        // handleIDVerificationError.
        idVerificationDestinationForResult = IntentUtils.register(this) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                var idVerificationError: IdVerificationError? = null

                // From API 33 the typed getParcelable overload is used; older versions fall back
                // to the untyped call and keep the value only if it is an IdVerificationError.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activityResult.data?.extras?.also {
                        idVerificationError = it.getParcelable(
                            "com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED_ERROR",
                            IdVerificationError::class.java
                        )
                    }
                } else {
                    val it = activityResult.data?.extras?.getParcelable<IdVerificationError>(
                        "com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED_ERROR"
                    )
                    if (it is IdVerificationError) {
                        idVerificationError = it
                    }
                }

                customerDetailsViewModel.onEvent(
                    IdVerificationCompose(
                        activityResult.data?.extras?.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED", false) ?: false
                    )
                )
                idVerificationError?.let { error ->
                    handleIDVerificationError(error)
                }
            }
        }
    }

    /**
     * Legacy mode only. It marks the window secure, so its content is kept out of screenshots and
     * non-secure displays. It then sets the toolbar as action bar with the checkout titles and
     * builds the fragment navigator from the dispatcher params in the launch intent.
     */
    private fun setupLegacyView(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams
            .FLAG_SECURE
        )
        setContentView(R.layout.activity_customer_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setTitle(R.string.checkout_screen_title_checkout)
            setSubtitle(R.string.checkout_screen_subtitle_delivery)
        }

        val fragmentManager = supportFragmentManager
        val dispatcherParams = intent.extras!!.getParcelable<CheckoutDispatcherData>("EXTRA_DISPATCHER_PARAMS")

        customerDetailsActivityFragmentManager = CheckoutFragmentNavigator(
            fragmentManager, dispatcherParams
        )
        // The saved state is passed on so the navigator can tell a fresh start from a restore; the
        // toolbar is updated after the first screen is chosen.
        customerDetailsActivityFragmentManager.showInitialScreen(savedInstanceState)
        customerDetailsActivityFragmentManager.updateToolbar(supportActionBar)
    }

    fun showDetailsActionBar() {
        // The Compose form has no fragments to swap: its date-of-birth step opens in a sheet over
        // the form, which sends the date and closes on Continue.
        if (checkoutFeatures.isOneAppEnabled) {
            // The sheet collects detailsState as Compose state, so the age form redraws when
            // details change. Hiding is a suspend call, so it runs in a scope remembered by the
            // sheet.
            showBottomSheet(this) { sheet, modifier ->
                val scope = rememberCoroutineScope()
                val details by customerDetailsViewModel.detailsState.collectAsState()
                AgeVerification(details, modifier, { supportFragmentManager }) { dateOfBirth ->
                    customerDetailsViewModel.onEvent(DateOfBirthChanged(dateOfBirth))
                    scope.launch { sheet.hide() }
                }
            }
        } else {
            // In legacy mode the navigator swaps to the age verification fragment and updates the
            // action bar to match.
            customerDetailsActivityFragmentManager.showAgeVerification(supportActionBar)
        }
    }

    /**
     * In legacy mode the navigator switches back to the customer details fragment; in one-app mode
     * nothing is needed.
     */
    fun hideDetailsActionBar() {
        // The Compose form's date-of-birth sheet has closed itself.
        if (!checkoutFeatures.isOneAppEnabled) {
            customerDetailsActivityFragmentManager.showCustomerDetails(supportActionBar)
        }
    }

    /**
     * Positive and negative clicks share one handler; the event name and bundle set by the dialog
     * decide what the view model is told.
     */
    override fun onDialogPositiveClick(eventName: String?, bundle: Bundle?) {
        displayErrorHandler.handleDialogTagAction(customerDetailsViewModel, eventName, bundle)
    }

    /**
     * Neutral, cancel, dismiss and show callbacks are ignored, so closing a dialog without a
     * button click triggers no action.
     */
    override fun onDialogNeutralClick(eventName: String?, bundle: Bundle?) {
        // No-op
    }

    override fun onDialogCancel(eventName: String?, bundle: Bundle?) {
        // No-op
    }

    override fun onDialogNegativeClick(eventName: String?, bundle: Bundle?) {
        displayErrorHandler.handleDialogTagAction(customerDetailsViewModel, eventName, bundle)
    }

    override fun onDialogDismiss(eventName: String?, bundle: Bundle?) {
        // No-op
    }

    override fun onDialogShow(eventName: String?, bundle: Bundle?) {
        // No-op
    }

    /**
     * One-app mode sends every result through Google Pay handling. Legacy mode forwards results to
     * the customer details fragment only while it is added, since the navigator may be showing
     * another fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (checkoutFeatures.isOneAppEnabled) {
            handleGooglePayResult(requestCode, resultCode, data ?: Intent())
        } else {
            if (customerDetailsActivityFragmentManager.customerDetailsFragment.isAdded) {
                customerDetailsActivityFragmentManager.customerDetailsFragment.onActivityResult(
                    requestCode, resultCode, data
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before any fragments
        // restored during super.onCreate can reach this activity.
        component.injectCustomerDetailsActivity(this)

        super.onCreate(savedInstanceState)

        if (checkoutFeatures.isOneAppEnabled) {
            setupComposeView()
        } else {
            setupLegacyView(savedInstanceState)
        }

        // The status bar color is resolved from the theme's default background token and applies
        // in both modes.
        window.setStatusBarColor(resolveThemeColor(context = this, attr = ColorTokens.jetColorBackgroundDefault))
    }

    /**
     * In one-app mode the checkout-active preference is cleared on every destroy, including one
     * caused by a configuration change.
     */
    override fun onDestroy() {
        if (checkoutFeatures.isOneAppEnabled) {
            renvaLioPreferences.isCheckoutActive = false
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the activity's intent, so later reads of intent see the redirect
        // rather than the original launch.
        setIntent(intent)
        handleOnlinePaymentRedirect(intent)
    }

    /**
     * The toolbar's home arrow ends the activity the same way the Compose back action does; other
     * items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
