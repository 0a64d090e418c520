/*
 * Builds the b_2 value for a given activity by delegating to SettingsModule.INSTANCE, throwing
 * NullPointerException on a null result. The settings component wraps this factory in DoubleCheck,
 * so that call runs once per component.
 */
package settings.di;

import dagger.internal.Preconditions;

public final class GoogleSignInClientProvider implements dagger.internal.Factory<com.google.android.gms.auth.api.signin.b_2> {
  private final javax.inject.Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;

  public GoogleSignInClientProvider(javax.inject.Provider<androidx.appcompat.app.AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Reads the activity from the provider on each call, so the result is built from whatever
   * activity that provider returns at that moment.
   */
  @Override
  public com.google.android.gms.auth.api.signin.b_2 get() {
    return provideGoogleSignInClient(activityProvider.get());
  }

  public static GoogleSignInClientProvider create(javax.inject.Provider<androidx.appcompat.app.AppCompatActivity> activityProvider) {
    return new GoogleSignInClientProvider(activityProvider);
  }

  public static com.google.android.gms.auth.api.signin.b_2 provideGoogleSignInClient(androidx.appcompat.app.AppCompatActivity activity) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideGoogleSignInClient(activity));
  }
}
