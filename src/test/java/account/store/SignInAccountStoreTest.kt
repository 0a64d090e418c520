/*
 * Signs in through the real authentication client against a local backend stub, then hands the
 * result to the shared-preferences account store and reads back what the store derived from it.
 * The client talks to the stub through a Retrofit service built on backend.baseUrl(). The store is
 * wired over the same Robolectric application's preferences. The first test covers the whole path:
 * authenticate, addAccount, then read the user, token, refresh time and login type, then
 * removeAccount. The second test checks only how the client maps a refused password to a result.
 */
package account.store

import android.app.Application
import android.content.Context
import app.coroutines.CoroutineContexts
import app.crashreport.NoOpCrashLogger
import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import migration.LegacyTakeawayGuestClientIdProvider
import migration.MigrationDataProvider
import migration.TokenMigrationStatusDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.formatting.TimeProvider
import token.ParseTokenForUserDetailsUseCase
import usecase.ClearMigrationInfoUseCase

/** Signing in with email and password, and the account the app keeps afterwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInAccountStoreTest {

    private val backend = BackendStub.start(0)
    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Both migration helpers given to ClearMigrationInfoUseCase receive this one preferences file.
     */
    private val migrationPreferences = application.getSharedPreferences("migration", Context.MODE_PRIVATE)

    private val client = AuthenticationServiceClient(
        Retrofit.Builder()
            .baseUrl(backend.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthenticationService::class.java),
        clientId = "consumer_android",
        clientSecret = "secret",
        coroutineContexts = CoroutineContexts.DEFAULT,
    )

    private val store = SharedPrefsAccountStore(
        application.getSharedPreferences("account", Context.MODE_PRIVATE),
        AppPreferences(application.getSharedPreferences("app", Context.MODE_PRIVATE)),
        TimeProvider(),
        ParseTokenForUserDetailsUseCase(NoOpCrashLogger),
        ClearMigrationInfoUseCase(
            TokenMigrationStatusDataStore(migrationPreferences),
            MigrationDataProvider(application),
            LegacyTakeawayGuestClientIdProvider(migrationPreferences),
        ),
        NoOpCrashLogger,
    )

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun signingInKeepsTheAccountWithTheProfileFromItsTokenUntilSignOut() = runBlocking {
        // Taken before authenticating, so any refresh time computed later from the token's
        // lifetime must be at least before + expiresIn * 1000 milliseconds. For example, an
        // expiresIn of 3600 puts that bound one hour after this instant.
        val before = System.currentTimeMillis()
        val result = client.authenticate(credentials("kiaora123")) as AuthResult.Success

        store.addAccount(result)

        // The credentials pass a null in the slot after the names, yet the user has a phone
        // number. The profile is therefore checked against what ParseTokenForUserDetailsUseCase
        // reads from the token the stub issued.
        val user = requireNotNull(store.getUser())
        assertEquals("aroha@example.co.nz", user.email)
        assertEquals("Ngata", user.surname)
        assertEquals("+64215550101", user.phoneNumber)
        val account = requireNotNull(store.getAccount())
        assertEquals(result.token, store.getAuthToken())
        assertTrue(account.refreshTime >= before + result.expiresIn * 1000)
        // An account added from an email-and-password sign-in resolves to the NATIVE login type.
        assertEquals(AccountStore.LoginType.NATIVE, store.resolveLoginType(account))

        // After removeAccount, both the user and the account read back as null.
        store.removeAccount()
        assertNull(store.getUser())
        assertNull(store.getAccount())
    }

    @Test
    fun aWrongPasswordIsInvalidCredentials() = runBlocking {
        val result = client.authenticate(credentials("wrong"))

        assertTrue(result is AuthResult.InvalidCredentials)
    }

    /**
     * Only the password varies between the tests. The stub accepts "kiaora123" and refuses "wrong"
     * as invalid credentials.
     */
    private fun credentials(password: String) =
        Credentials.TokenCredentials("Aroha", "Ngata", null, "aroha@example.co.nz", password)
}
