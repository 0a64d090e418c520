/*
 * Package-wide log tag, equal to GooglePlayServicesChecker's simple class name.
 */
package app.smartlock

internal val TAG: String = GooglePlayServicesChecker::class.java.simpleName
