package buildinfo

import app.crashreport.DebugLog

object ProcessChecker {

    private const val TAG = "ProcessChecker"

    /**
     * ProcessPhoenix restarts the app in a process named "<package name>:phoenix", so a process
     * name with that suffix is the restart process.
     */
    fun isPhoenixProcess(cProcessName: String, isDebug: Boolean): Boolean {
        val isPhoenix = cProcessName.endsWith(":phoenix")
        if (isDebug) {
            DebugLog.logInfo(TAG, "$cProcessName is the Phoenix process: $isPhoenix")
        }
        return isPhoenix
    }
}
