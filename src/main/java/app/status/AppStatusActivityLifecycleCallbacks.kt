/*
 * Checks the app's update and availability status each time an activity resumes, and routes the
 * user to the screen that status calls for. onActivityResumed opens a fresh main-thread coroutine
 * scope in statusJob and runs the update use case, unless the activity implements
 * SkipAppStatusCheck. Each result variant maps to one action: the offline screen, a force or
 * recommended upgrade, the other-tenant download prompt, the unsupported Android screen, or
 * dismissing a Dismissible activity. onActivityPaused cancels that scope, so a check still running
 * at pause does not navigate. onActivityStarted records the visible screen's name for crash
 * reports.
 */
package app.status

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.crashreport.AppVersion
import app.crashreport.CrashLogger
import app.crashreport.CrashLogger.CrashLogKey
import app.crashreport.logLazy
import app.crashreport.logLazyException
import result.Result2.Failure
import result.Result2.Success
import app.statuscheck.SkipAppStatusCheck
import app.upgrade.ForceUpgradeDestination
import app.upgrade.PromptOtherTenantDownloadDestination
import app.upgrade.RecommendedUpgradeDestination
import app.upgrade.UnsupportedAndroidVersionDestination
import app.versioninfo.AppUpdateResult
import app.versioninfo.AppUpdateResult.ForceUpdate
import app.versioninfo.AppUpdateResult.CachedStatus as Offline
import app.versioninfo.AppUpdateResult.PromptOtherTenantDownload
import app.versioninfo.AppUpdateResult.RecommendUpdate
import app.versioninfo.AppUpdateResult.UnsupportedAndroid as UnsupportedAndroidVersion
import app.update.CheckForUpdateUseCase
import app.navigation.Navigator
import com.renvalio.navigation.destinations.appsupport.AppOfflineDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The class is also a function returning "AppStatusExtension", and it passes itself to logLazy and
 * logLazyException.
 */
class AppStatusActivityLifecycleCallbacks(
  private val checkForUpdateUseCase: CheckForUpdateUseCase,
  private val kirkLogger: AppSupportLogger,
  private val navigator: Navigator,
  private val crashLogger: CrashLogger,
) : Application.ActivityLifecycleCallbacks, () -> String by { "AppStatusExtension" } {

  // Shared between resume and pause. Each resume replaces it, and pause cancels whichever scope
  // was stored last.
  private var statusJob: CoroutineScope? = null

  // Copies the title and description into the offline destination, with null as its third field.
  // It then finishes the current activity, so that activity does not stay on the back stack.
  private fun launchOfflineScreen(activity: Activity, offlineStatus: Offline) {
    navigator.navigate(
      activity,
      AppOfflineDestination(
        AppOfflineDestination.OfflineStatus(offlineStatus.title, offlineStatus.description, null)
      )
    )
    activity.finish()
  }

  private fun dismissIfDismissible(activity: Activity) {
    if (activity is Dismissible) activity.dismiss()
  }

  // Does nothing while DebugStatusOverride is enabled. A force update also finishes the current
  // activity, but a recommended update leaves it in place under the prompt.
  private fun launchUpdatePrompt(activity: Activity, isForceUpdate: Boolean) {
    if (DebugStatusOverride.overrideEnabled) return

    when {
      isForceUpdate -> navigator.navigate(activity, ForceUpgradeDestination())
      else -> navigator.navigate(activity, RecommendedUpgradeDestination())
    }

    if (isForceUpdate) {
      activity.finish()
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {
    val activityName = activity::class.java.simpleName

    AppVersion.setVersion(activityName, activity.hashCode())

    crashLogger.setCustomKey(CrashLogKey.LAST_SCREEN, activityName)
  }

  override fun onActivityResumed(activity: Activity) {
    // Assigned before the skip check, so even skipped activities get a new scope for pause to
    // cancel.
    statusJob = CoroutineScope(Dispatchers.Main)

    if (activity is SkipAppStatusCheck) {
      val message = "Skipping app status check for ${activity::class.java.simpleName}"
      logLazy(this) { message }
      kirkLogger.logInfo(message)
      return
    }

    (statusJob as CoroutineScope).launch {
      // A Failure is only logged and the user stays on the current screen.
      when (val appStatus = checkForUpdateUseCase()) {
        is Failure -> {
          kirkLogger.logInfo("Error getting service-information: ${appStatus.exception.message}")
          logLazyException(this@AppStatusActivityLifecycleCallbacks, appStatus.exception) { "Getting the app status" }
        }
        is Success -> {
          logLazy(this@AppStatusActivityLifecycleCallbacks) { "Apps status: ${appStatus.value}" }
          when (val result = appStatus.value) {
            is Offline -> launchOfflineScreen(activity, result)
            is ForceUpdate -> launchUpdatePrompt(activity, true)
            is RecommendUpdate -> launchUpdatePrompt(activity, false)
            is PromptOtherTenantDownload -> navigator.navigate(activity, PromptOtherTenantDownloadDestination())
            is AppUpdateResult.NoUpdate -> dismissIfDismissible(activity)
            is UnsupportedAndroidVersion -> navigator.navigate(activity, UnsupportedAndroidVersionDestination())
          }
        }
      }
    }
  }

  override fun onActivityPaused(activity: Activity) {
    statusJob?.cancel()
  }

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}

  interface Dismissible {
    fun dismiss()
  }
}
