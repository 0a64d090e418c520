/*
 * Works out which update outcome the app should show. It loads the installed version, the remote
 * version info and the other-tenant download flag, then runs a fixed series of checks where the
 * first match wins. invoke chains the three Result-returning repository calls with flatMap, so the
 * first failure skips the remaining calls and becomes the returned error. On success, the checks
 * run in this order: an active status window, SDK below minimum, app below minimum supported, app
 * below recommended, and the other-tenant prompt. If none match, the build-date delegate decides;
 * every other branch logs through both loggers before returning.
 */
package app.update

import app.coroutines.CoroutineContexts
import app.crashreport.DebugLog
import result.Result2 as Result
import result.flatMap
import result.map
import app.status.AppSupportLogger
import app.status.BuildDateVersionCheckDelegate
import app.status.BuildDateVersionCheckResult
import app.time.isBetween
import app.version2.ApplicationVersionRepository
import app.version2.PromptOtherTenantDownloadRepository
import app.versioninfo.AppUpdateResult
import app.versioninfo.VersionInfo
import app.versioninfo.VersionStatus
import java.time.ZonedDateTime
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlinx.coroutines.withContext

class CheckForUpdateUseCase(
    private val buildDateVersionCheckDelegate: BuildDateVersionCheckDelegate,
    private val applicationVersionRepository: ApplicationVersionRepository,
    private val promptOtherTenantDownloadRepository: PromptOtherTenantDownloadRepository,
    private val kirkLogger: AppSupportLogger,
    private val coroutineContexts: CoroutineContexts,
    private val getSDKVersion: () -> Int
) {
    /**
     * All repository calls and checks run on the background context, so callers on any dispatcher
     * can await the result directly.
     */
    suspend operator fun invoke(): Result<Throwable, AppUpdateResult> = withContext(coroutineContexts.background) {
        // The installed version is paired with the version info so that both reach the next step
        // together; if getAppVersion fails, getApplicationVersionInfo is never called.
        applicationVersionRepository.getAppVersion().flatMap { currentAppVersion ->
            applicationVersionRepository.getApplicationVersionInfo().map { versionInfo ->
                currentAppVersion to versionInfo
            }
        }
            .flatMap { (currentAppVersion, versionInfo) ->
                promptOtherTenantDownloadRepository.promptDownload().map { promptOtherTenantDownload ->
                    UpdateParameters(
                        currentAppVersion = currentAppVersion,
                        versionInfo = versionInfo,
                        promptOtherTenantDownload = promptOtherTenantDownload,
                    )
                }
            }
            .map { updateParameters ->
                val now = ZonedDateTime.now()
                // Picks the first status whose start/end window contains the current time, or null
                // if none do; a live status overrides every version check below.
                val cachedStatus = updateParameters.versionInfo.statuses.find { status ->
                    now.isBetween(status.startTime, status.endTime)
                }

                when {
                    // The contract on hasCachedStatus lets the compiler treat cachedStatus as
                    // non-null inside this branch.
                    hasCachedStatus(cachedStatus) -> {
                        reportOffline(cachedStatus)
                        AppUpdateResult.CachedStatus(
                            title = cachedStatus.title,
                            description = cachedStatus.description,
                            actionType = cachedStatus.actionType,
                        )
                    }
                    // For example, SDK 24 against a minimumSDKVersion of 26 returns
                    // UnsupportedAndroid even when the app version itself is current.
                    sdkBelowMinimum(getSDKVersion(), updateParameters.versionInfo) -> {
                        reportSdkNotSupported(updateParameters.versionInfo)
                        AppUpdateResult.UnsupportedAndroid
                    }
                    // With current 100, minimumSupportedVersion 120 and minimumRecommendedVersion
                    // 130, this branch returns ForceUpdate. Because it comes before the
                    // recommended check, being below both thresholds never yields RecommendUpdate.
                    belowMinimumVersion(updateParameters.currentAppVersion, updateParameters.versionInfo) -> {
                        reportForceUpdate(
                            currentAppVersion = updateParameters.currentAppVersion,
                            versionInfo = updateParameters.versionInfo,
                            downloadOtherTenant = updateParameters.promptOtherTenantDownload
                        )
                        AppUpdateResult.ForceUpdate
                    }
                    // Reached only when the version is at or above minimumSupportedVersion but
                    // below minimumRecommendedVersion.
                    belowRecommendedVersion(updateParameters.currentAppVersion, updateParameters.versionInfo) -> {
                        reportRecommendUpdate(
                            currentAppVersion = updateParameters.currentAppVersion,
                            versionInfo = updateParameters.versionInfo
                        )
                        AppUpdateResult.RecommendUpdate
                    }
                    // Prompting for the other tenant only happens once every version check has
                    // passed. Otherwise, the build-date delegate is asked with online set to true.
                    updateParameters.promptOtherTenantDownload -> {
                        reportPromptDownloadOtherTenant()
                        AppUpdateResult.PromptOtherTenantDownload
                    }
                    else -> buildDateVersionCheckDelegate.checkVersion(online = true).toUpdateResult()
                }
            }
    }

    /**
     * getSDKVersion is called again here, so the message shows the value read at logging time.
     */
    private fun reportSdkNotSupported(versionInfo: VersionInfo) {
        val message = "[Android version not supported] " +
            "currentSDKVersion: ${getSDKVersion()} -> " +
            "minimumSDKVersion: ${versionInfo.minimumSDKVersion}"

        kirkLogger.logUnsupportedAndroid(message)
        DebugLog.logInfo("AppSupportUseCase", message)
    }

    /**
     * downloadOtherTenant does not change the outcome; it is only written into the log message.
     */
    private fun reportForceUpdate(
        currentAppVersion: Long,
        versionInfo: VersionInfo,
        downloadOtherTenant: Boolean
    ) {
        val message = "[Force update] " +
            "currentAppVersion: $currentAppVersion -> " +
            "minimumSupportedVersion: ${versionInfo.minimumSupportedVersion}. " +
            "Downloading other tenant: $downloadOtherTenant"

        kirkLogger.logForceUpdate(message)
        DebugLog.logInfo("AppSupportUseCase", message)
    }

    /**
     * The message relies on the status's own toString for its details.
     */
    private fun reportOffline(status: VersionStatus) {
        val message = "[Offline] $status"

        kirkLogger.logOffline(message)
        DebugLog.logInfo("AppSupportUseCase", message)
    }

    private fun reportPromptDownloadOtherTenant() {
        kirkLogger.logUnsupportedAndroid("Prompting to download other tenant app")
        DebugLog.logInfo("AppSupportUseCase", "Prompting to download other tenant app")
    }

    private fun reportRecommendUpdate(currentAppVersion: Long, versionInfo: VersionInfo) {
        val message = "[Recommend update] " +
            "currentAppVersion: $currentAppVersion -> " +
            "minimumRecommendedVersion: ${versionInfo.minimumRecommendedVersion}"

        kirkLogger.logRecommendUpdate(message)
        DebugLog.logInfo("AppSupportUseCase", message)
    }
}

// For each of the checks we are comparing input against some data in [VersionInfo]

private fun sdkBelowMinimum(sdkVersion: Int, versionInfo: VersionInfo) = sdkVersion < versionInfo.minimumSDKVersion

/**
 * Kotlin contracts are experimental and need this opt-in.
 */
@OptIn(ExperimentalContracts::class)
private fun hasCachedStatus(status: VersionStatus?): Boolean {
    // A true return tells the compiler that status is non-null, which enables the smart cast in
    // invoke.
    contract { returns(true) implies (status != null) }
    return status != null
}

private fun belowMinimumVersion(currentAppVersion: Long, versionInfo: VersionInfo) =
    currentAppVersion < versionInfo.minimumSupportedVersion

private fun belowRecommendedVersion(currentAppVersion: Long, versionInfo: VersionInfo) =
    currentAppVersion < versionInfo.minimumRecommendedVersion

/**
 * Only ForceUpdate and RecommendUpdate carry over; every other delegate result maps to NoUpdate.
 */
private fun BuildDateVersionCheckResult.toUpdateResult(): AppUpdateResult {
    return when (this) {
        BuildDateVersionCheckResult.ForceUpdate -> AppUpdateResult.ForceUpdate
        BuildDateVersionCheckResult.RecommendUpdate -> AppUpdateResult.RecommendUpdate
        else -> AppUpdateResult.NoUpdate
    }
}
