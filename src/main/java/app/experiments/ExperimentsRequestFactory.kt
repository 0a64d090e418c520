package app.experiments

import android.content.SharedPreferences
import app.config.AppInfo
import app.locale2.LocaleSource
import buildconfig.AppBuildConfig
import java.util.UUID

/**
 * Builds the request the experiment API assigns experiments by. The user bucket is made once per
 * installation and kept under the key the log attributes read it from, so one install always
 * falls into the same variants.
 */
class ExperimentsRequestFactory(
    private val appInfo: AppInfo,
    private val localeSource: LocaleSource,
    private val buildConfig: AppBuildConfig,
    private val preferences: SharedPreferences,
) {

    fun create(): ExperimentsRequest = ExperimentsRequest(
        client = appInfo.deviceType,
        clientVersion = appInfo.versionName,
        language = localeSource.locale.toLanguageTag(),
        userBucket = userBucket(),
        isBetaClient = buildConfig.isInternal(),
        userAgent = appInfo.userAgent,
    )

    private fun userBucket(): String =
        preferences.getString(KEY_USER_BUCKET, null).takeUnless { it.isNullOrBlank() }
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_USER_BUCKET, it).apply() }

    private companion object {
        const val KEY_USER_BUCKET = "PreferenceKeys.UserBucket"
    }
}
