package app.crashreport

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * Wipes the app's data (files, databases, preferences); the system then stops the app.
 */
class DeleteAppDataProvider(private val application: Application) {

    fun deleteAppData() {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()
    }
}
