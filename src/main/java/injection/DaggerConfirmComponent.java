/*
 * Builds the confirm screen's object graph from a Bundle and an AppComponent. The factory checks
 * both, the component sets up its providers once in its constructor, and inject fills the
 * fragment's fields. The country change comes from one cached provider, so the fragment, the
 * tracker and the view model all see the same instance. Trackers and view models are made fresh on
 * each request, while one ViewModelFactory is cached and shared by every injection.
 */
package injection;

import android.os.Bundle;
import app.branenex.CountryCodeChange;
import app.core.AppComponent;
import app.tracking3.ConfirmationScreenTracker;
import branenex.confirm.ConfirmViewModel;
import com.renvalio.dalvetro.confirm.ConfirmBraneNexFragment;
import countrynames.CountryNameProvider;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import restart.RestartDispatcher;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the country confirm screen onto the AppComponent and the screen's arguments given at
 * build time. The country change is read from the arguments once per component.
 */
public final class DaggerConfirmComponent {

  private DaggerConfirmComponent() {
  }

  public static ConfirmComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ConfirmComponent.Factory {
    @Override
    public ConfirmComponent create(final Bundle arguments, final AppComponent appComponent) {
      // A null Bundle or AppComponent fails here with NullPointerException, before any provider is
      // set up.
      Preconditions.checkNotNull(arguments);
      Preconditions.checkNotNull(appComponent);
      return new ConfirmComponentImpl(arguments, appComponent);
    }
  }

  private static final class ConfirmComponentImpl implements ConfirmComponent {
    private final AppComponent appComponent;

    /**
     * Cached on its first get, so the Bundle and getCountry() are read only once per component; a
     * null country throws NullPointerException at that first get.
     */
    private Provider<CountryCodeChange> configurationProvider;

    private Provider<ConfirmationScreenTracker> trackerProvider;

    private Provider<ConfirmViewModel> confirmViewModelProvider;

    private Provider viewModelMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private ConfirmComponentImpl(final Bundle arguments, final AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(arguments, appComponent);
    }

    private void initialize(final Bundle arguments, final AppComponent appComponent) {
      this.configurationProvider = SingleCheck.provider(() -> ConfirmModule.provideCountryCodeChange(arguments, Preconditions.checkNotNullFromComponent(appComponent.getCountry())));
      // Unscoped, so every get makes a new tracker, but each tracker shares the one cached country
      // change.
      this.trackerProvider = () -> new ConfirmationScreenTracker(Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()), configurationProvider.get());
      this.confirmViewModelProvider = () -> new ConfirmViewModel(configurationProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences()), Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), Preconditions.checkNotNullFromComponent(appComponent.getAccountStore()), trackerProvider.get());
      // The view model provider is captured by value here, so it must be assigned before this
      // step; the lambdas above read their fields only when called. The map has one entry, keyed
      // by ConfirmViewModel.class.
      this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1).put(ConfirmViewModel.class, (Provider) this.confirmViewModelProvider).build();
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(final ConfirmBraneNexFragment fragment) {
      fragment.configuration = configurationProvider.get();
      // The country name provider and the restart dispatcher are new objects on each injection.
      fragment.getCanonicalName = new CountryNameProvider();
      fragment.restartDispatcher = new RestartDispatcher();
      fragment.viewModelFactory = viewModelFactoryProvider.get();
    }
  }
}
