package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import migration.MigrationDataProvider;
import migration.TokenMigrationStatusDataStore;
import ms0.a_2;
import restart.RestartDispatcher;
import xp0.e_2;

/**
 * Builds a MigrationDataPreference from the fragment alone. It then passes three more dependencies
 * to it before returning it.
 */
public final class FragmentInjectorFactory implements e_2<MigrationDataPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<MigrationDataProvider> migrationDataProviderProvider;

  private final a_2<TokenMigrationStatusDataStore> tokenMigrationStatusProvider;

  private final a_2<RestartDispatcher> syncProvider;

  public FragmentInjectorFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<MigrationDataProvider> migrationDataProviderProvider,
      a_2<TokenMigrationStatusDataStore> tokenMigrationStatusProvider,
      a_2<RestartDispatcher> syncProvider) {
    this.fragmentProvider = fragmentProvider;
    this.migrationDataProviderProvider = migrationDataProviderProvider;
    this.tokenMigrationStatusProvider = tokenMigrationStatusProvider;
    this.syncProvider = syncProvider;
  }

  public static FragmentInjectorFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<MigrationDataProvider> migrationDataProviderProvider,
      a_2<TokenMigrationStatusDataStore> tokenMigrationStatusProvider,
      a_2<RestartDispatcher> syncProvider) {
    return new FragmentInjectorFactory(fragmentProvider, migrationDataProviderProvider, tokenMigrationStatusProvider, syncProvider);
  }

  /**
   * Takes only the fragment. The migration data provider, token migration status store and restart
   * dispatcher reach the instance only through get(), not through this method.
   */
  public static MigrationDataPreference newInstance(PreferenceFragmentCompat fragment) {
    return new MigrationDataPreference(fragment);
  }

  @Override
  public MigrationDataPreference get() {
    // The instance must exist before the three inject calls, since each one takes it as its first
    // argument. Returning it any earlier would hand out an instance that has not yet been given
    // those dependencies.
    MigrationDataPreference instance = newInstance(fragmentProvider.get());
    // Remaining dependencies are injected into the instance after construction.
    CategoryResolver.injectMigrationDataProvider(instance, migrationDataProviderProvider.get());
    CategoryResolver.injectTokenMigrationStatusDataStore(instance, tokenMigrationStatusProvider.get());
    CategoryResolver.injectRestartDispatcher(instance, syncProvider.get());
    return instance;
  }
}
