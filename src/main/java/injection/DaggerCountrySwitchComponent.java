/*
 * Builds the country picker's graph from an AppComponent and the picker's arguments. The factory
 * checks both; initialize chains providers from the arguments and from the app's country, flavor
 * and build config up to a one-entry view model map; inject fills the activity's fields. Only the
 * ViewModelFactory is cached here, and the lambda providers read the AppComponent again on each
 * get.
 */
package injection;

import app.config.AppFlavor;
import app.config.Country;
import app.core.AppComponent;
import buildconfig.AppBuildConfig;
import com.renvalio.dalvetro.ui.BraneNexActivity;
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import dalvetro.BraneNexConfigFactory;
import dalvetro.config.SupportedInternalBraneNexConfig;
import dialogs.CountrySwitchViewModel;
import dialogs.CountrySwitchViewModelFactory;
import javax.inject.Provider;
import restart.RestartDispatcher;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the country picker onto the AppComponent and the picker's arguments given at build time.
 */
public final class DaggerCountrySwitchComponent {

  private DaggerCountrySwitchComponent() {
  }

  public static CountrySwitchComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CountrySwitchComponent.Factory {
    @Override
    public CountrySwitchComponent create(final AppComponent appComponent,
        final SwitchCountryDestination.Args args) {
      Preconditions.checkNotNull(appComponent);
      // Both inputs are checked before construction, so a null fails with NullPointerException and
      // no component is made.
      Preconditions.checkNotNull(args);
      return new CountrySwitchComponentImpl(appComponent, args);
    }
  }

  private static final class CountrySwitchComponentImpl implements CountrySwitchComponent {
    private final AppComponent appComponent;

    private Provider<SwitchCountryDestination.Args> argsProvider;

    private Provider<Country> countryProvider;

    private Provider<AppFlavor> appFlavorProvider;

    private Provider<AppBuildConfig> appBuildConfigProvider;

    private Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider;

    private Provider<CountrySwitchViewModel> countrySwitchViewModelProvider;

    private Provider viewModelMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private CountrySwitchComponentImpl(final AppComponent appComponent,
        final SwitchCountryDestination.Args args) {
      this.appComponent = appComponent;
      initialize(appComponent, args);
    }

    private void initialize(final AppComponent appComponent,
        final SwitchCountryDestination.Args args) {
      // Wraps the given args in a provider that returns that same object on every get.
      this.argsProvider = InstanceFactory.create(args);
      // These lambdas read the AppComponent on every get and throw NullPointerException if it
      // returns null.
      this.countryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getCountry());
      this.appFlavorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getAppFlavor());
      this.appBuildConfigProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getConfigProvider());
      // Takes the flavor and build-config providers as values, so they must be assigned before
      // this step; the same holds for the view model provider and the map that follow.
      this.supportedCountriesProvider = BraneNexConfigFactory.create(this.appFlavorProvider, this.appBuildConfigProvider);
      this.countrySwitchViewModelProvider = CountrySwitchViewModelFactory.create(this.argsProvider, this.countryProvider, this.supportedCountriesProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1).put(CountrySwitchViewModel.class, (Provider) this.countrySwitchViewModelProvider).build();
      // Cached, so every injection through this component gets the same ViewModelFactory.
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(final BraneNexActivity activity) {
      // The activity gets the same args object that the view model provider draws from.
      activity.args = argsProvider.get();
      activity.viewModelFactory = viewModelFactoryProvider.get();
      activity.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
      // A new restart dispatcher on each injection.
      activity.restartDispatcher = new RestartDispatcher();
    }
  }
}
