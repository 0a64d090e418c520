/*
 * Persists a single signed-in account in SharedPreferences: user name, login type, tokens, refresh
 * deadline and profile fields decoded from the auth token. addAccount picks a save routine by
 * credential type. Each routine writes the user name and login type, then saveTokens stores the
 * tokens and copies the parsed profile fields; some routines also write legacy auth-type entries.
 * getAccount and getUser treat the presence of the user-name key as the sign that an account
 * exists. Each suspend mutator runs through runAndEmitUpdate, which emits on accountChanges once
 * its block returns, so collectors of getAccountChanges see additions, token updates, forced
 * expiry and removal.
 */
package account.store

import android.content.SharedPreferences
import androidx.core.content.edit
import app.crashreport.CrashLogger
import app.crashreport.logLazy
import auth.result.AuthProvider
import auth.result.AuthResult
import auth.result.Credentials
import auth.result.LegacyLoginType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import result.Result2
import preferences.AppPreferences
import time.formatting.TimeProvider
import token.ParseTokenForUserDetailsUseCase
import user.AuthState
import usecase.ClearMigrationInfoUseCase

/**
 * Implements AccountStore and, by delegating to a lambda, also serves as a () -> String that
 * returns a fixed tag; logError passes the same text as its log tag.
 */
@Suppress("FunctionName", "NamedArguments")
public class SharedPrefsAccountStore(
    private val sharedPreferences: SharedPreferences,
    private val preferences: AppPreferences,
    private val timeProvider: TimeProvider,
    private val parseTokenForUserDetailsUseCase: ParseTokenForUserDetailsUseCase,
    private val clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
    private val crashLogger: CrashLogger,
) : AccountStore, () -> String by { "MercedesAccountStore" } {

    // Carries a Unit after each account mutation. It has no replay, so a collector that subscribes
    // later never sees earlier changes. emit waits for the current subscribers, so a mutator
    // suspends until every active collector has received the event.
    private val accountChanges = MutableSharedFlow<Unit>()

    override suspend fun forceTokenExpiry() {
        // Only the refresh date is removed, so getAccount reports refreshTime 0L while the tokens
        // stay stored; any comparison of that time with the clock then finds the token already due
        // for refresh.
        runAndEmitUpdate {
            sharedPreferences.edit {
                remove(SP_REFRESH_DATE_KEY)
            }
        }
    }

    override fun getAuthToken(): String? {
        return sharedPreferences.getStringOrNull(SP_AUTH_TOKEN_KEY)
    }

    // An account counts as present only when the user-name key exists. userId, globalId and email
    // must then also be stored; if one is missing, error throws IllegalStateException, which is
    // logged and turned into null. The other strings may be null, and the three flags default to
    // false.
    override fun getUser(): AuthState? = if (sharedPreferences.contains(SP_USER_NAME_KEY)) {
        try {
            AuthState(
                userId = sharedPreferences.getStringOrNull(SP_USER_ID_KEY)
                    ?: error("User ID not found"),
                globalId = sharedPreferences.getStringOrNull(SP_GLOBAL_ID_KEY)
                    ?: error("Global ID not found"),
                email = sharedPreferences.getStringOrNull(SP_EMAIL_KEY)
                    ?: error("Email not found"),
                givenName = sharedPreferences.getStringOrNull(SP_GIVEN_NAME_KEY),
                firstName = sharedPreferences.getStringOrNull(SP_FIRST_NAME_KEY),
                surname = sharedPreferences.getStringOrNull(SP_SURNAME_KEY),
                phoneNumber = sharedPreferences.getStringOrNull(SP_PHONE_NUMBER_KEY),
                dateOfBirth = sharedPreferences.getStringOrNull(SP_DATE_OF_BIRTH_KEY),
                tempUser = sharedPreferences.getBoolean(SP_TEMP_USER_KEY, false),
                lanraLiaUser = sharedPreferences.getBoolean(SP_LANRALIA_USER_KEY, false),
                isAlcoholExcluded = sharedPreferences.getBoolean(SP_IS_ALCOHOL_EXCLUDED_KEY, false)
            )
        } catch (e: IllegalStateException) {
            crashLogger.logException(e)
            null
        }
    } else {
        null
    }

    // Refreshes only the tokens and profile fields; the user name, login type and legacy auth keys
    // keep their earlier values.
    override suspend fun updateAccount(authSuccess: AuthResult.Success) {
        runAndEmitUpdate {
            saveTokens(
                authSuccess.token,
                authSuccess.refreshToken,
                authSuccess.expiresIn
            )
        }
    }

    // The stored login type must equal a rawType exactly. When no type was stored, getAccount
    // supplies an empty string, which falls through to inference unless some rawType is itself
    // empty.
    override fun resolveLoginType(accountInfo: AccountStore.AccountInfo): AccountStore.LoginType =
        AccountStore.LoginType.values().find { loginType -> loginType.rawType == accountInfo.loginType }
            ?: inferLoginType(accountInfo)

    // Falls back to the user name and the legacy credentials type when the stored login type is unknown.
    private fun inferLoginType(accountInfo: AccountStore.AccountInfo): AccountStore.LoginType =
        if (accountInfo.userName != "Google" && accountInfo.userName != "Facebook") {
            // Example: user name "Google" gives SOCIAL at once. A native user name with the FB
            // credentials type in preferences gives SOCIAL. The JE type, any other value or no
            // value gives NATIVE.
            when {
                preferences.legacyAuthType == "com.renvalio.app.authentication.credentials.FBCredentials" ->
                    AccountStore.LoginType.SOCIAL
                preferences.legacyAuthType == "com.renvalio.app.authentication.credentials.JECredentials" ->
                    AccountStore.LoginType.NATIVE
                else -> AccountStore.LoginType.NATIVE
            }
        } else {
            AccountStore.LoginType.SOCIAL
        }

    private fun saveSocialAccount(loginMethod: AuthProvider, authSuccess: AuthResult.Success) {
        // Google and Facebook get fixed user names, which inferLoginType later recognises as
        // social; Guest uses the provider's own value.
        val userName = when (loginMethod) {
            AuthProvider.Google -> "Google"
            AuthProvider.Facebook -> "Facebook"
            AuthProvider.Guest -> loginMethod.value
        }

        sharedPreferences.edit {
            putString(SP_USER_NAME_KEY, userName)
            putString(SP_LOGIN_TYPE_KEY, AccountStore.LoginType.SOCIAL.rawType)
        }

        // Runs after the user name and login type are written. The androidx edit block applies
        // asynchronously but updates the in-memory map at once, so reads that follow see the new
        // values.
        saveTokens(
            authSuccess.token,
            authSuccess.refreshToken,
            authSuccess.expiresIn
        )

        // Also records the legacy auth entry and the legacy credentials type for this provider.
        saveLegacyAuthType(loginMethod)
    }

    private fun saveGuestAccount(loginMethod: AuthProvider, authSuccess: AuthResult.Success) {
        sharedPreferences.edit {
            putString(SP_USER_NAME_KEY, loginMethod.value)
            putString(SP_LOGIN_TYPE_KEY, AccountStore.LoginType.GUEST.rawType)
        }

        saveTokens(
            authSuccess.token,
            authSuccess.refreshToken,
            authSuccess.expiresIn
        )

        saveLegacyAuthType(loginMethod)
    }

    private fun saveNativeAccount(username: String, authSuccess: AuthResult.Success) {
        sharedPreferences.edit {
            putString(SP_USER_NAME_KEY, username)
            putString(SP_LOGIN_TYPE_KEY, AccountStore.LoginType.NATIVE.rawType)
        }

        saveTokens(
            authSuccess.token,
            authSuccess.refreshToken,
            authSuccess.expiresIn
        )

        saveLegacyJeAuth()
    }

    // Legacy logins map LEGACY_NATIVE to a fixed user name with NATIVE type, and Facebook and
    // Google to their provider names with SOCIAL type; no legacy auth-type entry is written here.
    private fun saveLegacyAccount(loginType: LegacyLoginType, authSuccess: AuthResult.Success) {
        val userName = when (loginType) {
            LegacyLoginType.LEGACY_NATIVE -> "Example Foods"
            LegacyLoginType.LEGACY_FACEBOOK -> "Facebook"
            LegacyLoginType.LEGACY_GOOGLE -> "Google"
        }
        val suppliedLoginType = when (loginType) {
            LegacyLoginType.LEGACY_NATIVE -> AccountStore.LoginType.NATIVE
            LegacyLoginType.LEGACY_FACEBOOK,
            LegacyLoginType.LEGACY_GOOGLE,
            -> AccountStore.LoginType.SOCIAL
        }

        sharedPreferences.edit {
            putString(SP_USER_NAME_KEY, userName)
            putString(SP_LOGIN_TYPE_KEY, suppliedLoginType.rawType)
        }

        saveTokens(
            authSuccess.token,
            authSuccess.refreshToken,
            authSuccess.expiresIn
        )
    }

    // Stores a fixed user name with GUEST type and writes no legacy auth keys.
    private fun saveTakeawayGuestAccount(authSuccess: AuthResult.Success) {
        sharedPreferences.edit {
            putString(SP_USER_NAME_KEY, "Example Foods")
            putString(SP_LOGIN_TYPE_KEY, AccountStore.LoginType.GUEST.rawType)
        }

        saveTokens(
            authSuccess.token,
            authSuccess.refreshToken,
            authSuccess.expiresIn
        )
    }

    private fun saveLegacyAuthType(loginMethod: AuthProvider) {
        // For Google the type is null. SharedPreferences treats putString with null as a remove,
        // so any earlier auth type is deleted.
        val legacyAuthType = when (loginMethod) {
            AuthProvider.Google -> null
            AuthProvider.Facebook -> "com.renvalio.app.authentication.credentials.FBCredentials"
            AuthProvider.Guest -> loginMethod.value
        }

        sharedPreferences.edit {
            putString(SP_LEGACY_AUTH_KEY, SP_LEGACY_AUTH_VALUE)
            putString(SP_AUTH_TYPE_KEY, legacyAuthType)
        }
    }

    private fun saveLegacyJeAuth() {
        sharedPreferences.edit {
            putString(SP_LEGACY_AUTH_KEY, SP_LEGACY_AUTH_VALUE)
            putString(SP_AUTH_TYPE_KEY, "com.renvalio.app.authentication.credentials.JECredentials")
        }
    }

    // Clears migration info for the five listed credential kinds. The LoginCredentials subtypes
    // handled in addAccount fall into else and leave it untouched.
    private suspend fun clearMigrationInfoIfNeeded(success: AuthResult.Success) {
        when (success.credentials) {
            is Credentials.TokenCredentials,
            is Credentials.ExchangeCredentials,
            is Credentials.SocialTokenCredentials,
            is Credentials.ExternalCredentials,
            is Credentials.LegacyCredentials,
            -> {
                clearMigrationInfoUseCase()
            }

            else -> {}
        }
    }

    private fun saveTokens(authToken: String, refreshToken: String, expiresIn: Long) {
        // expiresIn is in seconds and is converted to milliseconds before it is added to the
        // current time; for expiresIn 3600, the stored deadline is now plus 3,600,000.
        val authRefreshTime = timeProvider.now() + TimeUnit.SECONDS.toMillis(expiresIn)
        sharedPreferences.edit {
            putString(SP_AUTH_TOKEN_KEY, authToken)
            putString(SP_REFRESH_TOKEN_KEY, refreshToken)
            putLong(SP_REFRESH_DATE_KEY, authRefreshTime)
        }

        // The tokens are written before parsing. On a parse failure the new tokens stay, while the
        // profile fields keep their earlier values; for a fresh account they stay absent, so
        // getUser returns null.
        when (val result = parseTokenForUserDetailsUseCase(authToken)) {
            is Result2.Failure -> logLazy { "Failed to parse the token and landed in an inappropriate state. Errors have been logged by parser." }
            is Result2.Success -> {
                val authState = result.value
                sharedPreferences.edit {
                    putString(SP_GIVEN_NAME_KEY, authState.givenName)
                    putString(SP_FIRST_NAME_KEY, authState.firstName)
                    putString(SP_SURNAME_KEY, authState.surname)
                    putString(SP_PHONE_NUMBER_KEY, authState.phoneNumber)
                    putString(SP_DATE_OF_BIRTH_KEY, authState.dateOfBirth)
                    putString(SP_EMAIL_KEY, authState.email)
                    putString(SP_USER_ID_KEY, authState.userId)
                    putString(SP_GLOBAL_ID_KEY, authState.globalId)
                    putBoolean(SP_TEMP_USER_KEY, authState.tempUser)
                    putBoolean(SP_LANRALIA_USER_KEY, authState.lanraLiaUser)
                    putBoolean(SP_IS_ALCOHOL_EXCLUDED_KEY, authState.isAlcoholExcluded)
                }
            }
        }
    }

    // Missing fields become empty strings or 0L rather than null, so callers cannot tell an absent
    // token from an empty one.
    override fun getAccount(): AccountStore.AccountInfo? = if (sharedPreferences.contains(SP_USER_NAME_KEY)) {
        AccountStore.AccountInfo(
            userName = sharedPreferences.getStringOrNull(SP_USER_NAME_KEY).orEmpty(),
            authToken = sharedPreferences.getStringOrNull(SP_AUTH_TOKEN_KEY).orEmpty(),
            refreshToken = sharedPreferences.getStringOrNull(SP_REFRESH_TOKEN_KEY).orEmpty(),
            refreshTime = sharedPreferences.getLongOrNull(SP_REFRESH_DATE_KEY) ?: 0L,
            loginType = sharedPreferences.getStringOrNull(SP_LOGIN_TYPE_KEY).orEmpty()
        )
    } else {
        null
    }

    override suspend fun removeAccount(): Result2<Throwable, Unit> {
        return runAndEmitUpdate {
            // Uses a plain editor rather than the edit extension, so that commit can report
            // success. The legacy auth entry and the auth type keys are not in this list, so they
            // survive removal.
            val editor = sharedPreferences.edit().apply {
                remove(SP_USER_NAME_KEY)
                remove(SP_LOGIN_TYPE_KEY)
                remove(SP_AUTH_TOKEN_KEY)
                remove(SP_REFRESH_TOKEN_KEY)
                remove(SP_REFRESH_DATE_KEY)
                remove(SP_GIVEN_NAME_KEY)
                remove(SP_FIRST_NAME_KEY)
                remove(SP_SURNAME_KEY)
                remove(SP_PHONE_NUMBER_KEY)
                remove(SP_DATE_OF_BIRTH_KEY)
                remove(SP_EMAIL_KEY)
                remove(SP_USER_ID_KEY)
                remove(SP_GLOBAL_ID_KEY)
                remove(SP_TEMP_USER_KEY)
                remove(SP_LANRALIA_USER_KEY)
                remove(SP_IS_ALCOHOL_EXCLUDED_KEY)
            }

            // Synchronous (disk io)
            if (editor.commit()) {
                // Migration info is cleared only after the commit succeeds. On failure the error
                // goes to the crash logger and is returned as a Failure. In both cases
                // runAndEmitUpdate still emits.
                logLazy { "Account removed successfully" }
                clearMigrationInfoUseCase()
                Result2.Success(Unit)
            } else {
                IllegalStateException("Tried removing a valid account but failed.")
                    .also { logError(it, it.message) }
                    .let { Result2.Failure(it) }
            }
        }
    }

    override suspend fun addAccount(authSuccess: AuthResult.Success): Unit = runAndEmitUpdate {
        // Migration info is cleared before any preference is written, so it is already gone if
        // saving fails later.
        clearMigrationInfoIfNeeded(authSuccess)
        // Token, Exchange and Legacy credentials are saved as native with their username,
        // SocialToken as social and External as guest. The two LoginCredentials subtypes use the
        // legacy routine and the fixed-name guest routine. Any other type throws, which skips the
        // change emission.
        @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
        when (val credentialType = authSuccess.credentials) {
            is Credentials.TokenCredentials -> saveNativeAccount(credentialType.username, authSuccess)
            is Credentials.ExchangeCredentials -> saveNativeAccount(credentialType.username, authSuccess)
            is Credentials.SocialTokenCredentials -> saveSocialAccount(credentialType.provider, authSuccess)
            is Credentials.ExternalCredentials -> saveGuestAccount(credentialType.provider, authSuccess)
            is Credentials.LegacyCredentials -> saveNativeAccount(credentialType.username, authSuccess)
            is Credentials.LoginCredentials.NativeCredentials -> saveLegacyAccount(credentialType.loginType, authSuccess)
            is Credentials.LoginCredentials.LoginCredentials -> saveTakeawayGuestAccount(authSuccess)
            else -> throw IllegalArgumentException("addAccount can only be called with Login Credentials")
        }
    }

    override fun getAccountChanges(): Flow<Unit> = accountChanges

    private fun logError(throwable: Throwable, message: String?) {
        with(crashLogger) {
            logMessage("MercedesAccountStore", message)
            logException(throwable)
        }
    }

    // The event is emitted only when block returns normally; if block throws, the exception
    // propagates and no change is emitted.
    private suspend fun <T> runAndEmitUpdate(block: suspend () -> T): T {
        return block().also {
            accountChanges.emit(Unit)
        }
    }

    // contains is checked first because getLong needs a default, and with a default a stored 0 and
    // a missing key would look the same.
    private fun SharedPreferences.getLongOrNull(key: String): Long? =
        if (contains(key)) getLong(key, 0L) else null

    private fun SharedPreferences.getStringOrNull(key: String): String? = getString(key, null)

    companion object {
        private const val SP_USER_NAME_KEY = "userName"
        private const val SP_LOGIN_TYPE_KEY = "loginType"
        private const val SP_AUTH_TOKEN_KEY = "authToken"
        private const val SP_REFRESH_TOKEN_KEY = "refreshToken"
        private const val SP_REFRESH_DATE_KEY = "authRefreshTime"
        private const val SP_GIVEN_NAME_KEY = "givenName"
        private const val SP_FIRST_NAME_KEY = "firstName"
        private const val SP_SURNAME_KEY = "surname"
        private const val SP_PHONE_NUMBER_KEY = "phoneNumber"
        private const val SP_DATE_OF_BIRTH_KEY = "dateOfBirth"
        private const val SP_EMAIL_KEY = "email"
        private const val SP_USER_ID_KEY = "userId"
        private const val SP_GLOBAL_ID_KEY = "globalId"
        private const val SP_TEMP_USER_KEY = "tempUser"
        private const val SP_LANRALIA_USER_KEY = "lanraLiaUser"
        private const val SP_IS_ALCOHOL_EXCLUDED_KEY = "isAlcoholExcluded"
        private const val SP_AUTH_TYPE_KEY = "uk.legacy.auth.type"
        private const val SP_LEGACY_AUTH_KEY = "global.auth"
        // The key and the value hold the same text, so this entry stores its own key name as its
        // value.
        private const val SP_LEGACY_AUTH_VALUE = "global.auth"
    }
}
