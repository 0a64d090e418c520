/*
 * Builds the vouchers screen's view model from the app component's bindings and injects it, with
 * the navigator, into VouchersActivity. build() checks that both builder values were set and hands
 * the app component to the implementation, whose constructor sets up all providers once. The two
 * rewards services are created on first use and then shared, while each view model request builds
 * a fresh repository and view model. The view model factory reaches that view model through a
 * one-entry map from class to provider.
 */
package app.vouchers2;

import android.app.Activity;
import app.core.AppComponent;
import com.privomex.rewards.api.datasource.api.RewardsService;
import com.privomex.rewards.api.datasource.api.VouchersService;
import com.privomex.vouchers.VouchersActivity;
import com.privomex.vouchers.VouchersViewModel;
import app.rewards.di.RewardsModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import repository.RewardsRepository;
import rewards.ServiceFactory;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the vouchers screen (route "vouchers": the account credit and code redemption) onto an
 * AppComponent, for one activity. The rewards services' models are kotlinx @Serializable, so their
 * Retrofit routes the annotated calls to that converter.
 */
public final class DaggerVouchersComponent {

    private DaggerVouchersComponent() {
    }

    public static VouchersComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements VouchersComponent.Builder {
        private Activity activity;
        private AppComponent container;

        @Override
        public Builder withActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder withContainer(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public VouchersComponent build() {
            // A setter never called leaves its field null, and checkBuilderRequirement then throws
            // an IllegalStateException naming the missing type; the setters themselves reject null
            // at once.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            return new VouchersComponentImpl(this.container);
        }
    }

    private static final class VouchersComponentImpl implements VouchersComponent {
        private final AppComponent appComponent;
        private Provider<RewardsService> rewardsServiceProvider;
        private Provider<VouchersService> vouchersServiceProvider;
        private Provider<VouchersViewModel> vouchersViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private VouchersComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize() {
            // DoubleCheck keeps the first service it creates, so both get() calls in
            // createRewardsRepository and every later view model use one RewardsService.
            this.rewardsServiceProvider = DoubleCheck.provider(() -> ServiceFactory.INSTANCE.createRewardsService(
                    appComponent.getDispatchers(), appComponent.getAppConfiguration()));
            this.vouchersServiceProvider = DoubleCheck.provider(() -> ServiceFactory.INSTANCE.createVouchersService(
                    appComponent.getDispatchers(), appComponent.getAppConfiguration()));
            // Not cached: each get() builds a new view model with its own repository.
            this.vouchersViewModelProvider = this::createVouchersViewModel;
            // The raw cast lets the typed provider sit in a map of Object providers; with one
            // entry, VouchersViewModel is the only class the map can supply.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(VouchersViewModel.class, (Provider) this.vouchersViewModelProvider)
                    .build();
            // SingleCheck keeps the first factory it builds, so repeated injections hand out the
            // same factory.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private RewardsRepository createRewardsRepository() {
            // The consumer API is made from the same shared rewards service, with the country read
            // again from the app component.
            return new RewardsRepository(
                    rewardsServiceProvider.get(),
                    RewardsModule.consumerApi(rewardsServiceProvider.get(), appComponent.getCountry()),
                    vouchersServiceProvider.get(),
                    appComponent.getCountry());
        }

        private VouchersViewModel createVouchersViewModel() {
            return new VouchersViewModel(
                    createRewardsRepository(),
                    Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()),
                    Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()));
        }

        @Override
        public void inject(final VouchersActivity activity) {
            // The factory and navigator are set only here, so the activity has neither until
            // inject runs.
            activity.setViewModelFactory(viewModelFactoryProvider.get());
            activity.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
        }
    }
}
