/*
 * Tests reading the alcohol self-exclusion state. One test covers the repository's failure path
 * over the network; the others cover how ExclusionMapper turns API responses into InclusionStatus
 * values. The network test builds a Retrofit ExclusionsService against a stub on a free port
 * without signing in, and expects the 401 status inside a Result2.Failure. The mapper tests call
 * the shared mapper directly and use no network.
 */
package exclusions.data

import android.app.Application
import app.config.Country
import app.connection.InclusionStatus
import app.connection.NetworkError
import app.coroutines.CoroutineContexts
import app.exclusions.DateFormatter
import app.exclusions.ErrorMapper
import app.exclusions.ExclusionMapper
import com.privomex.exclusions.data.model.ApiAlcoholSelfExclusionState
import com.privomex.exclusions.data.model.ApiExclusionsResponse
import com.privomex.exclusions.data.model.ApiExclusionsResponse.ApiExclusion
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Under Robolectric: a failing coroutine call makes kotlinx load android.os.Build, which outside the
// sandbox fails for good in this JVM and breaks the Robolectric tests that follow.
/** The alcohol self-exclusion state the settings show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExclusionsRepositoryTest {

    /**
     * A single mapper with a DateFormatter serves both the repository and the direct mapping
     * tests.
     */
    private val mapper = ExclusionMapper(DateFormatter())

    @Test
    fun withoutASignedInUserTheStateCannotBeReadAndTheHttpStatusComesBack() = runBlocking {
        // Port 0 lets the system choose a free port, which baseUrl() then reports. The finally
        // block stops the stub even when an assertion fails.
        val backend = BackendStub.start(0)
        try {
            val service = Retrofit.Builder()
                .baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ExclusionsService::class.java)
            val result = ExclusionsRepository(service, Country.NZ, CoroutineContexts.DEFAULT, ErrorMapper(), mapper).getExclusionsState()

            // Both casts throw if the result is not a Failure or the error is not an HttpError,
            // which fails the test.
            assertEquals(401, ((result as Result2.Failure).error as NetworkError.HttpError).code)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun onlyTheAlcoholExclusionCountsAndHavingNoneMeansNothingWasChosen() {
        // An empty list maps to Idle. A non-alcohol exclusion, even a permanent one, maps to
        // Included, so only the alcohol entry affects the status.
        assertEquals(InclusionStatus.Idle, mapper.mapExclusionsResponse(ApiExclusionsResponse(emptyList())))
        assertEquals(
            InclusionStatus.Included,
            mapper.mapExclusionsResponse(ApiExclusionsResponse(listOf(ApiExclusion("gambling", ApiAlcoholSelfExclusionState.PermanentExclusion, null)))),
        )
    }

    @Test
    fun eachAlcoholStateShowsWithItsDateInTheDatesOwnZone() {
        // Builds an alcohol exclusion with the given state and date and maps it on its own.
        fun alcohol(state: ApiAlcoholSelfExclusionState, date: String?) = mapper.mapExclusion(ApiExclusion("alcohol", state, date))

        // 2027-06-14T00:30 at +12:00 is 2027-06-13T12:30 in UTC. The expected "14-06-2027" shows
        // the date is taken in its own offset.
        assertEquals(InclusionStatus.TemporaryExclusion("14-06-2027"), alcohol(ApiAlcoholSelfExclusionState.TemporaryExclusion, "2027-06-14T00:30:00+12:00"))
        // A date that does not parse gives an empty date string rather than a failure.
        assertEquals(InclusionStatus.InclusionRequested(""), alcohol(ApiAlcoholSelfExclusionState.InclusionRequested, "tomorrow"))
        // A permanent exclusion maps to Unavailable and an expired period maps to Pending. Neither
        // needs a date.
        assertEquals(InclusionStatus.Unavailable, alcohol(ApiAlcoholSelfExclusionState.PermanentExclusion, null))
        assertEquals(InclusionStatus.Pending, alcohol(ApiAlcoholSelfExclusionState.ExclusionPeriodExpired, null))
    }
}
