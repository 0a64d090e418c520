package app.debug.preference;

import android.accounts.AccountManager;

import androidx.preference.PreferenceFragmentCompat;

import account.AccountStore;
import ms0.a_2;
import app.util.ToastFactory;
import xp0.e_2;

/**
 * Builds a new InvalidateTokenPreference on each get() from five fields that are set once in the
 * constructor.
 */
public final class FragmentAccountFactory implements e_2<InvalidateTokenPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<String> accountTypeProvider;

  private final a_2<AccountStore> settingsProvider;

  private final a_2<ToastFactory> clientProvider;

  public FragmentAccountFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<AccountManager> accountManagerProvider, a_2<String> accountTypeProvider,
      a_2<AccountStore> settingsProvider, a_2<ToastFactory> clientProvider) {
    this.fragmentProvider = fragmentProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.settingsProvider = settingsProvider;
    this.clientProvider = clientProvider;
  }

  public static FragmentAccountFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<String> accountTypeProvider, a_2<AccountStore> settingsProvider,
      a_2<ToastFactory> clientProvider) {
    return new FragmentAccountFactory(fragmentProvider, accountManagerProvider, accountTypeProvider, settingsProvider, clientProvider);
  }

  /**
   * Arguments reach the constructor in this order. accountType is a plain String, so the compiler
   * would not catch it being swapped with another String.
   */
  public static InvalidateTokenPreference newInstance(
      PreferenceFragmentCompat fragment,
      AccountManager accountManager, String accountType, AccountStore settings,
      ToastFactory client) {
    return new InvalidateTokenPreference(fragment, accountManager, accountType, settings, client);
  }

  @Override
  public InvalidateTokenPreference get() {
    // Fetches run fragment first and client last. Each call builds a separate instance.
    return newInstance(fragmentProvider.get(), accountManagerProvider.get(), accountTypeProvider.get(), settingsProvider.get(), clientProvider.get());
  }
}
