/*
 * Builds an AccountStore from nine dependencies by passing them to
 * AccountModule.INSTANCE.createAccountRepository. The constructor and create() only store the nine
 * providers. get() resolves eight of them at once, wraps the SharedPreferences provider in a Lazy,
 * and then delegates to the static provideAccountRepository, which callers can also use directly
 * with values they have already resolved. The factory keeps no AccountStore, so each get() yields
 * whatever the module returns for that call.
 */
package app.di;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import account.store.AccountKeysProvider;
import account.store.AccountStore;
import app.crashreport.CrashLogger;
import mobileservices.MobileServicesChecker;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import preferences.AppPreferences;
import usecase.ClearMigrationInfoUseCase;
import token.ParseTokenForUserDetailsUseCase;

public final class ProvideAccountRepositoryFactory implements Factory<AccountStore> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<String> stringProvider;
    private final Provider<AccountKeysProvider> keysProvider;
    private final Provider<ParseTokenForUserDetailsUseCase> parseTokenUseCaseProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<ClearMigrationInfoUseCase> clearMigrationInfoUseCaseProvider;
    private final Provider<CrashLogger> crashLoggerProvider;
    /**
     * get() never resolves this provider directly. It wraps it with DoubleCheck.lazy, so the
     * module receives a Lazy and the SharedPreferences is obtained only when that Lazy is first
     * read.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<MobileServicesChecker> mobileServicesCheckerProvider;

    /**
     * Only stores the providers. Nothing is resolved here, so building the factory creates no
     * dependencies.
     */
    public ProvideAccountRepositoryFactory(
            Provider<AccountManager> accountManagerProvider,
            Provider<String> stringProvider,
            Provider<AccountKeysProvider> keysProvider,
            Provider<ParseTokenForUserDetailsUseCase> parseTokenUseCaseProvider,
            Provider<AppPreferences> preferencesProvider,
            Provider<ClearMigrationInfoUseCase> clearMigrationInfoUseCaseProvider,
            Provider<CrashLogger> crashLoggerProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<MobileServicesChecker> mobileServicesCheckerProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.stringProvider = stringProvider;
        this.keysProvider = keysProvider;
        this.parseTokenUseCaseProvider = parseTokenUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.clearMigrationInfoUseCaseProvider = clearMigrationInfoUseCaseProvider;
        this.crashLoggerProvider = crashLoggerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.mobileServicesCheckerProvider = mobileServicesCheckerProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor. All nine provider types
     * differ, so the compiler rejects a caller that swaps two arguments instead of binding the
     * wrong provider.
     */
    public static ProvideAccountRepositoryFactory create(
            Provider<AccountManager> accountManagerProvider,
            Provider<String> stringProvider,
            Provider<AccountKeysProvider> keysProvider,
            Provider<ParseTokenForUserDetailsUseCase> parseTokenUseCaseProvider,
            Provider<AppPreferences> preferencesProvider,
            Provider<ClearMigrationInfoUseCase> clearMigrationInfoUseCaseProvider,
            Provider<CrashLogger> crashLoggerProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<MobileServicesChecker> mobileServicesCheckerProvider) {
        return new ProvideAccountRepositoryFactory(
                accountManagerProvider,
                stringProvider,
                keysProvider,
                parseTokenUseCaseProvider,
                preferencesProvider,
                clearMigrationInfoUseCaseProvider,
                crashLoggerProvider,
                sharedPreferencesProvider,
                mobileServicesCheckerProvider);
    }

    /**
     * Takes resolved dependencies, except SharedPreferences, which arrives as a Lazy, and returns
     * the module's result. checkNotNullFromProvides throws NullPointerException if
     * createAccountRepository returns null, so callers never receive a null AccountStore.
     */
    public static AccountStore provideAccountRepository(
            AccountManager accountManager,
            String string,
            AccountKeysProvider accountKeysProvider,
            ParseTokenForUserDetailsUseCase parseTokenForUserDetailsUseCase,
            AppPreferences appPreferences,
            ClearMigrationInfoUseCase clearMigrationInfoUseCase,
            CrashLogger crashLogger,
            Lazy<SharedPreferences> sharedPreferences,
            MobileServicesChecker mobileServicesChecker) {
        return Preconditions.checkNotNullFromProvides(
                AccountModule.INSTANCE.createAccountRepository(
                        accountManager,
                        string,
                        accountKeysProvider,
                        parseTokenForUserDetailsUseCase,
                        appPreferences,
                        clearMigrationInfoUseCase,
                        crashLogger,
                        sharedPreferences,
                        mobileServicesChecker));
    }

    @Override
    public AccountStore get() {
        // Java evaluates the arguments left to right, so the providers are called in parameter
        // order, and one that throws stops the build before the module is reached.
        // DoubleCheck.lazy creates a new Lazy on each get(), so its caching of SharedPreferences
        // lasts only for that one AccountStore.
        return provideAccountRepository(
                accountManagerProvider.get(),
                stringProvider.get(),
                keysProvider.get(),
                parseTokenUseCaseProvider.get(),
                preferencesProvider.get(),
                clearMigrationInfoUseCaseProvider.get(),
                crashLoggerProvider.get(),
                DoubleCheck.lazy(sharedPreferencesProvider),
                mobileServicesCheckerProvider.get());
    }
}
