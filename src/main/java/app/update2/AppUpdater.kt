/*
 * Contract for fetching update info as a Result and launching the update flow from an activity.
 */
package app.update2

import android.app.Activity
import result.Result2 as Result
import com.google.android.play.core.appupdate.AppUpdateInfo

interface AppUpdater {

  suspend fun startUpdateFlowForResult(
    appUpdateInfo: AppUpdateInfo,
    activity: Activity
  ): Boolean

  suspend fun getInAppUpdateInfo(): Result<Throwable, AppUpdateInfo>
}
