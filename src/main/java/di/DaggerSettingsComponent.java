/*
 * Builds the settings fragment's dependencies from an AppComponent. The builder takes the settings
 * activity and the parent component, but only the parent component reaches the implementation; the
 * activity is checked there and then dropped. Each view model request builds a new
 * SettingsViewModel from the feature flags, account store and app version read from the parent.
 * Every one of these view models shares the single event tracker that the component owns. inject()
 * gives the fragment a view model factory and a navigator.
 */
package di;

import action.SettingsAction;
import app.core.AppComponent;
import com.renvalio.settings.ui.activity.SettingsActivity;
import com.renvalio.settings.ui.fragment.SettingsFragment;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import navigator.SettingsNavigator;
import settings.SettingsViewModel;
import tracking.EventTracker2;
import viewmodel.SettingsViewModelFactory;

/**
 * Wires the legacy settings screen: the list's view model (feature flags, the signed-in account
 * and the app version from the app component) and the navigator for the screens outside its nav
 * graph.
 */
public final class DaggerSettingsComponent {

  private DaggerSettingsComponent() {
  }

  public static SettingsComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Both the activity and the parent component are required; build() checks them.
   */
  private static final class Builder implements SettingsComponent.Builder {
    private SettingsActivity activity;

    private AppComponent appComponent;

    @Override
    public SettingsComponent.Builder activity(SettingsActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SettingsComponent.Builder parent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SettingsComponent build() {
      // checkBuilderRequirement throws IllegalStateException, naming the class, when a setter was
      // never called. The setters already reject null through checkNotNull, so either failure
      // surfaces before any graph exists.
      Preconditions.checkBuilderRequirement(activity, SettingsActivity.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SettingsComponentImpl(appComponent);
    }
  }

  private static final class SettingsComponentImpl implements SettingsComponent {
    private final AppComponent appComponent;

    /**
     * There is one tracker per component instance, created with the flag true. Every
     * SettingsViewModel built by the provider below receives this same object.
     */
    private final EventTracker2<SettingsAction> settingsEventTracker = new EventTracker2<>(true);

    private final Provider<SettingsViewModel> settingsViewModelProvider;

    private SettingsComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      // The lambda reads the parent component on every get(), so each call builds a fresh view
      // model. checkNotNullFromComponent throws NullPointerException if one of those getters
      // returns null.
      this.settingsViewModelProvider = () -> new SettingsViewModel(
          Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager()),
          Preconditions.checkNotNullFromComponent(appComponent.getAccountStore()),
          Preconditions.checkNotNullFromComponent(appComponent.getAppVersionInfo()),
          settingsEventTracker);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      // The factory receives the provider rather than an instance, so view model creation happens
      // only when the factory asks for one.
      fragment.viewModelFactory = new SettingsViewModelFactory(settingsViewModelProvider);
      fragment.navigator = new SettingsNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator()));
    }
  }
}
