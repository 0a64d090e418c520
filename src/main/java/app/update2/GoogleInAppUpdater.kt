/*
 * Fetches update info on the main context from a Play Core update manager and starts the update
 * flow on the io context through a replaceable function. Any exception from the flow is logged,
 * and the call then yields false.
 */
package app.update2

import android.app.Activity
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import result.Result2 as Result
import result.failure
import result.getOrDefault
import result.onFailure
import result.success
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.withContext

class GoogleInAppUpdater(
  private val appUpdateManager: AppUpdateManager,
  private val crashLogger: CrashLogger,
  private val coroutineContexts: CoroutineContexts,
  private val flowForResult: (AppUpdateInfo, Activity) -> Boolean = { appUpdateInfo, activity ->
    appUpdateManager.startUpdateFlowForResult(
      appUpdateInfo,
      AppUpdateType.IMMEDIATE,
      activity,
      // request code of the update flow
      555
    )
  }
) : AppUpdater {

  override suspend fun startUpdateFlowForResult(
    appUpdateInfo: AppUpdateInfo,
    activity: Activity
  ) = withContext(coroutineContexts.io) {
    // Catching Throwable, not just Exception, means the caller always gets a Boolean rather than
    // an exception.
    val result: Result<Throwable, Boolean> = try {
      success(flowForResult(appUpdateInfo, activity))
    } catch (e: Throwable) {
      failure(e)
    }
    result.onFailure {
      crashLogger.logException(it)
    }.getOrDefault(false)
  }

  // The task's own failure comes back as a failure Result rather than being thrown.
  override suspend fun getInAppUpdateInfo(): Result<Throwable, AppUpdateInfo> =
    withContext(coroutineContexts.main) { appUpdateManager.appUpdateInfo.await() }
}
