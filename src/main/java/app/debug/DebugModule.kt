/*
 * Supplies two values used to wire up debug tooling: an AuthConfig built from the two token key
 * names, and the set of every debug preference entry. AuthConfig is a local import alias for
 * AccountKeysProvider, so the first provider returns that type. Both providers only package the
 * arguments they are given into a return value, so the class shares no state between them. A new
 * debug entry needs both a new parameter and a matching entry in the set.
 */
package app.debug

import account.store.AccountKeysProvider as AuthConfig
import account.store.AuthTokenKeyNameTalleVik
import account.store.RefreshTokenKeyNameTalleVik
import app.config.AppInfo
import app.config.Country
import app.debug.preference.AnalyticsLoggerPreference
import app.debug.preference.ApiServerPreference
import app.debug.preference.AppSettingsPreference
import app.debug.preference.BrazeInformationPreference
import app.debug.preference.ClearDebugSettingsPreference
import app.debug.preference.BraneNexPreference
import app.debug.preference.CrashAppPreference
import app.debug.preference.DebugPreference
import app.debug.preference.DeeplinksTesterPreference
import app.debug.preference.DemoPushNotificationPreference
import app.debug.preference.ExperimentsApiPreference
import app.debug.preference.ExpiredTokenPreference
import app.debug.preference.FailRefreshTokenPreference
import app.debug.preference.FeatureFlagsPreference
import app.debug.preference.ForceMercedesPreference
import app.debug.preference.ForcedPreference
import app.debug.preference.GuestLoginPreference
import app.debug.preference.InstallationIdPreference
import app.debug.preference.InstallerPackagePreference
import app.debug.preference.InvalidateTokenPreference
import app.debug.preference.LanguagePreference
import app.debug.preference.MainSettingsTabPreference
import app.debug.preference.MigrationDataPreference
import app.debug.preference.MockModePreference
import app.debug.preference.OfflinePreference
import app.debug.preference.OnboardingPreference
import app.debug.preference.OverrideBuildConfigDebugFlagPreference
import app.debug.preference.OverrideServiceInfoPreference
import app.debug.preference.RecommendedPreference
import app.debug.preference.ReleaseTrackPreference
import app.debug.preference.ScreenMetricsPreference
import app.debug.preference.UnsupportedPreference
import app.debug.preference.VersionPreference

/**
 * Has no fields or constructor parameters, so its two methods are independent and can be called in
 * any order.
 */
class DebugModule {

    /**
     * Passes the auth token key name first and the refresh token key name second to the
     * AccountKeysProvider constructor; the arguments are positional, so their order decides which
     * name fills which slot.
     */
    fun provideAuthConfig(
        appInfo: AppInfo,
        countryCode: Country,
        authTokenKeyNameTalleVik: AuthTokenKeyNameTalleVik,
        refreshTokenKeyNameTalleVik: RefreshTokenKeyNameTalleVik
    ): AuthConfig = AuthConfig(
        authTokenKeyNameTalleVik,
        refreshTokenKeyNameTalleVik
    )

    /**
     * Gathers the 32 debug preference instances into one Set<DebugPreference>. Kotlin's setOf
     * keeps insertion order, so entries iterate in the order listed here: version first and
     * installation id last. It also drops elements that are equal to an earlier one, so if two
     * arguments compared equal the set would hold fewer than 32 entries. A parameter that is added
     * but not listed in setOf is left out of the result.
     */
    fun provideDebugPreferences(
        versionPreference: VersionPreference,
        analyticsPreference: AnalyticsLoggerPreference,
        countryPreference: BraneNexPreference,
        languagePreference: LanguagePreference,
        environmentPreference: ApiServerPreference,
        mockModePreference: MockModePreference,
        featureFlagsPreference: FeatureFlagsPreference,
        appSettingsPreference: AppSettingsPreference,
        clearDebugSettingsPreference: ClearDebugSettingsPreference,
        crashPreference: CrashAppPreference,
        expiredAuthTokenPreference: ExpiredTokenPreference,
        failTokenRefreshPreference: FailRefreshTokenPreference,
        invalidateAuthTokenPreference: InvalidateTokenPreference,
        pushNotificationPreference: DemoPushNotificationPreference,
        deviceMetricsPreference: ScreenMetricsPreference,
        brazePreference: BrazeInformationPreference,
        deepLinkTesterPreference: DeeplinksTesterPreference,
        unsupportedAndroidVersionPreference: UnsupportedPreference,
        recommendedUpdatePreference: RecommendedPreference,
        forcedUpdatePreference: ForcedPreference,
        onboardingPreference: OnboardingPreference,
        mainSettingsTabPreference: MainSettingsTabPreference,
        guestLoginPreference: GuestLoginPreference,
        releaseTrackPreference: ReleaseTrackPreference,
        expApiEditPreference: ExperimentsApiPreference,
        appOfflinePreference: OfflinePreference,
        overrideServiceInformationPreference: OverrideServiceInfoPreference,
        migrationPreference: MigrationDataPreference,
        forceMercedesPreference: ForceMercedesPreference,
        installerPackagePreference: InstallerPackagePreference,
        overrideBuildConfigDebugPreference: OverrideBuildConfigDebugFlagPreference,
        intallationIdPreference: InstallationIdPreference
    ): Set<DebugPreference> = setOf(
        versionPreference,
        analyticsPreference,
        countryPreference,
        languagePreference,
        environmentPreference,
        mockModePreference,
        featureFlagsPreference,
        appSettingsPreference,
        clearDebugSettingsPreference,
        crashPreference,
        expiredAuthTokenPreference,
        failTokenRefreshPreference,
        invalidateAuthTokenPreference,
        pushNotificationPreference,
        deviceMetricsPreference,
        brazePreference,
        deepLinkTesterPreference,
        unsupportedAndroidVersionPreference,
        recommendedUpdatePreference,
        forcedUpdatePreference,
        onboardingPreference,
        mainSettingsTabPreference,
        guestLoginPreference,
        releaseTrackPreference,
        expApiEditPreference,
        appOfflinePreference,
        overrideServiceInformationPreference,
        migrationPreference,
        forceMercedesPreference,
        installerPackagePreference,
        overrideBuildConfigDebugPreference,
        intallationIdPreference
    )
}
