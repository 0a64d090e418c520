/*
 * Turns connectivity and BuildDateVersionChecker's answers into a BuildDateVersionCheckResult.
 * When offline, it returns Offline without consulting the checker. When online, it runs the date
 * rules only if no check has been recorded for today.
 */
package app.status

import app.crashreport.logInfo

open class BuildDateVersionCheckDelegate(
    private val buildDateVersionChecker: BuildDateVersionChecker,
    private val kirkLogger: AppSupportLogger,
) {

    fun checkVersion(online: Boolean): BuildDateVersionCheckResult {
        if (!online) {
            logInfo("BuildDateVersionCheckDelegate", "offline")
            return BuildDateVersionCheckResult.Offline
        } else if (buildDateVersionChecker.isBuildCheckDue()) {
            return if (buildDateVersionChecker.shouldForceUpdate()) {
                kirkLogger.logInfo("Build date - force update")
                BuildDateVersionCheckResult.ForceUpdate
            } else if (buildDateVersionChecker.shouldShowRecommendUpdate()) {
                kirkLogger.logInfo("Build date - recommend update")
                BuildDateVersionCheckResult.RecommendUpdate
            } else {
                // Only the up-to-date outcome records today's check, so force or recommend results
                // come back again on later calls that day.
                buildDateVersionChecker.recordBuildCheck()
                BuildDateVersionCheckResult.UpToDate
            }
        }
        // Reached when online and today's check is already recorded.
        return BuildDateVersionCheckResult.UpToDate
    }

    /**
     * Stores today as the last recommend prompt, which restarts the 7-day wait in
     * isRecommendPromptDue.
     */
    fun markChecked() {
        buildDateVersionChecker.recordPromptCheck()
    }
}
