/*
 * Shows a payment-option picker in Compose and returns the user's choice to the caller as an
 * activity result. On create, the activity injects its dependencies from a Dagger checkout
 * component, reads the current selection from the launching intent, renders
 * `PaymentOptionsContent` and asks the view model to load partners for the restaurant and service
 * type. UI events come back through `handleEvent`. Close and PaymentSelected end the screen, and
 * every other event is passed to `PaymentProviderComposeActions`. The intent extra key used for
 * input is the same key used for the returned selection.
 */
package com.renvalio.checkout.paymentproviders.view.activities

import paymentactions.PaymentProviderComposeActions
import checkout.analytics.CheckoutAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.navigation.destinations.checkout.SelectPaymentMethodDestination
import checkout.paymentproviders.composable.PaymentOptionsContent
import app.core.AppComponent as AppContainer
import app.core.getProvided
import app.core.managedComponent
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent as PaymentProviderEvent
import app.checkout.feature.CheckoutFeatures
import checkout.injection.CheckoutComponent
import di.DaggerCheckoutComponent
import javax.inject.Inject
import app.payment.PaymentPartnersViewModel
import app.payment.PaymentPartnersViewModelFactory
import app.theme.JetTheme
import windowsize.WindowSizeClass as ScreenWidthClass
import windowsize.calculateWindowSizeClass as calculateScreenWidthClass

class PaymentProvidersActivity : AppCompatActivity() {

    @Inject
    lateinit var paymentPartnerViewModelFactory: PaymentPartnersViewModelFactory

    @Inject
    lateinit var checkoutNavigator: CheckoutFeatures

    @Inject
    lateinit var checkoutEventTracker: CheckoutAnalytics

    /**
     * The factory lambda reads the injected factory, so this property must not be touched before
     * injection in onCreate.
     */
    private val paymentViewModel: PaymentPartnersViewModel by viewModels { paymentPartnerViewModelFactory }

    private lateinit var restaurantId: String
    private lateinit var serviceType: String
    private lateinit var displayPaymentSelection: DisplayPaymentSelection
    private lateinit var paymentProviderComposeActions: PaymentProviderComposeActions

    /**
     * Built once, on first access, from this activity and the application's provided container;
     * onCreate's injection call is what first touches it.
     */
    private val managedComponent: CheckoutComponent by managedComponent {
        DaggerCheckoutComponent
            .builder()
            .setActivity(this)
            .setContainer(application.getProvided() as AppContainer)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the factory, navigator and tracker fields are set before
        // anything in onCreate reads them.
        managedComponent.injectPaymentProvidersActivity(this)
        super.onCreate(savedInstanceState)

        // Must run before setupComposeView: the composable reads `displayPaymentSelection`, and
        // reading that lateinit field unset would throw.
        readSelectionParams()
        setupComposeView()
        // Loading starts only after the UI is set, using the IDs just read from the intent.
        paymentViewModel.loadPaymentPartners(restaurantId, serviceType)
    }

    private fun setupComposeView() {
        // Created before setContent so the fallback branch of handleEvent always finds it
        // initialised.
        paymentProviderComposeActions =
            PaymentProviderComposeActions(paymentViewModel, checkoutEventTracker)

        setContent {
            JetTheme {
                val windowSize = calculateScreenWidthClass(this@PaymentProvidersActivity)
                // Any width class other than Compact, for example Medium or Expanded, gives true,
                // which is passed on as `isEnabled`.
                val isTwoPane = windowSize != ScreenWidthClass.Compact
                PaymentOptionsContent(
                    viewModelPaymentPartners = paymentViewModel,
                    displayPaymentSelection = displayPaymentSelection,
                    isEnabled = isTwoPane,
                    onUiAction = ::handleEvent
                )
            }
        }
    }

    private fun readSelectionParams() {
        // With no extra in the intent, a default-constructed params object is used instead, so the
        // fields below are always assigned.
        val selectionParams =
            intent.getParcelableExtra(
                "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"
            ) ?: SelectPaymentMethodDestination.PaymentSelectionParams()
        restaurantId = selectionParams.restaurantId
        serviceType = selectionParams.serviceType
        displayPaymentSelection =
            DisplayPaymentSelection(
                selectedPaymentType = selectionParams.paymentType,
                paymentChoiceId = selectionParams.paymentChoiceId,
                paymentChoiceName = selectionParams.paymentChoiceName,
                fee = selectionParams.fee,
                useOneClickPayment = selectionParams.useOneClickPayment,
                purchaseNumber = selectionParams.purchaseNumber,
                isOnlinePayment = selectionParams.isOnlinePayment,
                deductionsAvailable = selectionParams.deductionsAvailable,
                payPalPaymentBehaviour = selectionParams.payPalPaymentBehaviour
            )
    }

    private fun handleEvent(event: PaymentProviderEvent) {
        when (event) {
            is PaymentProviderEvent.Close -> finish()
            is PaymentProviderEvent.PaymentSelected -> {
                // The confirm event is tracked before the result is built, using the newly
                // selected payment type.
                checkoutEventTracker.trackPaymentConfirm(event.displayPaymentSelection.selectedPaymentType)
                val intent =
                    Intent().apply {
                        putExtra(
                            "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS",
                            event.displayPaymentSelection
                        )
                    }
                // The chosen selection is returned under the same extra key this activity reads on
                // entry, so the caller can feed it straight back in.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> paymentProviderComposeActions.handle(event)
        }
    }
}
