/*
 * Exposes an app's version name and package name as read-only values.
 */
package app.config

interface AppVersionInfo {
    val versionName: String
    val packageName: String
}
