/*
 * Checks whether the app's package name contains the country's package id.
 */
package app.config

class AppPackageMatcher(
    private val countryCode: Country,
    private val applicationInfo: AppVersionInfo,
) {
    fun matchesCountry(): Boolean = applicationInfo.packageName?.contains(countryCode.toPackageId()) ?: false
}
