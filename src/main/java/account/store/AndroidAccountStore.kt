/*
 * Keeps the app's single signed-in account in Android's AccountManager under one account type:
 * access and refresh tokens, a refresh deadline, a login type and user details parsed from the
 * access token. Every suspend method that changes the account runs inside update, which emits on
 * the shared flow once the change finishes, so observers of getAccountChanges can re-read state.
 * The add paths pick an account name and login type from the credential subtype, then share
 * addAccountWithTokens and saveAccountData. The read methods look the account up again on each
 * call through findAccount and return null when the lookup fails.
 */
package account.store

import android.accounts.Account
import android.accounts.AccountManager
import app.crashreport.CrashLogger
import app.crashreport.logLazy
import app.util.getAccountResult
import auth.result.AuthProvider
import auth.result.AuthResult
import auth.result.Credentials as Credentials2
import auth.result.LegacyLoginType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import preferences.AppPreferences
import result.Result2
import result.asFailure
import result.asSuccess
import time.formatting.TimeProvider
import token.ParseTokenForUserDetailsUseCase
import user.AuthState
import usecase.ClearMigrationInfoUseCase

/**
 * The class also implements a no-argument function type by delegation, so invoking an instance
 * returns the fixed tag string "AndroidAccountStore".
 */
class AndroidAccountStore(
    private val accountManager: AccountManager,
    private val accountType: String,
    private val accountKeysProvider: AccountKeysProvider,
    private val timeProvider: TimeProvider,
    private val parseTokenForUserDetailsUseCase: ParseTokenForUserDetailsUseCase,
    private val preferences: AppPreferences,
    private val clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
    private val crashLogger: CrashLogger,
    private val _accountUpdates: MutableSharedFlow<Unit> = MutableSharedFlow(),
) : AccountStore, () -> String by { "AndroidAccountStore" } {
    // Exposes the mutable flow as read-only, so only code in this class can emit.
    val accountUpdates: SharedFlow<Unit>
        get() = _accountUpdates

    override fun getAccountChanges(): Flow<Unit> = accountUpdates

    // Runs the block and then notifies observers that the stored account changed.
    private suspend fun <T> update(block: suspend () -> T): T {
        // The emit happens only after the block returns, so a block that throws notifies nobody.
        // With the default MutableSharedFlow there is no replay or buffer, so emit suspends until
        // current collectors take the value and is dropped when there are none.
        return block().also { _accountUpdates.emit(Unit) }
    }

    override suspend fun forceTokenExpiry() {
        // Clearing authRefreshTime makes getAccount report a refreshTime of 0L, a time already in
        // the past. When no account exists nothing is written, but observers are still notified.
        update {
            findAccount()?.let { account ->
                accountManager.setUserData(account, "authRefreshTime", null)
            }
        }
    }

    override fun getAuthToken(): String? = try {
        // AccountManager.peekAuthToken rejects a null account with IllegalArgumentException, so
        // when findAccount finds no account this returns null rather than throwing.
        accountManager.peekAuthToken(findAccount(), accountKeysProvider.accessTokenKey)
    } catch (e: IllegalArgumentException) {
        null
    }

    @Suppress("TooGenericExceptionCaught")
    override fun getUser(): AuthState? {
        // Boolean flags are stored as strings. A missing value becomes false, and any text other
        // than "true" (any case) also reads as false. Anything thrown while reading is logged and
        // turned into null.
        return findAccount()?.let { account ->
            runCatching {
                AuthState(
                    userId = accountManager.getUserData(account, "userId"),
                    globalId = accountManager.getUserData(account, "globalId"),
                    email = accountManager.getUserData(account, "email"),
                    givenName = accountManager.getUserData(account, "givenName"),
                    firstName = accountManager.getUserData(account, "firstName"),
                    surname = accountManager.getUserData(account, "surname"),
                    phoneNumber = accountManager.getUserData(account, "phoneNumber"),
                    dateOfBirth = accountManager.getUserData(account, "dateOfBirth"),
                    tempUser = accountManager.getUserData(account, "tempUser")?.toBoolean() ?: false,
                    lanraLiaUser = accountManager.getUserData(account, "lanraLiaUser")?.toBoolean() ?: false,
                    isAlcoholExcluded = accountManager.getUserData(account, "isAlcoholExcluded")?.toBoolean()
                        ?: false
                )
            }.onFailure {
                crashLogger.logException(it)
            }.getOrNull()
        }
    }

    override suspend fun updateAccount(success: AuthResult.Success) {
        update {
            // If no account exists, the failure is only logged and no tokens are saved, but update
            // still emits.
            findAccount()?.let { account ->
                saveAccountData(
                    accountManager = accountManager,
                    account = account,
                    accessToken = success.token,
                    refreshToken = success.refreshToken,
                    expiresIn = success.expiresIn
                )
            } ?: crashLogger.logException(IllegalStateException("Tried to update an account that wasn't there"))
        }
    }

    // An exact match between the stored loginType string and a LoginType's rawType wins.
    // Otherwise, for example with an empty loginType from getAccount, the type is inferred.
    override fun resolveLoginType(accountInfo: AccountStore.AccountInfo): AccountStore.LoginType =
        AccountStore.LoginType.values().firstOrNull { it.rawType == accountInfo.loginType }
            ?: inferAccountType(accountInfo)

    // Account names written by addSocialAccount and addLegacyAccount for Google and Facebook map
    // back to SOCIAL here. A matching credentials type preference can also mark an account SOCIAL.
    // Every other case, including the second preference branch, gives NATIVE.
    private fun inferAccountType(accountInfo: AccountStore.AccountInfo): AccountStore.LoginType = when {
        accountInfo.userName == "Google" || accountInfo.userName == "Facebook" -> AccountStore.LoginType.SOCIAL
        preferences.credentialsType == "com.renvalio.app.authentication.credentials.FBCredentials" -> {
            AccountStore.LoginType.SOCIAL
        }

        preferences.credentialsType == "com.renvalio.app.authentication.credentials.JECredentials" -> {
            AccountStore.LoginType.NATIVE
        }

        else -> AccountStore.LoginType.NATIVE
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun removeAccount(): Result2<Throwable, Unit> {
        return update {
            // The outer Result2 holds only exceptions thrown during lookup or removal. The inner
            // one holds the expected failures, a missing account or a false return from removal,
            // which are already logged where they arise.
            val outcome: Result2<Throwable, Result2<Throwable, Unit>> = try {
                val account = findAccount()
                val removal: Result2<Throwable, Unit> = if (account == null) {
                    IllegalStateException("Tried removing a null account").let {
                        logError(it, it.message)
                        Result2.Failure(it)
                    }
                } else {
                    // Migration info is cleared only after the platform confirms the account was
                    // removed.
                    if (removeAccountInternal(account)) {
                        logLazy { "Account removed successfully" }
                        clearMigrationInfoUseCase()
                        Result2.Success(Unit)
                    } else {
                        IllegalStateException("Tried removing a valid account but failed.").let {
                            logError(it, it.message)
                            Result2.Failure(it)
                        }
                    }
                }
                removal.asSuccess()
            } catch (e: Throwable) {
                e.asFailure()
            }
            when (outcome) {
                is Result2.Failure -> {
                    // Only thrown exceptions get this extra log line. Inner failures in the
                    // Success branch are passed through unchanged.
                    logError(outcome.value, "Failed to remove account")
                    Result2.Failure(outcome.value)
                }

                is Result2.Success -> outcome.value
            }
        }
    }

    override suspend fun addAccount(success: AuthResult.Success) {
        update {
            // This runs before the credential dispatch, so migration info is cleared even if
            // adding the account later fails. NativeCredentials and LoginCredentials do not
            // trigger it.
            clearMigrationIfNeeded(success)
            when (val credentials = success.credentials) {
                is Credentials2.SocialTokenCredentials -> {
                    addSocialAccount(credentials.provider, success)
                }

                is Credentials2.TokenCredentials -> {
                    addNativeAccount(credentials.username, success)
                }

                is Credentials2.LegacyCredentials -> {
                    addSocialAccount(credentials.provider, success)
                }

                is Credentials2.ExternalCredentials -> {
                    // Named from the provider value, but stored with GUEST as its login type.
                    addAccountFromLoginType(credentials.provider, success)
                }

                is Credentials2.ExchangeCredentials -> {
                    addNativeAccount(credentials.username, success)
                }

                is Credentials2.LoginCredentials.NativeCredentials -> {
                    addLegacyAccount(credentials.loginType, success)
                }

                is Credentials2.LoginCredentials.LoginCredentials -> {
                    addGuestAccount(success)
                }

                else -> {
                    // The exception escapes update, so observers are not notified.
                    throw IllegalArgumentException("addAccount can only be called with Login Credentials")
                }
            }
        }
    }

    private fun addAccountWithTokens(
        account: Account,
        accessToken: String,
        refreshToken: String,
        expiresIn: Long
    ) {
        // Null password and null extras; tokens and user data are written afterwards by
        // saveAccountData.
        accountManager.addAccountExplicitly(account, null, null)
        saveAccountData(
            accountManager = accountManager,
            account = account,
            accessToken = accessToken,
            refreshToken = refreshToken,
            expiresIn = expiresIn
        )
    }

    // Missing tokens and login type become empty strings, and a missing or non-numeric refresh
    // time becomes 0L.
    override fun getAccount(): AccountStore.AccountInfo? = findAccount()?.let { account ->
        AccountStore.AccountInfo(
            userName = account.name,
            authToken = accountManager.peekAuthToken(account, accountKeysProvider.accessTokenKey).orEmpty(),
            refreshToken = accountManager.peekAuthToken(account, accountKeysProvider.refreshTokenKey).orEmpty(),
            refreshTime = accountManager.getUserData(account, "authRefreshTime")
                ?.toLongOrNull() ?: 0L,
            loginType = accountManager.getUserData(account, "loginType").orEmpty()
        )
    }

    private fun addNativeAccount(name: String, success: AuthResult.Success) {
        val account = Account(name, accountType)
        addAccountWithTokens(
            account = account,
            accessToken = success.token,
            refreshToken = success.refreshToken,
            expiresIn = success.expiresIn
        )
        accountManager.storeAccount(account, AccountStore.LoginType.NATIVE)
        LogEvent.logNativeAccountAdded(account, accountManager)
    }

    private fun addLegacyAccount(loginType: LegacyLoginType, success: AuthResult.Success) {
        // The account name decides how inferAccountType classifies the account later if the stored
        // login type ever fails to match.
        val accountName = when (loginType) {
            LegacyLoginType.LEGACY_GOOGLE -> "Google"
            LegacyLoginType.LEGACY_FACEBOOK -> "Facebook"
            LegacyLoginType.LEGACY_NATIVE -> "Example Delivery"
        }
        val account = Account(accountName, accountType)
        addAccountWithTokens(
            account = account,
            accessToken = success.token,
            refreshToken = success.refreshToken,
            expiresIn = success.expiresIn
        )
        accountManager.storeAccount(
            account,
            when (loginType) {
                // Both social legacy types share one login type, and only the account name tells
                // Google from Facebook.
                LegacyLoginType.LEGACY_GOOGLE, LegacyLoginType.LEGACY_FACEBOOK -> AccountStore.LoginType.SOCIAL
                LegacyLoginType.LEGACY_NATIVE -> AccountStore.LoginType.NATIVE
            }
        )
    }

    private fun addGuestAccount(success: AuthResult.Success) {
        // Uses the same fixed name as the LEGACY_NATIVE path, but stores GUEST as the login type.
        val account = Account("Example Delivery", accountType)
        addAccountWithTokens(
            account = account,
            accessToken = success.token,
            refreshToken = success.refreshToken,
            expiresIn = success.expiresIn
        )
        accountManager.storeAccount(account, AccountStore.LoginType.GUEST)
    }

    private fun addAccountFromLoginType(provider: AuthProvider, success: AuthResult.Success) {
        val name = provider.value
        val account = Account(name, accountType)
        addAccountWithTokens(
            account = account,
            accessToken = success.token,
            refreshToken = success.refreshToken,
            expiresIn = success.expiresIn
        )

        accountManager.storeAccount(account, AccountStore.LoginType.GUEST)
        LogEvent.logSocialAccountAdded(provider, account, accountManager)
    }

    private fun addSocialAccount(provider: AuthProvider, success: AuthResult.Success) {
        val accountName = when (provider) {
            AuthProvider.Google -> "Google"
            AuthProvider.Facebook -> "Facebook"
            // For a Guest provider the raw provider value becomes the name, yet the login type is
            // still SOCIAL.
            AuthProvider.Guest -> provider.value
        }
        val account = Account(accountName, accountType)
        addAccountWithTokens(
            account = account,
            accessToken = success.token,
            refreshToken = success.refreshToken,
            expiresIn = success.expiresIn
        )
        accountManager.storeAccount(account, AccountStore.LoginType.SOCIAL)
        LogEvent.logSocialAccountAdded(provider, account, accountManager)
    }

    private fun saveAccountData(
        accountManager: AccountManager,
        account: Account,
        accessToken: String,
        refreshToken: String,
        expiresIn: Long
    ) {
        accountManager.setAuthToken(account, accountKeysProvider.accessTokenKey, accessToken)
        accountManager.setAuthToken(account, accountKeysProvider.refreshTokenKey, refreshToken)
        // The deadline is an absolute epoch time in milliseconds: at 1,000,000 ms with expiresIn
        // 3600 seconds it stores "4600000", that is 1,000,000 + 3,600,000.
        accountManager.setUserData(
            account,
            "authRefreshTime",
            (
                timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                    expiresIn
                )
                ).toString()
        )
        // The tokens and refresh time are already saved at this point. If parsing fails, the user
        // detail fields keep their earlier values, or stay unset for a new account.
        val authTokenResult = parseTokenForUserDetailsUseCase(accessToken)
        when (authTokenResult) {
            is Result2.Success -> {
                setAccountDataFromAuth(
                    accountManager,
                    account,
                    authTokenResult.value
                )
            }

            is Result2.Failure -> {
                logLazy {
                    "Failed to parse the token and landed in an inappropriate state. Errors have been logged by parser."
                }
            }
        }
    }

    private fun setAccountDataFromAuth(
        accountManager: AccountManager,
        account: Account,
        authResult: AuthState
    ) {
        // The same keys are read back one for one by getUser.
        accountManager.setUserData(account, "givenName", authResult.givenName)
        accountManager.setUserData(account, "firstName", authResult.firstName)
        accountManager.setUserData(account, "surname", authResult.surname)
        accountManager.setUserData(account, "phoneNumber", authResult.phoneNumber)
        accountManager.setUserData(account, "dateOfBirth", authResult.dateOfBirth)
        accountManager.setUserData(account, "email", authResult.email)
        accountManager.setUserData(account, "userId", authResult.userId)
        accountManager.setUserData(account, "globalId", authResult.globalId)
        // Booleans are written with toString so that getUser's toBoolean reads them back as the
        // same value.
        accountManager.setUserData(account, "tempUser", authResult.tempUser.toString())
        accountManager.setUserData(account, "lanraLiaUser", authResult.lanraLiaUser.toString())
        accountManager.setUserData(account, "isAlcoholExcluded", authResult.isAlcoholExcluded.toString())
    }

    private fun removeAccountInternal(account: Account): Boolean {
        return accountManager.removeAccountExplicitly(account)
    }

    // Any failed lookup is treated the same as having no account of this type.
    private fun findAccount(): Account? = when (val result = accountManager.getAccountResult(accountType)) {
        is Result2.Failure -> null
        is Result2.Success -> result.value
    }

    private fun logError(error: Throwable, message: String?) {
        // The message may be null, for example from an exception without one.
        crashLogger.logMessage("AndroidAccountStore", message)
        crashLogger.logException(error)
    }

    private suspend fun clearMigrationIfNeeded(successResult: AuthResult.Success) {
        val credentials = successResult.credentials
        // The same five credential types that add accounts through token-based paths. The two
        // LoginCredentials subtypes leave migration info alone here.
        if (
            credentials is Credentials2.TokenCredentials ||
            credentials is Credentials2.SocialTokenCredentials ||
            credentials is Credentials2.LegacyCredentials ||
            credentials is Credentials2.ExternalCredentials ||
            credentials is Credentials2.ExchangeCredentials
        ) {
            clearMigrationInfoUseCase()
        }
    }
}
