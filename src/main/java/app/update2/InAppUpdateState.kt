package app.update2

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Either idle, or holding the info needed to start an update.
 */
sealed class InAppUpdateState {
  object Idle : InAppUpdateState()
  data class InAppUpdate(val appUpdateInfo: AppUpdateInfo) : InAppUpdateState()
}
