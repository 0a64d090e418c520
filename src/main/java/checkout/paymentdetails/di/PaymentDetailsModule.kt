/*
 * Creates the native pay view model and the purchase-tracking helpers around it. The view model
 * factory reads the launching activity's intent together with basket, consumer and checkout
 * sources. The view model is then fetched through a ViewModelProvider scoped to the fragment.
 * Purchase events are built by a TransactionEventFactory that reads RestaurantOrdersMap data from
 * a named key-value store.
 */
package checkout.paymentdetails.di

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import app.basket5.BasketRepository
import app.basket5.BasketStorage
import app.checkout.feature.CheckoutFeatures
import app.checkout.repository.CheckoutRepository
import analytics2.OrderCounter
import analytics2.PurchaseEventTracker
import analytics2.RestaurantOrdersMap
import analytics2.TransactionEventFactory
import analytics.EventLogger
import com.renvalio.checkout.paymentdetails.view.fragment.NativePayFragment
import consumer.usecase.GetConsumerUseCaseLegacy
import persistence.KeyValuePersistenceHelper
import facebook.FacebookAnalyticsTool
import settings.UserPreferences
import validation.FormValidator
import viewmodel.NativePayViewModel
import viewmodel.NativePayViewModelFactory
import java.time.Clock

object PaymentDetailsModule {

    fun createViewModelFactory(
            activity: Activity,
            basketCache: BasketStorage,
            basketRepository: BasketRepository,
            getConsumerUseCase: GetConsumerUseCaseLegacy,
            checkoutRepository: CheckoutRepository,
            checkoutFeatures: CheckoutFeatures,
    ): NativePayViewModelFactory = NativePayViewModelFactory(
            intent = activity.intent,
            basketCache = basketCache,
            basketRepository = basketRepository,
            consumerProfileUseCase = getConsumerUseCase,
            checkoutRepository = checkoutRepository,
            checkoutFeatures = checkoutFeatures,
    )

    /**
     * ViewModelProvider returns the instance already held in the fragment's ViewModelStore when
     * there is one, so the factory runs only on the first request and the view model outlives
     * configuration changes.
     */
    fun createNativePayViewModel(fragment: NativePayFragment, factory: NativePayViewModelFactory): NativePayViewModel =
            ViewModelProvider(fragment, factory)
                    .get(NativePayViewModel::class.java)

    /**
     * The store name passed here selects where the RestaurantOrdersMap data is kept.
     */
    fun createCheckoutDataStore(activity: Activity): KeyValuePersistenceHelper<RestaurantOrdersMap> =
            KeyValuePersistenceHelper(activity, "checkout_data")

    fun createFormValidator(): FormValidator = FormValidator()

    fun createTransactionEventFactory(keyValuePersistenceHelper: KeyValuePersistenceHelper<RestaurantOrdersMap>): TransactionEventFactory =
            TransactionEventFactory(keyValuePersistenceHelper)

    /**
     * The clock reads the current instant with UTC as its zone, independent of the device time
     * zone setting.
     */
    fun createClock(): Clock = Clock.systemUTC()

    fun createTransactionEventLogger(
            transactionEventFactory: TransactionEventFactory,
            eventLogger: EventLogger,
            facebookAnalyticsTool: FacebookAnalyticsTool
    ): PurchaseEventTracker = PurchaseEventTracker(transactionEventFactory, eventLogger, facebookAnalyticsTool)

    /**
     * The OrderCounter built here reaches the presenter under the name
     * pushToRateTriggerCalculator.
     */
    fun createPushToRateTriggerCalculator(
            preferences: UserPreferences
    ): OrderCounter = OrderCounter(preferences)
}
