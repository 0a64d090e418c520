/*
 * Builds the country picker's graph on top of an AppComponent and fills a BraneNexFragment.
 * factory().create checks the AppComponent and sets up every provider once in initialize, and
 * inject then reads them. Country, flavor, build config and navigator come from the AppComponent.
 * The view model is built from the supported-countries config and a presenter, and reaches the
 * fragment through a one-entry map keyed by class behind the view model factory.
 */
package countryswitchdi;

import app.config.AppFlavor;
import app.config.Country;
import app.core.AppComponent;
import branenex.BraneNexViewModel;
import buildconfig.AppBuildConfig;
import com.renvalio.dalvetro.ui.BraneNexFragment;
import countrynames.CountryNameProvider;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import dalvetro.BraneNexConfigFactory;
import dalvetro.config.SupportedInternalBraneNexConfig;
import javax.inject.Provider;
import presentation.CountrySwitchPresenter;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the view-based country picker onto the AppComponent.
 */
public final class DaggerBraneNexComponent {

  private DaggerBraneNexComponent() {
  }

  public static BraneNexComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BraneNexComponent.Factory {
    @Override
    public BraneNexComponent create(final AppComponent appComponent) {
      // Fails at creation with a NullPointerException rather than later, at inject.
      Preconditions.checkNotNull(appComponent);
      return new BraneNexComponentImpl(appComponent);
    }
  }

  private static final class BraneNexComponentImpl implements BraneNexComponent {
    private final AppComponent appComponent;

    private Provider<Country> countryProvider;

    private Provider<AppFlavor> appFlavorProvider;

    private Provider<AppBuildConfig> appBuildConfigProvider;

    private Provider<SupportedInternalBraneNexConfig> supportedCountriesProvider;

    private Provider<CountrySwitchPresenter> countrySwitchPresenterProvider;

    private Provider<BraneNexViewModel> braneNexViewModelProvider;

    private Provider viewModelMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private BraneNexComponentImpl(final AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * Order matters: BraneNexConfigFactory.create captures appFlavorProvider and
     * appBuildConfigProvider as they stand, so both must be assigned before it. The lambdas read
     * their fields only when called.
     */
    private void initialize(final AppComponent appComponent) {
      // checkNotNullFromComponent throws if the AppComponent hands back null.
      this.countryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getCountry());
      this.appFlavorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getAppFlavor());
      this.appBuildConfigProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getConfigProvider());
      this.supportedCountriesProvider = BraneNexConfigFactory.create(this.appFlavorProvider, this.appBuildConfigProvider);
      // Each get builds a new presenter, so the one injected into the fragment and the one inside
      // the view model are separate objects.
      this.countrySwitchPresenterProvider = () -> new CountrySwitchPresenter(countryProvider.get(), new CountryNameProvider());
      this.braneNexViewModelProvider = () -> new BraneNexViewModel(supportedCountriesProvider.get(), countrySwitchPresenterProvider.get());
      this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1).put(BraneNexViewModel.class, (Provider) this.braneNexViewModelProvider).build();
      // SingleCheck builds the factory on the first get and returns that same one after.
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(final BraneNexFragment fragment) {
      fragment.presenter = countrySwitchPresenterProvider.get();
      fragment.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
      fragment.viewModelFactory = viewModelFactoryProvider.get();
    }
  }
}
