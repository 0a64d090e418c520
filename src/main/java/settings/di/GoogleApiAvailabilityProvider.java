/*
 * Supplies the GoogleApiAvailability passed to the settings logout use case. It delegates to
 * SettingsModule.INSTANCE and throws NullPointerException if the module returns null.
 */
package settings.di;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Preconditions;

public final class GoogleApiAvailabilityProvider implements dagger.internal.Factory<GoogleApiAvailability> {
  @Override
  public GoogleApiAvailability get() {
    return provideGoogleApiAvailability();
  }

  public static GoogleApiAvailabilityProvider create() {
    return InstanceHolder.instance();
  }

  public static GoogleApiAvailability provideGoogleApiAvailability() {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideGoogleApiAvailability());
  }

  /**
   * Holds the single factory object that every create() call returns. Because it lives in a nested
   * holder class, it is built only on first use.
   */
  private static final class InstanceHolder {
    private static final GoogleApiAvailabilityProvider INSTANCE = new GoogleApiAvailabilityProvider();

    static GoogleApiAvailabilityProvider instance() {
      return INSTANCE;
    }
  }
}
