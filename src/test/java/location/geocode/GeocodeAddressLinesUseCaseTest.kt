/*
 * Checks that GeocodeAddressLinesUseCase turns address lines into located results through
 * GeolocationRepository and a Retrofit JetGeolocationService. A postcode sent to the stub must
 * come back as the right area with exact coordinates. A base URL where nothing answers must give a
 * Failure rather than throw. The geocode helper builds the whole chain for any base URL, with the
 * country set to NZ.
 */
package location.geocode

import android.app.Application
import app.address.AddressSource
import app.config.Country
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.domain.Location
import com.renvalio.stub.backend.BackendStub
import geolocation.GeolocationRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Under Robolectric: a failing coroutine call makes kotlinx load android.os.Build, which outside the
// sandbox fails for good in this JVM and breaks the Robolectric tests that follow.
/** Typed address lines become places on the map, through the location API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodeAddressLinesUseCaseTest {

    /**
     * Port 0 gives the stub a free port for each test instance; it is stopped after each test.
     */
    private val backend = BackendStub.start(0)
    /**
     * Auckland is passed as the reference location for the search.
     */
    private val auckland = Location(-36.8485, 174.7633)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aPostcodeFindsItsAreaWithLatitudeAndLongitudeInPlace() = runBlocking {
        // The single line "1011" is sent as a postcode, with isGlobalSearch false.
        val result = geocode(backend.baseUrl()).invoke(listOf("1011"), auckland, isGlobalSearch = false)

        // The cast throws if the call failed, and the first result is taken as the best match.
        val best = (result as Result2.Success).value.first()
        // Location is compared by exact equality, so the stub's coordinates must match to every
        // digit.
        assertEquals(Location(-36.8563, 174.7448), best.geometry.location)
        assertEquals(AddressSource.GOOGLE, best.properties.provider)
        assertTrue(best.properties.formattedAddress.orEmpty().contains("Ponsonby"))
    }

    @Test
    fun aCallThatGetsNoAnswerIsAFailure() = runBlocking {
        // Nothing is normally listening on port 1 of the loopback address, so the connection is
        // refused. The use case must report this as a Failure.
        val result = geocode("http://127.0.0.1:1/").invoke(listOf("1011"), auckland, isGlobalSearch = false)

        assertTrue(result is Result2.Failure)
    }

    private fun geocode(baseUrl: String) = GeocodeAddressLinesUseCase(
        GeolocationRepository(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(JetGeolocationService::class.java),
            Country.NZ,
        )
    )
}
