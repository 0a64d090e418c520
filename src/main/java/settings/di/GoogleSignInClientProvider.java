package settings.di;

import xp0.h_2;

/**
 * Unlike GoogleApiAvailabilityProvider, create() returns a new wrapper each time, because each one
 * wraps a specific activity provider.
 */
public final class GoogleSignInClientProvider implements xp0.e_2<com.google.android.gms.auth.api.signin.b_2> {
  private final ms0.a_2<androidx.appcompat.app.c_2> activityProvider;

  public GoogleSignInClientProvider(ms0.a_2<androidx.appcompat.app.c_2> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public com.google.android.gms.auth.api.signin.b_2 get() {
    // The activity is fetched when get() runs, not when the provider is created.
    return provideGoogleSignInClient(activityProvider.get());
  }

  public static GoogleSignInClientProvider create(ms0.a_2<androidx.appcompat.app.c_2> activityProvider) {
    return new GoogleSignInClientProvider(activityProvider);
  }

  public static com.google.android.gms.auth.api.signin.b_2 provideGoogleSignInClient(androidx.appcompat.app.c_2 activity) {
    return h_2.e(SettingsModule.INSTANCE.provideGoogleSignInClient(activity));
  }
}
