/*
 * Supplies InvalidateTokenPreference instances for dependency injection. Five javax.inject
 * Providers are captured when the factory is built, and each get() asks every one of them for a
 * value and passes those values unchanged to the preference's constructor. The static create
 * method is how providers are wired in; newInstance builds a preference from values already in
 * hand and skips the providers entirely.
 */
package app.debug.preference;

import android.accounts.AccountManager;

import androidx.preference.PreferenceFragmentCompat;

import account.store.AccountKeysProvider;
import javax.inject.Provider;
import app.util.ToastFactory;
import dagger.internal.Factory;

public final class FragmentAccountFactory implements Factory<InvalidateTokenPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * The account type is a bare String, so its value depends entirely on the Provider the caller
   * passes to create.
   */
  private final Provider<String> accountTypeProvider;

  private final Provider<AccountKeysProvider> settingsProvider;

  private final Provider<ToastFactory> clientProvider;

  public FragmentAccountFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<AccountManager> accountManagerProvider, Provider<String> accountTypeProvider,
      Provider<AccountKeysProvider> settingsProvider, Provider<ToastFactory> clientProvider) {
    this.fragmentProvider = fragmentProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.settingsProvider = settingsProvider;
    this.clientProvider = clientProvider;
  }

  public static FragmentAccountFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<String> accountTypeProvider, Provider<AccountKeysProvider> settingsProvider,
      Provider<ToastFactory> clientProvider) {
    return new FragmentAccountFactory(fragmentProvider, accountManagerProvider, accountTypeProvider, settingsProvider, clientProvider);
  }

  public static InvalidateTokenPreference newInstance(
      PreferenceFragmentCompat fragment,
      AccountManager accountManager, String accountType, AccountKeysProvider settings,
      ToastFactory client) {
    return new InvalidateTokenPreference(fragment, accountManager, accountType, settings, client);
  }

  @Override
  public InvalidateTokenPreference get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, once
    // each per call, and every call constructs a new preference; nothing is cached between calls.
    return newInstance(fragmentProvider.get(), accountManagerProvider.get(), accountTypeProvider.get(), settingsProvider.get(), clientProvider.get());
  }
}
