/*
 * Builds the checker from a build date written as dd-MM-yyyy some days before today, a feature
 * object over test flags, and one AppPreferences file that records when prompts and checks last
 * ran. With the remote feature off, the thresholds are 60 days to recommend and 90 to force. With
 * it on, remote integers replace them, and a negative one falls back to the default. Recording a
 * check through the preferences hides the matching prompt on the next call.
 */
package app.status

import android.app.Application
import android.content.Context
import app.featureflags.BuildDateVersionCheckFeature
import app.featureflags.testFeatures
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences

/** The ageing build's update prompts: recommended from one age, forced from another, the recommendation at most weekly. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildDateVersionCheckerTest {

    private val preferences = AppPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE)
    )

    @Test
    fun withTheFeatureOffARecommendationShowsFrom60DaysOnceAWeekAndAnUpdateIsForcedFrom90() {
        assertFalse(checker(daysOld = 59).shouldRecommendUpdate())
        // 59 and 89 days are each one day short of their threshold.
        assertFalse(checker(daysOld = 89).shouldForceUpdate())

        val recommending = checker(daysOld = 60)
        assertTrue(recommending.shouldShowRecommendUpdate())
        recommending.recordPromptCheck()
        // Once recordPromptCheck has run, the weekly recommendation is not shown again the same
        // day.
        assertFalse(recommending.shouldShowRecommendUpdate())

        val forcing = checker(daysOld = 90)
        assertTrue(forcing.shouldForceUpdate())
        // At 90 days forcing replaces recommending, so the two never hold together here.
        assertFalse(forcing.shouldRecommendUpdate())
    }

    @Test
    fun theBuildIsCheckedOnceADay() {
        val checker = checker(daysOld = 0)
        assertTrue(checker.isBuildCheckDue())
        // Recording the build check today makes the next one not due.
        checker.recordBuildCheck()
        assertFalse(checker.isBuildCheckDue())
    }

    @Test
    fun remoteThresholdsReplaceTheDefaultsAndANegativeOneFallsBack() {
        // The recommend threshold is set to 7 days and the force threshold to -5. The negative
        // value falls back to 90.
        val feature = feature(remoteOn = true, remoteInts = mapOf("recommended_update_days" to 7, "force_update_days" to -5))

        assertEquals(7, feature.recommendedUpdateDays)
        assertEquals(90, feature.forceUpdateDays)
        assertTrue(checker(daysOld = 7, feature).shouldRecommendUpdate())
    }

    /**
     * Every checker in one test shares the same preferences, so a recorded check carries over
     * between instances.
     */
    private fun checker(daysOld: Long, feature: BuildDateVersionCheckFeature = feature(remoteOn = false)) =
        BuildDateVersionChecker(
            LocalDate.now().minusDays(daysOld).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
            feature,
            preferences,
        )

    /**
     * The local flag and the remote boolean are set together, so remoteOn switches the feature as
     * a whole.
     */
    private fun feature(remoteOn: Boolean, remoteInts: Map<String, Int> = emptyMap()) = BuildDateVersionCheckFeature(
        testFeatures(
            localFlags = mapOf("build_date_version_check" to remoteOn),
            remoteBooleans = mapOf(BuildDateVersionCheckFeature.KEY to remoteOn),
            remoteInts = remoteInts,
        )
    )
}
