/*
 * Builds the theme switcher's component on top of an AppComponent: factory() hands out a Factory,
 * whose create rejects a null AppComponent and wraps it, and inject copies the AppComponent's
 * theme manager into the fragment's themeManager field.
 */
package themeswitcher;

import app.core.AppComponent;
import com.renvalio.appsupport.theme.ThemeSwitcherFragment;
import dagger.internal.Preconditions;

/**
 * Wires the theme switcher onto the AppComponent.
 */
public final class DaggerThemeSwitcherComponent {

  /**
   * The private constructor keeps the class from being instantiated, so factory() is its only
   * entry point.
   */
  private DaggerThemeSwitcherComponent() {
  }

  public static ThemeSwitcherComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ThemeSwitcherComponent.Factory {
    @Override
    public ThemeSwitcherComponent create(final AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      return new ThemeSwitcherComponentImpl(appComponent);
    }
  }

  private static final class ThemeSwitcherComponentImpl implements ThemeSwitcherComponent {
    private final AppComponent appComponent;

    private ThemeSwitcherComponentImpl(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(final ThemeSwitcherFragment fragment) {
      fragment.themeManager = appComponent.themeManager();
    }
  }
}
