/*
 * Builds the active basket finder's dependencies from an AppComponent and the host activity. The
 * builder requires a fragment, an activity and the app component, but the fragment is only
 * validated and is not passed on. Inside the component, ZalleFenStateManager and
 * ZalleFenRepository are each created once, on first use, and are then shared by every view model
 * and use case this component builds. The basket and restaurant repositories under that
 * repository, the event loggers and the view model factory are built anew on each call. The
 * indicator fragment gets the view model factory and a presenter. ZalleFenFinderFragment receives
 * this component as its injector, plus a price formatter, Picasso and a menu navigator.
 */
package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import app.analytics.ZalleFenFinderEventLogger;
import app.basket.RestaurantInfoRepository;
import app.basket.ZalleFenRepository;
import app.basket2.BasketResultPresenter;
import app.basket3.BasketStateHolder;
import app.basket3.HttpErrorMapper;
import app.basket5.BasketErrorReporter;
import app.basket5.BasketRepository;
import app.basket5.BasketServiceFactory;
import app.basket5.BasketStorage;
import app.basket5.CyneZaMapper;
import app.bravania.BravaNiaNavigator;
import app.core.AppComponent;
import app.errors.ErrorMapper;
import app.factory.AcceptLanguageProvider;
import app.featureflags.MenuMultiLanguageFeature;
import app.zallefen.ClearZalleFenUseCase;
import app.zallefen.GetZalleFenUseCase;
import app.zallefen.NavigateToMenuUseCase;
import app.zallefen.OpenBasketBottomSheetUseCase;
import app.zallefen.ShowZalleFenUseCase;
import app.zallefen.ZalleFenEventHandler;
import app.zallefen.ZalleFenStateHolder;
import app.zallefen.ZalleFenStateManager;
import app.zallefen.ZalleFenStateReader;
import app.zallefen.ZalleFenStateWatcher;
import com.renvalio.activebasketfinder.network.api.RestaurantInfoService;
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment;
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment;
import com.renvalio.basketapi.network.api.BasketService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import location.search.migration.GetMostRecentSearchUseCase;
import viewmodel.ViewModelFactory;
import zallefen.viewmodel.ZalleFenFinderViewModel;

/**
 * Wires the active basket finder onto an AppComponent, for one indicator fragment. The finder
 * reads the open basket through the app's basket state (BasketStateHolder) and the basket id the
 * basket store keeps, fetching it from the basket API when none is loaded yet; its restaurant
 * comes from the restaurant's manifest (RestaurantInfoService, kotlinx models). One
 * ZalleFenStateManager holds the finder's state for the component's life.
 */
public final class DaggerZalleFenFinderComponent {

    private DaggerZalleFenFinderComponent() {
    }

    public static ZalleFenFinderComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements ZalleFenFinderComponent.Builder {
        private Fragment fragment;
        private FragmentActivity activity;
        private AppComponent appComponent;

        @Override
        public Builder fragment(final Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public Builder activity(final FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ZalleFenFinderComponent build() {
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            Preconditions.checkBuilderRequirement(this.activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // Only the activity and the app component go into the implementation; the fragment
            // checked above is not kept.
            return new ZalleFenFinderComponentImpl(this.activity, this.appComponent);
        }
    }

    private static final class ZalleFenFinderComponentImpl implements ZalleFenFinderComponent {
        private final FragmentActivity activity;
        private final AppComponent appComponent;
        private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;
        private final Provider<ZalleFenRepository> zalleFenRepositoryProvider;

        private ZalleFenFinderComponentImpl(final FragmentActivity activity, final AppComponent appComponent) {
            this.activity = activity;
            this.appComponent = appComponent;
            // DoubleCheck.provider caches the first instance and guards creation with a lock. As a
            // result, every later get(), across all view models from this component, returns the
            // same state manager.
            this.zalleFenStateManagerProvider = DoubleCheck.provider(ZalleFenStateManager::new);
            // The method reference defers the whole repository graph below until the first get(),
            // and that graph is built only once.
            this.zalleFenRepositoryProvider = DoubleCheck.provider(this::zalleFenRepository);
        }

        private BasketStateHolder basketStateHolder() {
            // The holder is read from the app component each time; this throws
            // NullPointerException if the getter returns null.
            return Preconditions.checkNotNullFromComponent(appComponent.getBasketStateHolder());
        }

        private BasketStorage basketStorage() {
            // Each call goes through BasketServiceFactory.provide again. zalleFenRepository
            // reaches this method twice: once directly and once inside basketRepository().
            return BasketServiceFactory.provide(Preconditions.checkNotNullFromComponent(appComponent.getApplication()), basketStateHolder());
        }

        private BasketRepository basketRepository() {
            // The BasketService is created from the user session on each call, and the clock comes
            // from the ClockProvider singleton. Every app-component getter used here is
            // null-checked the same way.
            return new BasketRepository(
                    Preconditions.checkNotNullFromComponent(appComponent.getUserSession()).create(BasketService.class),
                    basketStorage(),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    app.di3.ClockProvider.INSTANCE.systemClock(),
                    new HttpErrorMapper(),
                    new BasketErrorReporter(Preconditions.checkNotNullFromComponent(appComponent.getKirkLogger())),
                    new ErrorMapper(),
                    basketStateHolder(),
                    new MenuMultiLanguageFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory())),
                    new AcceptLanguageProvider(Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource())),
                    new CyneZaMapper());
        }

        private RestaurantInfoRepository restaurantInfoRepository() {
            // The restaurant info service is created from the user session on each call. It is not
            // cached by this component.
            RestaurantInfoService service = Preconditions.checkNotNullFromComponent(appComponent.getUserSession()).create(RestaurantInfoService.class);
            return new RestaurantInfoRepository(service,
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
        }

        private ZalleFenRepository zalleFenRepository() {
            // This runs once per component, because it is only reached through the DoubleCheck
            // provider set in the constructor.
            return new ZalleFenRepository(basketRepository(), restaurantInfoRepository(), basketStateHolder(), basketStorage());
        }

        private ZalleFenFinderEventLogger zalleFenFinderEventLogger() {
            // Each call wraps the app's event logger in a new ZalleFenFinderEventLogger.
            // zalleFenFinderViewModel calls this six times, so each use case gets its own wrapper.
            return new ZalleFenFinderEventLogger(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
        }

        private ZalleFenFinderViewModel zalleFenFinderViewModel() {
            // The state manager is fetched once and handed to every use case, so they all read and
            // write one state. The repository provider also returns the same instance to both use
            // cases that take it.
            ZalleFenStateManager stateManager = zalleFenStateManagerProvider.get();
            return new ZalleFenFinderViewModel(
                    new ShowZalleFenUseCase(zalleFenRepositoryProvider.get(), stateManager,
                            new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchStore()))),
                    new OpenBasketBottomSheetUseCase(stateManager, zalleFenFinderEventLogger()),
                    new NavigateToMenuUseCase(stateManager, zalleFenFinderEventLogger()),
                    new ClearZalleFenUseCase(zalleFenRepositoryProvider.get(), stateManager, zalleFenFinderEventLogger()),
                    new GetZalleFenUseCase(stateManager, zalleFenFinderEventLogger()),
                    new ZalleFenStateWatcher(stateManager),
                    new ZalleFenEventHandler(stateManager, zalleFenFinderEventLogger()),
                    new ZalleFenStateReader(stateManager, zalleFenFinderEventLogger()),
                    new ZalleFenStateHolder(stateManager));
        }

        private ViewModelFactory viewModelFactory() {
            // Only ZalleFenFinderViewModel is registered. The method reference is cast to
            // Provider<ViewModel> to fit the map's value type, and each request builds a new view
            // model around the shared state manager and repository.
            Map<Class<?>, Provider<?>> creators = Collections.singletonMap(
                    ZalleFenFinderViewModel.class, (Provider<ViewModel>) this::zalleFenFinderViewModel);
            return new ViewModelFactory(creators);
        }

        @Override
        public void inject(final ZalleFenFinderIndicatorFragment fragment) {
            // Every inject call builds a new factory, but the factories share the component's
            // cached state manager and repository.
            fragment.setViewModelFactory(viewModelFactory());
            fragment.setViewBinder(new BasketResultPresenter());
        }

        @Override
        public void inject(final ZalleFenFinderFragment fragment) {
            // The fragment receives this component as its ZalleFenInjector.
            fragment.setInjector(this);
            fragment.setMoneyFormatter(Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter()));
            fragment.setPicasso(Preconditions.checkNotNullFromComponent(appComponent.picasso()));
            // The navigator receives the activity that was passed to the builder and is held by
            // this component.
            fragment.setMenuNavigator(new BravaNiaNavigator(activity,
                    Preconditions.checkNotNullFromComponent(appComponent.getNavigator())));
        }
    }
}
