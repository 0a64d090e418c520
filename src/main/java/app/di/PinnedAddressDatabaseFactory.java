/*
 * Supplies the PinnedConsumerAddressDatabase by passing the Application to
 * LocationDatabaseModule.providePinnedConsumerAddressDatabase. The module object is kept as a
 * field, and the Application is taken from a provider resolved anew on each get(). A null result
 * from the module stops at the null check in provide().
 */
package app.di;

import android.app.Application;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PinnedAddressDatabaseFactory implements Factory<PinnedConsumerAddressDatabase> {
  private final Provider<Application> application;

  private final LocationDatabaseModule module;

  public PinnedAddressDatabaseFactory(LocationDatabaseModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static PinnedAddressDatabaseFactory create(LocationDatabaseModule module, Provider<Application> application) {
    return new PinnedAddressDatabaseFactory(module, application);
  }

  public static PinnedConsumerAddressDatabase provide(LocationDatabaseModule module, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePinnedConsumerAddressDatabase(application));
  }

  @Override
  public PinnedConsumerAddressDatabase get() {
    return provide(this.module, this.application.get());
  }
}
