/*
 * Builds the gift cards graph for one activity from that activity and an AppComponent. Initialize
 * sets up a cached service, two unscoped view model providers, a map from view model class to
 * provider, and a cached ViewModelFactory. The activity and both fragments get that same factory,
 * so every redemption view model made through it uses this component's single GiftCardsService.
 * The success view model is not in the map; it is taken from the activity's ViewModelStore.
 */
package injection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.renvalio.giftcards.network.GiftCardsService;
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity;
import com.renvalio.giftcards.ui.fragment.redemption.GiftCardsRedemptionFragment;
import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment;

import app.core.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import giftcards.GiftCardsViewModel;
import giftcardssuccess.GiftCardsSuccessViewModel;
import javax.inject.Provider;
import redemption.RedemptionViewModel;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the gift cards screens (route "gift-cards": redeem a code, then the success page) onto an
 * AppComponent, for one activity. The code is redeemed through GiftCardsService on the signed-in
 * Retrofit.
 */
public final class DaggerGiftCardsComponent {

    private DaggerGiftCardsComponent() {
    }

    public static GiftCardsComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements GiftCardsComponent.Builder {
        private AppCompatActivity activity;
        private AppComponent appComponent;

        @Override
        public Builder activity(final AppCompatActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public GiftCardsComponent build() {
            // The activity is checked first, so when both are missing the error names
            // AppCompatActivity.
            Preconditions.checkBuilderRequirement(this.activity, AppCompatActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new GiftCardsComponentImpl(this.activity, this.appComponent);
        }
    }

    private static final class GiftCardsComponentImpl implements GiftCardsComponent {
        private final AppCompatActivity activity;
        private final AppComponent appComponent;
        private Provider<GiftCardsService> giftCardsServiceProvider;
        private Provider<GiftCardsViewModel> giftCardsViewModelProvider;
        private Provider<RedemptionViewModel> redemptionViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private GiftCardsComponentImpl(final AppCompatActivity activity, final AppComponent appComponent) {
            this.activity = activity;
            this.appComponent = appComponent;
            initialize();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize() {
            // DoubleCheck makes at most one service per component even under concurrent gets;
            // getUserSession() is read only on that first get.
            this.giftCardsServiceProvider = DoubleCheck.provider(
                    () -> Preconditions.checkNotNullFromComponent(appComponent.getUserSession()).create(GiftCardsService.class));
            // Method references, so every get builds a new view model.
            this.giftCardsViewModelProvider = this::createGiftCardsViewModel;
            this.redemptionViewModelProvider = this::createRedemptionViewModel;
            // Two entries, keyed by class; both providers are captured by value here, so they must
            // be assigned before this step.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(2)
                    .put(GiftCardsViewModel.class, (Provider) this.giftCardsViewModelProvider)
                    .put(RedemptionViewModel.class, (Provider) this.redemptionViewModelProvider)
                    .build();
            // Cached, so the activity and both fragments share one factory and its map.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        /**
         * The success page's view model lives in the activity's store, where the success page
         * finds it; the shared view model holds that store, which outlives a recreated activity.
         */
        private GiftCardsViewModel createGiftCardsViewModel() {
            // The store is taken once, when this view model is created; the lambda passed below
            // looks up the success view model only when it is called.
            final ViewModelStore store = activity.getViewModelStore();
            return new GiftCardsViewModel(
                    Preconditions.checkNotNullFromComponent(appComponent.getNavigator()),
                    () -> new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(GiftCardsSuccessViewModel.class));
        }

        private RedemptionViewModel createRedemptionViewModel() {
            // Each redemption view model shares the one cached service but reads the country and
            // resources from the AppComponent again, throwing NullPointerException on null.
            return new RedemptionViewModel(
                    giftCardsServiceProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    Preconditions.checkNotNullFromComponent(appComponent.getResources()));
        }

        @Override
        public void inject(final GiftCardsActivity activity) {
            // The parameter shadows the field: the store used for the success view model still
            // comes from the builder's activity.
            activity.setViewModelFactory(viewModelFactoryProvider.get());
        }

        @Override
        public void inject(final GiftCardsRedemptionFragment fragment) {
            fragment.setViewModelFactory(viewModelFactoryProvider.get());
        }

        @Override
        public void inject(final GiftCardsSuccessFragment fragment) {
            fragment.setViewModelFactory(viewModelFactoryProvider.get());
            // Only the success page also gets the app's price formatter, as its money formatter.
            fragment.setMoneyFormatter(Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()));
        }
    }
}
