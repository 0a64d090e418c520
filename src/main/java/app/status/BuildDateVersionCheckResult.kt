/*
 * The four outcomes the build-date check reports to its caller.
 */
package app.status

sealed class BuildDateVersionCheckResult {
  object UpToDate : BuildDateVersionCheckResult()
  object ForceUpdate : BuildDateVersionCheckResult()
  object RecommendUpdate : BuildDateVersionCheckResult()
  object Offline : BuildDateVersionCheckResult()
}
