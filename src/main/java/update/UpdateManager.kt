package update

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.config.AppConfiguration
import app.update2.AppUpdater
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import result.Result2 as Result

/**
 * Updates the app: through the store's in-app update when one is available, else on the app's store
 * page. An update the user left running is taken up again when the screen comes back.
 */
class UpdateManager(
    private val appUpdater: AppUpdater,
    private val appConfiguration: AppConfiguration,
) {

    suspend fun startUpdate(activity: Activity) {
        val appUpdateInfo = (appUpdater.getInAppUpdateInfo() as? Result.Success)?.value
        val started = appUpdateInfo != null &&
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
            appUpdater.startUpdateFlowForResult(appUpdateInfo, activity)
        if (!started) {
            openStore(activity)
        }
    }

    suspend fun continueUpdate(activity: Activity) {
        val appUpdateInfo = (appUpdater.getInAppUpdateInfo() as? Result.Success)?.value ?: return
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdater.startUpdateFlowForResult(appUpdateInfo, activity)
        }
    }

    suspend fun continueIfStalled(activity: Activity) = continueUpdate(activity)

    fun openWebsite(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfiguration.websiteUrl)))
    }

    /**
     * The store app's page of this app, or the store's web page where no store app is installed.
     */
    private fun openStore(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
    }
}
