/*
 * Builds the address screen's dependencies by hand from the app component and the hosting
 * activity, and hands them to the form fragment field by field. The screen configuration is read
 * from the activity's intent and shared, as one lazy instance, by the fragment and the view model,
 * so both agree on whether an address is being edited. Instances come from the nested Factory,
 * which needs both inputs before build.
 */
package address.di

import address.errors.AddressFieldsErrorMessagesProvider
import address.form.AddressAction
import address.form.AddressScreenConfiguration
import address.form.AddressScreenFeatures
import address.form.AddressValidator
import address.viewmodel.AddressViewModel
import android.app.Activity
import app.address3.AddressFieldsConfig
import app.address3.CountryHintProvider
import app.address3.FieldLayoutProvider
import app.core.AppComponent
import com.renvalio.addressbook.ui.address.ui.activity.AddressActivity
import com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment
import com.renvalio.consumer.api.service.ConsumerAddressService
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import consumerrepository.ConsumerRepository
import mappers.DeliveryAddressMapper
import validation.ValidationExpressionProvider
import viewmodel.ViewModelFactory
import javax.inject.Provider

/**
 * The address screen's component, on the app component: what the screen was opened for (the
 * address in the intent is edited, else a new one is added), the country's form layout, hints and
 * validation, and the view model that saves on the server.
 */
class DaggerAddressComponent private constructor(
    private val appComponent: AppComponent,
    private val activity: Activity,
) : AddressComponent {

    /**
     * Computed once per component: no parcelled address under EXTRA_ADDRESS gives Dismiss,
     * otherwise the mapped address is edited.
     */
    private val addressScreenConfiguration by lazy {
        val address = activity.intent.getParcelableExtra<AddressDestination.Address>(EXTRA_ADDRESS)
        AddressScreenConfiguration(
            if (address == null) AddressAction.Dismiss else AddressAction.Edit(DeliveryAddressMapper.map(address)),
        )
    }

    private val viewModelFactory by lazy {
        // The repository wraps a consumer address service created through the app component's
        // dispatchers, for the app's country.
        val repository = ConsumerRepository(
            appComponent.dispatchers.create(ConsumerAddressService::class.java),
            appComponent.country,
            appComponent.coroutineContexts,
        )
        // Only AddressViewModel is registered; each time the factory uses the provider, a new view
        // model is made over the same repository and configuration.
        ViewModelFactory(
            mapOf(AddressViewModel::class.java to Provider { AddressViewModel(repository, addressScreenConfiguration) }),
        )
    }

    override fun inject(activity: AddressActivity) = Unit

    override fun inject(fragment: AddressFragment) {
        val country = appComponent.country
        fragment.viewModelFactory = viewModelFactory
        // The field layout depends on the country and on whether the postcode help flag is on.
        fragment.viewsConfiguration = FieldLayoutProvider(country, AddressScreenFeatures(appComponent.featureFactory)).forCountry()
        // Fields are checked against the country's validation expressions, with a short limit of
        // 20, a long limit of 100 and no pattern.
        fragment.userInputValidator = AddressValidator(
            ValidationExpressionProvider(country),
            activity.resources,
            AddressFieldsConfig(AddressFieldsConfig.Limits(shortLimit = 20, longLimit = 100, isPatterned = false)),
        )
        fragment.addressScreenConfiguration = addressScreenConfiguration
        fragment.addressFieldsErrorMessagesProvider = AddressFieldsErrorMessagesProvider(activity.resources)
        fragment.formattedHintProvider = CountryHintProvider(country, activity.resources).forCountry()
    }

    class Factory internal constructor() {
        private var activity: Activity? = null
        private var appComponent: AppComponent? = null

        fun activity(activity: Activity) = apply { this.activity = activity }

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        /**
         * build throws IllegalStateException naming the first input still unset, the app component
         * being checked before the activity.
         */
        fun build(): AddressComponent = DaggerAddressComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(activity) { "Activity must be set" },
        )
    }

    companion object {
        private const val EXTRA_ADDRESS = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"

        fun factory() = Factory()
    }
}
