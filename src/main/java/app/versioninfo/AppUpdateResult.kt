package app.versioninfo

/**
 * What the app status check decided: a service status in force now, an Android version below the
 * minimum, a forced or a recommended update, the prompt to download the other country's app, or
 * nothing to show.
 */
sealed class AppUpdateResult {
    data class CachedStatus(
        val title: String,
        val description: String,
        val actionType: String,
    ) : AppUpdateResult()

    object UnsupportedAndroid : AppUpdateResult()
    object ForceUpdate : AppUpdateResult()
    object RecommendUpdate : AppUpdateResult()
    object PromptOtherTenantDownload : AppUpdateResult()
    object NoUpdate : AppUpdateResult()
}
