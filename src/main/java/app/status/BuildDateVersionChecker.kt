/*
 * Decides from the app's build date and feature thresholds whether to force or recommend an
 * update. It keeps in AppPreferences the days it last checked and last prompted. The build date is
 * parsed as dd-MM-yyyy into a count of days up to today. A force update applies once that count
 * reaches forceUpdateDays. A recommendation applies from recommendedUpdateDays up to, but not
 * including, forceUpdateDays, and only if the last prompt was 7 or more days ago. Saved timestamps
 * are UTC start-of-day milliseconds, turned back into dates before comparing.
 */
package app.status

import app.crashreport.logInfo
import app.featureflags.BuildDateVersionCheckFeature
import preferences.AppPreferences
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit.DAYS

open class BuildDateVersionChecker(
    buildDate: String,
    private val feature: BuildDateVersionCheckFeature,
    private val preferences: AppPreferences,
) {
  /**
   * Computed once per instance on first use, so a long-lived instance keeps that day count even
   * after midnight.
   */
  private val daysSinceBuild by lazy { daysSinceBuildDate(buildDate) }

  private fun daysSinceBuildDate(buildDate: String) = LocalDate.parse(
      buildDate,
      DateTimeFormatter.ofPattern("dd-MM-yyyy"),
  )
    .atStartOfDay()
    .let { build ->
      val now = LocalDate.now().atStartOfDay()
      DAYS.between(build, now)
    }

  fun shouldShowRecommendUpdate() = shouldRecommendUpdate() && isRecommendPromptDue(preferences.lastRecommendPrompt)

  fun shouldForceUpdate(): Boolean {
    val shouldCheck =  daysSinceBuild >= feature.forceUpdateDays
    logInfo("BuildDateVersionChecker", "Should force update: $shouldCheck\n\tFeature enabled: ${feature.isEnabled()}\n\tDays since build: $daysSinceBuild\n\tForce update threshold: ${feature.forceUpdateDays}")
    return daysSinceBuild >= feature.forceUpdateDays
  }

  fun shouldRecommendUpdate(): Boolean {
    // With recommend set to 30 and force to 60, 45 days gives true, while 60 gives false because
    // force takes over.
    val shouldCheck = daysSinceBuild >= feature.recommendedUpdateDays && daysSinceBuild < feature.forceUpdateDays
    logInfo("BuildDateVersionChecker", "Should recommend update: $shouldCheck\n\tFeature enabled: ${feature.isEnabled()}\n\tDays since build: $daysSinceBuild\n\tRecommend update threshold: ${feature.recommendedUpdateDays}")
    return shouldCheck
  }

  fun recordBuildCheck() {
    preferences.lastBuildCheck = getTodayStartMillis()
  }

  fun recordPromptCheck() {
    preferences.lastRecommendPrompt = getTodayStartMillis()
  }

  private fun getTodayStartMillis() = LocalDate.now().atStartOfDay(ZoneOffset.UTC)
    .toInstant()
    .toEpochMilli()

  private fun isRecommendPromptDue(lastCheckInMs: Long): Boolean {

      val fromDate = Instant.ofEpochMilli(lastCheckInMs)
      .atZone(ZoneOffset.UTC)
      .toLocalDate()

      // A prompt recorded 3 days ago gives 3, so shouldPrompt is false until the seventh day.
      val daysSinceCheck = DAYS.between(fromDate, LocalDate.now().atStartOfDay())

    val shouldPrompt = daysSinceCheck >= 7
    logInfo("BuildDateVersionChecker", "\t Should prompt user for recommend update: $shouldPrompt\n\tDays threshold for prompt: ${7}\n\tDays since last prompt: $daysSinceCheck")
    return shouldPrompt
  }

  fun isBuildCheckDue(): Boolean {
    val fromDate = epochMillisToDate(preferences.lastBuildCheck)
    val now = LocalDate.now()
    // The check is due whenever the stored UTC date differs from today's date, which means at most
    // one recorded check per day.
    val shouldCheck =  fromDate != now
    logInfo("BuildDateVersionChecker", "Should do build date version check: $shouldCheck, last check: $fromDate, now: $now")
    return shouldCheck
  }

  private fun epochMillisToDate(utcMs: Long): LocalDate = Instant.ofEpochMilli(utcMs)
      .atZone(ZoneOffset.UTC)
      .toLocalDate()
}
