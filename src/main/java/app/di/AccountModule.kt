/*
 * Supplies the account objects: the system AccountManager, an account type read from a string
 * resource, a keys provider built from the two token key names, and an AccountStore picked by
 * whether mobile services are present. The manager, account type and keys provider are used only
 * by the AccountManager-backed store. The SharedPreferences-backed store takes the lazily supplied
 * preferences instead.
 */
package app.di

import account.R
import account.store.AccountKeysProvider
import account.store.AccountStore
import account.store.AndroidAccountStore
import account.store.AuthTokenKeyNameTalleVik
import account.store.RefreshTokenKeyNameTalleVik
import account.store.SharedPrefsAccountStore
import android.accounts.AccountManager
import android.app.Application
import android.content.SharedPreferences
import app.config.AppInfo
import app.config.Country
import app.crashreport.CrashLogger
import dagger.Lazy
import mobileservices.MobileServicesChecker
import preferences.AppPreferences
import token.ParseTokenForUserDetailsUseCase
import time.formatting.TimeProvider
import usecase.ClearMigrationInfoUseCase

object AccountModule {
    fun createAccountKeysProvider(
        appInfo: AppInfo,
        countryCode: Country,
        authTokenKeyNameTalleVik: AuthTokenKeyNameTalleVik,
        refreshTokenKeyNameTalleVik: RefreshTokenKeyNameTalleVik
    ): AccountKeysProvider {
        return AccountKeysProvider(
            authTokenKeyNameTalleVik,
            refreshTokenKeyNameTalleVik
        )
    }

    fun provideAccountManager(application: Application): AccountManager {
        return AccountManager.get(application)
    }

    /**
     * The account type comes from the R.string.account_type resource and is passed, together with
     * the manager, to the AccountManager-backed store.
     */
    fun provideAccountType(application: Application): String {
        return application.getString(R.string.account_type)
    }

    fun createAccountRepository(
        accountManager: AccountManager,
        accountType: String,
        accountKeysProvider: AccountKeysProvider,
        parseTokenForUserDetailsUseCase: ParseTokenForUserDetailsUseCase,
        renvaLioPreferences: AppPreferences,
        clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
        crashLogger: CrashLogger,
        sharedPreferences: Lazy<SharedPreferences>,
        mobileServicesChecker: MobileServicesChecker
    ): AccountStore {
        // Lazy.get() is called only on this branch, so the SharedPreferences instance is created
        // only when mobile services are reported present. Each branch builds its own new
        // TimeProvider.
        return if (mobileServicesChecker.hasMobileServices()) {
            SharedPrefsAccountStore(
                sharedPreferences.get(),
                renvaLioPreferences,
                TimeProvider(),
                parseTokenForUserDetailsUseCase,
                clearMigrationInfoUseCase,
                crashLogger
            )
        } else {

            // Without mobile services the store works through accountManager under accountType,
            // using the key names held by accountKeysProvider.
            AndroidAccountStore(
                accountManager,
                accountType,
                accountKeysProvider,
                TimeProvider(),
                parseTokenForUserDetailsUseCase,
                renvaLioPreferences,
                clearMigrationInfoUseCase,
                crashLogger
            )
        }
    }

}
