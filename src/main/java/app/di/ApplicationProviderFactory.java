/*
 * Supplies the Application by passing the ApplicationHolder from pzProvider to
 * CoreModule.provideApplication; get() resolves the provider and delegates to the static provide.
 */
package app.di;

import android.app.Application;

import environment.ApplicationHolder;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProviderFactory implements Factory<Application> {
  private final CoreModule module;

  private final Provider<ApplicationHolder> pzProvider;

  public ApplicationProviderFactory(CoreModule module, Provider<ApplicationHolder> pzProvider) {
    this.module = module;
    this.pzProvider = pzProvider;
  }

  public static ApplicationProviderFactory create(CoreModule module, Provider<ApplicationHolder> pzProvider) {
    return new ApplicationProviderFactory(module, pzProvider);
  }

  public static Application provide(CoreModule module, ApplicationHolder pzProvider) {
    // Throws NullPointerException if the module returns null, so injected code never receives a
    // null Application.
    return Preconditions.checkNotNullFromProvides(
        module.provideApplication(pzProvider));
  }

  @Override
  public Application get() {
    return provide(module, pzProvider.get());
  }
}
