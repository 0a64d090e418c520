package rr

import app.config.AppInfo

/**
 * The app's network settings that its web pages send: the user agent is the app's own.
 */
class NetworkConfiguration(private val appInfo: AppInfo) {

    fun userAgent(): String = appInfo.userAgent
}
