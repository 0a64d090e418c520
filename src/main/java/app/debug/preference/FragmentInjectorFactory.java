/*
 * Builds MigrationDataPreference instances in two stages. First the constructor receives only the
 * fragment. Then the migration data provider, the token migration status store and the
 * RestartDispatcher are set on the new object through CategoryResolver. get() performs both
 * stages, querying the fragment provider first and the other three providers in field order.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import migration.MigrationDataProvider;
import migration.TokenMigrationStatusDataStore;
import javax.inject.Provider;
import restart.RestartDispatcher;
import dagger.internal.Factory;

public final class FragmentInjectorFactory implements Factory<MigrationDataPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<MigrationDataProvider> migrationDataProviderProvider;

  private final Provider<TokenMigrationStatusDataStore> tokenMigrationStatusProvider;

  private final Provider<RestartDispatcher> syncProvider;

  public FragmentInjectorFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<MigrationDataProvider> migrationDataProviderProvider,
      Provider<TokenMigrationStatusDataStore> tokenMigrationStatusProvider,
      Provider<RestartDispatcher> syncProvider) {
    this.fragmentProvider = fragmentProvider;
    this.migrationDataProviderProvider = migrationDataProviderProvider;
    this.tokenMigrationStatusProvider = tokenMigrationStatusProvider;
    this.syncProvider = syncProvider;
  }

  public static FragmentInjectorFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<MigrationDataProvider> migrationDataProviderProvider,
      Provider<TokenMigrationStatusDataStore> tokenMigrationStatusProvider,
      Provider<RestartDispatcher> syncProvider) {
    return new FragmentInjectorFactory(fragmentProvider, migrationDataProviderProvider, tokenMigrationStatusProvider, syncProvider);
  }

  /**
   * Returns a preference with only the fragment set. A caller that uses this method directly
   * instead of get() must still run the three CategoryResolver injections itself.
   */
  public static MigrationDataPreference newInstance(PreferenceFragmentCompat fragment) {
    return new MigrationDataPreference(fragment);
  }

  @Override
  public MigrationDataPreference get() {
    MigrationDataPreference instance = newInstance(fragmentProvider.get());
    // Remaining dependencies are injected into the instance after construction.
    CategoryResolver.injectMigrationDataProvider(instance, migrationDataProviderProvider.get());
    // Each injected value is fetched from its provider only at this point, after construction. If
    // any provider throws, the exception propagates and the partly injected preference is never
    // returned.
    CategoryResolver.injectTokenMigrationStatusDataStore(instance, tokenMigrationStatusProvider.get());
    CategoryResolver.injectRestartDispatcher(instance, syncProvider.get());
    return instance;
  }
}
