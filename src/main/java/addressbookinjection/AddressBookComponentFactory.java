/*
 * Builds the address book's dependency graph from the app component and one activity, then fills
 * the injected fields of the activity and its fragment. The builder takes both inputs, and build()
 * fails if either is missing. The component creates all its providers once, in its constructor.
 * The repository and the view model factory are cached for each component. View models come from a
 * map of providers keyed by class, inside that factory.
 */
package addressbookinjection;

import android.app.Activity;

import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity;
import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment;
import com.renvalio.consumer.api.service.ConsumerAddressService;

import address.form.AddressScreenFeatures;
import addressbook.AddressBookCountryConfig;
import addressui.AddressBookViewModel;
import app.address3.FieldLayoutProvider;
import app.config.Country;
import app.core.AppComponent;
import consumerrepository.ConsumerRepository;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import shared.CheckoutViewModel;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * The address book's component, on the app component: the book's view model (the consumer's
 * saved addresses from the server; a tap returns the address when the intent asks for one) and
 * the activity's view model that it shares with the fragment.
 */
public final class AddressBookComponentFactory {

    /**
     * The book view model reads this intent extra when it is created. A missing extra counts as
     * false, so a tap opens the address for editing instead of returning it.
     */
    private static final String EXTRA_ADDRESS_RETURN_ON_SELECT =
            "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT";

    private AddressBookComponentFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    public static final class Builder {
        private Activity activity;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each requirement check throws if its setter was never called, so activity(...) and
         * appComponent(...) must both run before build().
         */
        public AddressBookComponent build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new AddressBookComponentImpl(this.appComponent, this.activity);
        }
    }

    private static final class AddressBookComponentImpl implements AddressBookComponent {
        private final AppComponent appComponent;
        private final Activity activity;
        private Provider<ConsumerRepository> consumerRepositoryProvider;
        private Provider<AddressBookViewModel> addressBookViewModelProvider;
        private Provider<CheckoutViewModel> checkoutViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private AddressBookComponentImpl(final AppComponent appComponent, final Activity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
            initialize();
        }

        /**
         * Throws if the app component yields no country. Both the repository and the fragment's
         * field layout call it.
         */
        private Country country() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
        }

        private void initialize() {
            // SingleCheck keeps the first repository it builds, so every book view model from this
            // component shares one repository and its address service.
            this.consumerRepositoryProvider = SingleCheck.provider(() -> new ConsumerRepository(
                    Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()).create(ConsumerAddressService.class),
                    country(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts())));
            // Not cached: each get() builds a new view model and reads the activity's intent at
            // that moment.
            this.addressBookViewModelProvider = () -> new AddressBookViewModel(
                    consumerRepositoryProvider.get(),
                    activity.getIntent().getBooleanExtra(EXTRA_ADDRESS_RETURN_ON_SELECT, false));
            this.checkoutViewModelProvider = CheckoutViewModel::new;
            // The two entries are keyed by view model class, so the factory can find the provider
            // for the requested class. The raw casts let both providers fit one map value type.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(2)
                    .put(AddressBookViewModel.class, (Provider) this.addressBookViewModelProvider)
                    .put(CheckoutViewModel.class, (Provider) this.checkoutViewModelProvider)
                    .build();
            // The factory is kept once per component, so the activity and the fragment both
            // receive the same instance.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        @Override
        public void inject(final AddressBookActivity activity) {
            activity.viewModelFactory = viewModelFactoryProvider.get();
            // Each injection creates its own result config, and this component keeps no reference
            // to it.
            activity.addressBookTalleVik = new AddressBookCountryConfig();
        }

        @Override
        public void inject(final AddressBookFragment fragment) {
            fragment.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
            fragment.viewModelFactory = viewModelFactoryProvider.get();
            // The field layout is chosen from the app's country and from the feature factory of
            // the app component. forCountry() returns the configuration the fragment uses for its
            // address fields.
            fragment.viewsConfiguration = new FieldLayoutProvider(
                    country(),
                    new AddressScreenFeatures(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())))
                    .forCountry();
        }
    }
}
