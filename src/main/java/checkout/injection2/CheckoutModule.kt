/*
 * Supplies checkout objects to the Dagger graph, building them from the bound Activity and from
 * bindings supplied by AppComponent. The Activity's application backs a key-value store named
 * "checkout_data" for CheckoutData. That store feeds TransactionEventFactory, which in turn feeds
 * TransactionAnalytics. Dispatcher data is read from the extras of the Intent that launched the
 * Activity.
 */
package checkout.injection2

import android.app.Activity
import android.os.Parcelable
import analytics.EventLogger
import analytics.facebook.FacebookAnalyticsTool
import app.persistence.KeyValuePersistenceHelper
import preferences.AppPreferences
import checkout.consumer.ConsumerViewModel
import checkout.core.CheckoutData
import checkout.core.CheckoutEventFactory
import checkout.core.CheckoutPreferences
import checkout.core.TransactionAnalytics
import checkout.core.TransactionEventFactory
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import dagger.Module
import dagger.Provides

@Module
internal object CheckoutModule {
    @Provides
    fun provideCheckoutDataStore(
        activity: Activity
    ): KeyValuePersistenceHelper<CheckoutData> =
        KeyValuePersistenceHelper(activity.application, "checkout_data")

    //<editor-fold desc="Factories">
    @Provides
    fun provideDispatcherData(activity: Activity): CheckoutDispatcherData {
        val extras = activity.intent.extras
        // Fails fast with a RuntimeException when the launching intent has no extras or lacks the
        // "EXTRA_DISPATCHER_PARAMS" key, so the activity cannot be injected without dispatcher
        // data.
        if (extras == null || !extras.containsKey("EXTRA_DISPATCHER_PARAMS")) {
            throw RuntimeException("You need to set checkout dispatcher data in your intent")
        }
        // The cast is unchecked: a stored Parcelable of another type throws ClassCastException,
        // and a null value stored under the key also fails the cast.
        return extras.getParcelable<Parcelable>("EXTRA_DISPATCHER_PARAMS") as CheckoutDispatcherData
    }

    @Provides
    fun provideCheckoutEventFactory() = CheckoutEventFactory()

    /**
     * Has no scope annotation, so Dagger builds a new TransactionAnalytics for each request.
     */
    @Provides
    fun provideTransactionAnalytics(
        activity: Activity,
        transactionEventFactory: TransactionEventFactory,
        eventLogger: EventLogger,
        facebookAnalyticsTool: FacebookAnalyticsTool
    ) = TransactionAnalytics(
        transactionEventFactory,
        eventLogger,
        facebookAnalyticsTool
    )

    @Provides
    fun provideCheckoutPreferences(preferences: AppPreferences): CheckoutPreferences = CheckoutPreferences(preferences)

    /**
     * The persistence helper comes from provideCheckoutDataStore, so events read CheckoutData
     * under the same "checkout_data" name.
     */
    @Provides
    fun provideTransactionEventFactory(keyValuePersistenceHelper: KeyValuePersistenceHelper<CheckoutData>): TransactionEventFactory {
        return TransactionEventFactory(keyValuePersistenceHelper)
    }

    @Provides
    fun provideConsumerViewModel(getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase): ConsumerViewModel {
        return ConsumerViewModel(getConsumerUseCase)
    }
    //</editor-fold>
}
