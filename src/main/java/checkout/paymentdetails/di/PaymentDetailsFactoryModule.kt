/*
 * Builds the payment-details objects for the native pay fragment. The provider type reported by
 * the payment model decides both which PaymentProvider and which PaymentTracker are made, so the
 * two always match. The view wraps the fragment layout, and the provider is built from the view,
 * model, tracker and gateways. The presenter is built last from the provider, view and model and
 * is then bound to the fragment. CheckoutFeatures gathers the flags that both the PayPal provider
 * and the presenter take.
 */
package checkout.paymentdetails.di

import android.app.Activity
import android.view.View
import app.checkout.feature.CheckoutFeatures
import app.checkout.feature.CheckoutDynamicDeliveryFeeFeature
import app.checkout.feature.PaymentOptionsModalFeature
import app.checkout.feature.PaymentOptionsOrderApiCallFeature
import app.checkout.feature.TippingFeature
import app.config.Country
import app.tallevik.FeatureFlagConfig
import app.crashreport.CrashLogger
import app.featureflags.ApprovedAgeVerificationFeature
import app.featureflags.CheckoutAddressAuFeature
import app.featureflags.CheckoutOneAppGate
import app.featureflags.GooglePayVoucherFeature
import app.featureflags.MarketingConsentGate
import app.format.AmountFormatter
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import app.image.ImageLoader
import app.util.ToastFactory
import analytics.EventLogger
import analytics2.OrderCounter
import analytics2.PayPalPaymentTracker
import analytics2.PaymentAnalytics
import analytics2.PaymentTracker
import analytics2.PurchaseEventTracker
import checkout.nativepay.ui.NativePayViewImpl
import com.renvalio.checkout.paymentdetails.view.fragment.NativePayFragment
import settings.UserPreferences
import app.navigation.Navigator
import kirk.logging.KirkLogger
import nativepay.NativePayBinder
import nativepay.NativePayPresenter
import nativepay.NativePayView
import nativepay.PaymentModel
import paypal.PayPalFeature
import googlepay.GooglePayPaymentsUtil
import paypal.BraintreePayPalGateway
import garsatia.GarsatiaIdProvider
import checkout.logging.CheckoutLogger
import paymentprovider.PaymentProvider
import paymentprovider.GooglePayPaymentProvider
import paymentprovider.PayPalPaymentProvider
import validation.FormValidator
import viewmodel.NativePayViewModel

object PaymentDetailsFactoryModule {

    /**
     * Returns the same view model instance typed as PaymentModel, so the provider and tracker
     * factories read the very object the presenter holds; nothing is copied.
     */
    fun asPaymentModel(model: NativePayViewModel): PaymentModel = model

    /**
     * The view gets the layout first and the activity second, the reverse of this method's
     * parameter order, so keep that in mind when editing the call.
     */
    fun createPaymentView(
            activity: Activity,
            layout: View,
            formValidator: FormValidator,
            iconographyFormatFactory: ImageLoader,
            moneyFormatter: PriceFormatter,
            navigator: Navigator,
            toaster: ToastFactory,
    ): NativePayView = NativePayViewImpl(layout, activity, formValidator, iconographyFormatFactory, moneyFormatter, navigator, toaster)

    /**
     * Only the fragment's resources reach the presenter, and the fragment itself is used just for
     * binding. The also block binds after construction finishes, so NativePayBinder sees a
     * complete presenter, and the bound presenter is what gets returned.
     */
    fun createPaymentPresenter(
            paymentProvider: PaymentProvider,
            fragment: NativePayFragment,
            view: NativePayView,
            model: NativePayViewModel,
            crashLogger: CrashLogger,
            moneyFormatter: PriceFormatter,
            prettyDateFormatter: PrettyDateFormatter,
            checkoutLogger: CheckoutLogger,
            pushToRateTriggerCalculator: OrderCounter,
            orderEventLogger: PurchaseEventTracker,
            renvaLioPreferences: UserPreferences,
            googlePayPaymentsUtil: GooglePayPaymentsUtil,
            paymentTracker: PaymentTracker,
            adjustmentValueFormatter: AmountFormatter,
            checkoutFeatures: CheckoutFeatures
    ): NativePayPresenter = NativePayPresenter(
            paymentProvider = paymentProvider,
            paymentView = view,
            viewModel = model,
            crashLogger = crashLogger,
            moneyFormatter = moneyFormatter,
            prettyDateFormatter = prettyDateFormatter,
            checkoutLogger = checkoutLogger,
            pushToRateTriggerCalculator = pushToRateTriggerCalculator,
            orderEventLogger = orderEventLogger,
            resources = fragment.resources,
            renvaLioPreferences = renvaLioPreferences,
            googlePayPaymentsUtil = googlePayPaymentsUtil,
            paymentTracker = paymentTracker,
            adjustmentValueFormatter = adjustmentValueFormatter,
            checkoutFeatures = checkoutFeatures
    )
            .also { presenter ->
                NativePayBinder.bind(presenter, fragment, view, model)
            }

    /**
     * Packs ten flag and configuration values into one CheckoutFeatures so that consumers take a
     * single argument; dynamicDeliveryFeeFeature is stored under the name
     * checkoutDynamicDeliveryFeeFeature.
     */
    fun createCheckoutFeatures(
            payPalFeature: PayPalFeature,
            marketingConsentFeature: MarketingConsentGate,
            checkoutPaymentOptionsOrderApiCallFeature: PaymentOptionsOrderApiCallFeature,
            payPalSdkConfiguration: FeatureFlagConfig,
            checkoutTippingFeature: TippingFeature,
            checkoutOneAppFeature: CheckoutOneAppGate,
            checkoutAddressAuFeature: CheckoutAddressAuFeature,
            checkoutPaymentOptionModalFeature: PaymentOptionsModalFeature,
            approvedAgeVerificationFeature: ApprovedAgeVerificationFeature,
            dynamicDeliveryFeeFeature: CheckoutDynamicDeliveryFeeFeature,
    ): CheckoutFeatures {
        return CheckoutFeatures(
                payPalFeature = payPalFeature,
                marketingConsentFeature = marketingConsentFeature,
                checkoutPaymentOptionsOrderApiCallFeature = checkoutPaymentOptionsOrderApiCallFeature,
                payPalSdkConfiguration = payPalSdkConfiguration,
                checkoutTippingFeature = checkoutTippingFeature,
                checkoutOneAppFeature = checkoutOneAppFeature,
                checkoutAddressAuFeature = checkoutAddressAuFeature,
                checkoutPaymentOptionModalFeature = checkoutPaymentOptionModalFeature,
                approvedAgeVerificationFeature = approvedAgeVerificationFeature,
                checkoutDynamicDeliveryFeeFeature = dynamicDeliveryFeeFeature
        )
    }

    /**
     * The when has no else branch, so it covers every provider type; adding a new type stops this
     * method and createPaymentTracker from compiling until a branch is written for it.
     */
    fun createPaymentProvider(
            activity: Activity,
            view: NativePayView,
            model: PaymentModel,
            fragment: NativePayFragment,
            kirk: KirkLogger,
            checkoutLogger: CheckoutLogger,
            paymentTracker: PaymentTracker,
            payPalPaymentsFacade: BraintreePayPalGateway,
            googlePayPaymentsUtil: GooglePayPaymentsUtil,
            googlePayVoucherFeature: javax.inject.Provider<GooglePayVoucherFeature>,
            countryCode: Country,
            garsatiaIdProvider: GarsatiaIdProvider,
            checkoutFeatures: CheckoutFeatures,
            ): PaymentProvider = when (model.providerType()) {
        // Google Pay takes positional arguments, and the voucher flag comes through a Provider
        // whose get() runs only on this branch, so the PayPal path never asks for it.
        PaymentProvider.PaymentProviderType.GooglePay -> GooglePayPaymentProvider(
                activity.intent, view, model, checkoutLogger, fragment.resources, paymentTracker, googlePayPaymentsUtil, googlePayVoucherFeature.get()
        )
        // The Country value is passed as consumerLocale, and this is the branch that takes
        // payPalPaymentsFacade, kirk, garsatiaIdProvider and checkoutFeatures.
        PaymentProvider.PaymentProviderType.PayPal -> PayPalPaymentProvider(
                intent = activity.intent,
                paymentView = view,
                viewModel = model,
                kirk = kirk,
                checkoutLogger = checkoutLogger,
                resources = fragment.resources,
                paymentTracker = paymentTracker,
                payPalPaymentsFacade = payPalPaymentsFacade,
                consumerLocale = countryCode,
                garsatiaIdProvider = garsatiaIdProvider,
                checkoutFeatures = checkoutFeatures
        )
    }

    /**
     * Uses the same provider type as createPaymentProvider, so a Google Pay model is tracked by
     * PaymentAnalytics and a PayPal model by PayPalPaymentTracker, both writing through the one
     * EventLogger.
     */
    fun createPaymentTracker(eventLogger: EventLogger, model: PaymentModel): PaymentTracker {
        return when (model.providerType()) {
            PaymentProvider.PaymentProviderType.GooglePay -> PaymentAnalytics(eventLogger)
            PaymentProvider.PaymentProviderType.PayPal -> PayPalPaymentTracker(eventLogger)
        }
    }

    /**
     * The gateway is built from the activity alone, and only the PayPal branch of
     * createPaymentProvider hands it on.
     */
    fun createPayPalPaymentsFacade(activity: Activity, model: NativePayViewModel) =
            BraintreePayPalGateway(activity)
}
