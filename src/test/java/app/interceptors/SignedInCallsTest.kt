/*
 * Creates the exclusions service from the app component, so the call passes through the app's own
 * setup, and compares the backend's answer before and after signing in. Signed out, the stub
 * answers 401, which Retrofit throws as an HttpException. Signed in, it returns an empty
 * exclusions list.
 */
package app.interceptors

import com.renvalio.app.AppStartTest
import com.renvalio.app.signInAsAroha
import com.renvalio.stub.backend.BackendStub
import exclusions.data.ExclusionsService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** A call that requires the user goes out with the signed-in user's token from the app's account store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class SignedInCallsTest {

    /**
     * The service comes from the app component rather than from backend.baseUrl(), so the stub is
     * started on a fixed port instead of 0.
     */
    private val backend = BackendStub.start(9999)
    private val component = (RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication).get()
    private val exclusions = component.dispatchers.create(ExclusionsService::class.java)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aUserCallIsRefusedSignedOutAndAnsweredSignedIn() = runBlocking {
        // runCatching turns the thrown HttpException into a value so its status can be read. A
        // success or another exception type fails at the cast.
        val signedOut = runCatching { exclusions.getExclusions("nz") }.exceptionOrNull() as HttpException
        assertEquals(401, signedOut.code())

        signInAsAroha()

        assertEquals(emptyList<Any>(), exclusions.getExclusions("nz").exclusions)
    }
}
