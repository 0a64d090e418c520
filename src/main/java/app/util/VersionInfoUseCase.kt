/*
 * Builds a version string on the IO context: it reads the package's versionName, adds a beta label
 * or none, then formats and trims the result. Any failure is caught and reduced to Failure(Unit),
 * unless the version UI test switch is on, in which case a fixed placeholder succeeds instead.
 */
package app.util

import android.app.Application
import app.components.AppComponentConfig
import app.config.BuildEnvironment
import app.config.EnvironmentResolver
import app.coroutines.CoroutineContexts
import result.Result2 as Result
import result.failureValue
import result.successValue
import kotlinx.coroutines.withContext

class VersionInfoUseCase(
    private val application: Application,
    private val coroutineContexts: CoroutineContexts,
    private val getReleaseTrack: EnvironmentResolver,
    private val appComponentConfig: AppComponentConfig
) {
    suspend fun getVersionName(): Result<Unit, String> =
        withContext(coroutineContexts.io()) {
            val versionResult = try {
                // Flags 0 requests no extra package data. A null result is turned into an
                // exception so that it takes the same catch path as other failures.
                val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
                    ?: throw Exception("Package info unavailable")
                val version = packageInfo.versionName
                if (version.isNullOrBlank()) {
                    throw Exception("Version name is blank/null")
                }
                // Production supplies an empty label; trim() then strips any whitespace left at
                // the ends of the formatted text.
                val label = when (getReleaseTrack.resolveEnvironment()) {
                    is BuildEnvironment.Beta -> application.getString(R.string.utilities_global_label_beta)
                    is BuildEnvironment.Production -> ""
                }
                application.getString(R.string.global_label_version).format(version, label)
                    .trim()
                    .successValue()
            } catch (error: Throwable) {
                error.failureValue()
            }
            // The caught Throwable is dropped here, so callers only ever see Failure(Unit) on
            // error.
            when (versionResult) {
                is Result.Failure ->
                    if (appComponentConfig.isVersionUiTestEnabled()) {
                        "Version UI test".successValue()
                    } else {
                        Result.Failure(Unit)
                    }
                is Result.Success -> Result.Success(versionResult.value)
            }
        }
}
