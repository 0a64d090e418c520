/*
 * Updater that never starts an update flow. Update info is read from a fake Play Core manager on
 * the main context, and starting the flow only switches to io and reports false.
 */
package app.update2

import android.app.Activity
import app.coroutines.CoroutineContexts
import result.Result2 as Result
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.withContext

/** Fake app updater */
class NoOpInAppUpdater(
  private val fakeAppUpdateManager: FakeAppUpdateManager,
  private val coroutineContexts: CoroutineContexts
) : AppUpdater {
  override suspend fun startUpdateFlowForResult(
    appUpdateInfo: AppUpdateInfo,
    activity: Activity
  ): Boolean = withContext(coroutineContexts.io) {
    // No flow is ever launched, so callers always see that none started.
    false
  }

  override suspend fun getInAppUpdateInfo(): Result<Throwable, AppUpdateInfo> =
    withContext(coroutineContexts.main) {
      fakeAppUpdateManager.appUpdateInfo.await()
    }
}
