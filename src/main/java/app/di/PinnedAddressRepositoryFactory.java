/*
 * get() resolves the PinnedConsumerAddressDatabase provider before the DAO is requested, so each
 * call through get() fetches or builds a database first. The stored LocationDatabaseModule then
 * turns it into the DAO inside the static provide(), where a null DAO raises a
 * NullPointerException.
 */
package app.di;

import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import pinnedaddress.PinnedConsumerAddressDao;

/**
 * Obtains the PinnedConsumerAddressDao from a PinnedConsumerAddressDatabase via the location database
 * module.
 */
public final class PinnedAddressRepositoryFactory implements Factory<PinnedConsumerAddressDao> {
  private final Provider<PinnedConsumerAddressDatabase> database;

  private final LocationDatabaseModule module;

  public PinnedAddressRepositoryFactory(LocationDatabaseModule module, Provider<PinnedConsumerAddressDatabase> database) {
    this.module = module;
    this.database = database;
  }

  public static PinnedAddressRepositoryFactory create(LocationDatabaseModule module, Provider<PinnedConsumerAddressDatabase> database) {
    return new PinnedAddressRepositoryFactory(module, database);
  }

  public static PinnedConsumerAddressDao provide(LocationDatabaseModule module, PinnedConsumerAddressDatabase pinnedConsumerAddressDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePinnedConsumerAddressDao(pinnedConsumerAddressDatabase));
  }

  @Override
  public PinnedConsumerAddressDao get() {
    return provide(this.module, this.database.get());
  }
}
