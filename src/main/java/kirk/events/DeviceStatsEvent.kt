/*
 * Takes a fresh snapshot of device and memory figures each time attributes() is called and returns
 * it as named entries.
 */
package kirk.events

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/**
 * The device's model, OS version and memory state at the time the event is built.
 */
class DeviceStatsEvent(private val context: Context) {

    fun attributes(): Map<String, Any?> {
        // If the activity service is absent, this object keeps its defaults, so the memory entries
        // read 0 and false.
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memoryInfo)
        val runtime = Runtime.getRuntime()
        // AppUsedMemory is heap in use: 64 MB allocated with 24 MB free gives 40 MB.
        return mapOf(
            "DeviceManufacturer" to Build.MANUFACTURER,
            "DeviceModel" to Build.MODEL,
            "OsVersion" to Build.VERSION.SDK_INT,
            "AvailableMemory" to memoryInfo.availMem,
            "TotalMemory" to memoryInfo.totalMem,
            "LowMemory" to memoryInfo.lowMemory,
            "AppUsedMemory" to runtime.totalMemory() - runtime.freeMemory(),
            "AppMaxMemory" to runtime.maxMemory(),
        )
    }
}
