/*
 * Checks that an enable of optional tracking decides the final state when it overlaps an earlier
 * disable whose consent read finishes last. Two CompletableDeferreds fix the order of the race.
 * One signals that the disable has reached its consent read. The other holds that read open until
 * the enable has already turned tracking on. The manager runs on its own Default-dispatcher scope,
 * so the test cannot join its work. Instead it waits on analyticsEnabledFlow with timeouts, then
 * pauses before the final check.
 */
package analytics

import androidx.test.core.app.ApplicationProvider
import app.snowplow.SnowplowTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvalio.app.AppStartTest
import events.AnalyticsEventBuilder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start turns optional tracking off, then on where the consent allows it (AnalyticsLibrary.init). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class OptionalTrackingTest {

    @Test
    fun theLastRequestStandsWhenAnEarlierConsentReadEndsLast() = runBlocking {
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val firebase = FirebaseAnalyticsWrapper(FirebaseAnalytics.getInstance(application))
        // The consent reads wait for feature management; the disable's first read is held until the enable is done.
        val disableReading = CompletableDeferred<Unit>()
        val featuresLoaded = CompletableDeferred<Unit>()
        // Only reads made before this is set block. Once it is true, the enable's read returns
        // "full" at once.
        var enabling = false
        val manager = OptionalTrackingManager(
            firebase,
            FirebaseTracker.getInstance(firebase),
            NoSnowplow,
            NoOpFacebookWrapper,
            CoroutineScope(SupervisorJob() + Dispatchers.Default),
            application.get().analyticsEventTracker,
            getCookiesTypeForAnalytics = {
                if (!enabling) {
                    disableReading.complete(Unit)
                    featuresLoaded.await()
                }
                "full"
            },
            setAdjustEnabled = {},
        )

        manager.disableOptionalTracking()
        // Waiting here guarantees the disable is parked inside its consent read before the enable
        // starts, so the order of the two requests is fixed.
        withTimeout(10_000) { disableReading.await() }
        enabling = true
        manager.enableOptionalTracking()
        withTimeout(10_000) { manager.analyticsEnabledFlow.first { it } }
        // Releasing the disable only after tracking is on makes its stale read end last. The 500
        // ms pause gives it time to act before the flow is checked.
        featuresLoaded.complete(Unit)
        delay(500)

        assertTrue("the earlier disable turned tracking off again", manager.analyticsEnabledFlow.value)
    }

    /**
     * Ignores every tracking call. Only getId returns a value.
     */
    private object NoSnowplow : SnowplowTracker {
        override fun getId() = "Snowplow"
        override fun trackEvent(trackingEvent: AnalyticsEventBuilder) = Unit
        override fun setUserId(userId: String?) = Unit
        override fun trackScreenView(screenName: String?, screenId: String?) = Unit
        override fun clearUserId() = Unit
        override fun trackSelfDescribing(json: in0.b_2, contexts: List<in0.b_2>) = Unit
    }
}
