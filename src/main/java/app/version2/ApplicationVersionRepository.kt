package app.version2

import versioninfo.VersionInformation as ApplicationVersion
import app.coroutines.CoroutineContexts
import app.config.AppInfo
import app.config.Country
import app.versioninfo.VersionInfo as ApplicationVersionDomain
import app.version2.VersionMapper
import kotlinx.coroutines.withContext
import result.Result2 as Result
import result.failureWith
import result.map
import result.peekSuccess
import result.successWith
import app.status.AppSupportLogger
import versionservice.ApplicationVersionServiceProvider

/**
 * Reads version data for the single country given at construction.
 */
public class ApplicationVersionRepository(
    private val coroutineContexts: CoroutineContexts,
    private val applicationVersionService: ApplicationVersionServiceProvider,
    private val appInfo: AppInfo,
    private val countryCode: Country,
    private val logger: AppSupportLogger,
) {
    /**
     * Fetches the application version information from the service associated with a specified
     * country.
     *
     * @return [Result] of [ApplicationVersionDomain], in case of operation failure it returns failure wrapping
     * possible [Throwable] object.
     */
    public suspend fun getApplicationVersionInfo(): Result<Throwable, ApplicationVersionDomain> = withContext(coroutineContexts.io) {
        // Any Throwable from getService or getInformation becomes a failure result instead of
        // propagating.
        val result: Result<Throwable, ApplicationVersion> = try {
            applicationVersionService().getInformation(
                fileName = getServiceInformationFileName(
                    country = countryCode,
                ),
            ).successWith()
        } catch (e: Throwable) {
            e.failureWith()
        }
        // The raw response is logged before mapping; a failure passes through unchanged.
        result
            .peekSuccess { response -> logger.logInfo("Fetched: $response") }
            .map(VersionMapper::map)
    }

    /**
     * Returns the application version as a [Long] value.
     *
     * @return [Result] of [Long].
     */
    public fun getAppVersion(): Result<Throwable, Long> = appInfo.versionCode.successWith()
}
