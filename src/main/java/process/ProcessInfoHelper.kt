/*
 * Builds ProcessInfo messages that describe this app's processes. getRunningProcesses keeps the
 * running processes that share the app's uid. getCurrentProcess picks the one whose pid matches
 * this process, or else builds a fallback through buildProcessInfo.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import crashreport.CrashReport.Session.Event.App.ProcessInfo

/**
 * Helper used to create correct data class instances.
 */
object ProcessInfoHelper {

  /**
   * This sets isDefaultProcess to false, and unlike buildProcessInfo it requires pid and
   * importance.
   */
  fun createProcessInfo(
    processName: String,
    pid: Int,
    importance: Int
  ): ProcessInfo = buildProcessInfo(
    processName = processName,
    pid = pid,
    importance = importance
  )

  fun buildProcessInfo(
    processName: String,
    pid: Int = 0,
    importance: Int = 0,
    isDefaultProcess: Boolean = false
  ): ProcessInfo = ProcessInfo.newBuilder()
    .setName(processName)
    .setPid(pid)
    .setImportance(importance)
    .setIsDefaultProcess(isDefaultProcess)
    .build()

  fun getRunningProcesses(context: Context): List<ProcessInfo> {
    val packageUid = context.applicationInfo.uid
    val defaultProcessName = context.applicationInfo.processName
    // A missing ActivityManager or a null process list gives an empty list, and null entries are
    // dropped, so the result may be empty but never holds nulls.
    val runningAppProcessInfoList = (
      (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        ?.runningAppProcesses ?: emptyList()
      ).filterNotNull()
    val runningProcessInfoList = runningAppProcessInfoList
      .filter { it.uid == packageUid }
      .map {
        ProcessInfo.newBuilder()
          .setName(it.processName)
          .setPid(it.pid)
          .setImportance(it.importance)
          .setIsDefaultProcess(it.processName == defaultProcessName)
          .build()
      }
    return runningProcessInfoList
  }

  fun getCurrentProcess(context: Context): ProcessInfo {
    val pid = Process.myPid()
    // The fallback has importance 0 and isDefaultProcess false, and its name is empty below API
    // 28.
    return getRunningProcesses(context).firstOrNull { it.pid == pid }
      ?: buildProcessInfo(processName = getProcessName(), pid = pid)
  }

  private fun getProcessName(): String {
    return when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName().orEmpty()
      else -> ""
    }
  }
}
