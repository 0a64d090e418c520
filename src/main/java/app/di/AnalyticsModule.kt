/*
 * Wires the analytics stack: per-vendor tools for Firebase, Facebook and Snowplow, the
 * AnalyticsTools bundle that holds them, the GTM tracker that receives that bundle, and the
 * scheduler and OptionalTrackingManager that sit around the event tracker.
 * AppComponentConfig.isFake switches the Facebook wrapper and the Facebook tool to no-op versions.
 * Feature flags and the analytics-enabled check are handed over as lambdas, so they are read when
 * those lambdas run rather than fixed when the objects are built. Two Snowplow inputs arrive as
 * dagger.Lazy, which puts off resolving them until get() is called.
 */
package app.di

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvalio.analytics.gtm.GtmTracker
import analytics.AdjustCredentials
import analytics.AnalyticsEventTracker
import analytics.AnalyticsTools
import analytics.OptionalTrackingManager
import app.dataconsent.CookiesToAnalyticsMapper
import ep.FacebookAnalyticsToolImpl
import ep.FirebaseAnalyticsToolImpl
import ep.NoOpFacebookAnalyticsTool
import ep.SnowplowAnalyticsToolImpl
import fp.FacebookAnalyticsTool
import gp.AnalyticsScheduler
import kp.FacebookWrapper
import kp.FacebookWrapperImpl
import kp.NoOpFacebookWrapper
import op.FirebaseAnalyticsWrapper
import app.config.AppConfiguration
import app.config.Country
import app.snowplow.SnowplowFactory
import app.snowplow.SnowplowTracker
import app.snowplow.SnowplowTrackerImpl
import pz.AppComponentConfig
import buildconfig.AppBuildConfig as JetBuildConfig
import qz.SnowplowFeature
import qz.SnowplowMigration
import analytics.providers.ContextProvider
import wp.FirebaseTracker
import app.coroutines.CoroutineContexts
import yp.AnalyticsTag
import app.crashreport.CrashLogger

class AnalyticsModule {

    // Fake builds get a no-op wrapper instead of the real Facebook SDK.
    fun provideFacebookWrapper(
        application: Application,
        appConfiguration: AppConfiguration,
        jetBuildConfig: JetBuildConfig,
        appComponentConfig: AppComponentConfig
    ): FacebookWrapper =
        if (appComponentConfig.isFake) {
            NoOpFacebookWrapper
        } else {
            // The real wrapper takes its app id and client token from runtime configuration and
            // its signature key from the build config.
            FacebookWrapperImpl(
                application,
                appConfiguration.facebookAppId,
                appConfiguration.facebookClientToken,
                jetBuildConfig.signatureKey
            )
        }

    /**
     * Mixes a build-time value (installCountry, isDebug) with the runtime Country, so a single
     * build can report different countries.
     */
    fun provideAnalyticsConfig(
        countryCode: Country,
        jetBuildConfig: JetBuildConfig
    ): AdjustCredentials = AdjustCredentials(
        installCountry = jetBuildConfig.installCountry,
        country = countryCode,
        isDebug = jetBuildConfig.isDebug
    )

    /**
     * The constructor takes its arguments by position, with the tracking manager before analytics,
     * so any reordering must match AnalyticsScheduler's parameters.
     */
    fun provideAnalyticsTracker(
        scope: kotlinx.coroutines.CoroutineScope,
        analytics: AnalyticsEventTracker,
        coroutineContexts: CoroutineContexts,
        optionalTrackingManager: OptionalTrackingManager
    ): AnalyticsScheduler =
        AnalyticsScheduler(
            scope,
            coroutineContexts,
            optionalTrackingManager,
            analytics
        )

    fun provideAnalyticsTools(
        firebaseAnalyticsTool: FirebaseAnalyticsToolImpl,
        facebookAnalyticsTool: FacebookAnalyticsTool,
        snowplowAnalyticsTool: SnowplowAnalyticsToolImpl
    ): AnalyticsTools =
        AnalyticsTools(
            firebaseAnalyticsTool = firebaseAnalyticsTool,
            facebookAnalyticsTool = facebookAnalyticsTool,
            snowplowAnalyticsTool = snowplowAnalyticsTool
        )

    /**
     * GtmTracker is handed the whole tool bundle and the crash logger.
     */
    fun provideGtmAnalytics(
        analyticsTools: AnalyticsTools,
        crashLogger: CrashLogger
    ): GtmTracker =
        GtmTracker(analyticsTools, crashLogger)

    fun provideFacebookAnalyticsTool(
        appComponentConfig: AppComponentConfig,
        facebookWrapper: FacebookWrapper
    ): FacebookAnalyticsTool {
        // In fake builds the wrapper's appEventsLogger is never read. The enabled callback rereads
        // isAnalyticsEnabled each time it is invoked.
        return if (appComponentConfig.isFake.not()) {
            FacebookAnalyticsToolImpl(
                facebookAppEventsLogger = facebookWrapper.appEventsLogger,
                tag = AnalyticsTag("Facebook"),
                isAnalyticsEnabledCallback = { appComponentConfig.isAnalyticsEnabled }
            )
        } else {
            NoOpFacebookAnalyticsTool(tag = "Facebook")
        }
    }

    /**
     * FirebaseAnalytics.getInstance returns the SDK's process-wide instance for the application.
     */
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    fun provideFirebaseAnalyticsTool(
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
        firebaseTracker: FirebaseTracker
    ): FirebaseAnalyticsToolImpl =
        FirebaseAnalyticsToolImpl(
            firebaseAnalyticsWrapper,
            firebaseTracker,
            AnalyticsTag("FirebaseAnalytics")
        )

    fun provideFirebaseAnalyticsWrapper(firebaseAnalytics: FirebaseAnalytics): FirebaseAnalyticsWrapper =
        FirebaseAnalyticsWrapper(firebaseAnalytics)

    /**
     * Obtained through getInstance rather than a constructor, given the same wrapper that the
     * Firebase tool and the tracking manager use.
     */
    fun provideFirebaseTracker(firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper): FirebaseTracker =
        FirebaseTracker.getInstance(firebaseAnalyticsWrapper)

    fun providesOptionalTrackingManager(
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
        facebookWrapper: FacebookWrapper,
        firebaseTracker: FirebaseTracker,
        snowplowTracker: dagger.Lazy<SnowplowTracker>,
        scope: kotlinx.coroutines.CoroutineScope,
        cookiesToAnalyticsMapper: dagger.Lazy<CookiesToAnalyticsMapper>,
        analytics: AnalyticsEventTracker
    ): OptionalTrackingManager =
        OptionalTrackingManager(
            firebaseAnalyticsWrapper = firebaseAnalyticsWrapper,
            firebaseTracker = firebaseTracker,
            snowplow = snowplowTracker.get(),
            facebook = facebookWrapper,
            applicationScope = scope,
            analytics = analytics,
            getCookiesForAnalytics = { cookiesToAnalyticsMapper.get().cookiesTypeForAnalytics() }
        )

    fun provideSnowplowTracker(
        snowplowFactory: SnowplowFactory,
        feature: SnowplowFeature,
        snowplowMigration: SnowplowMigration,
        globalContextsProvider: ContextProvider
    ): SnowplowTracker {
        // Passing the flags as lambdas lets the tracker see a flag change on its next check
        // instead of a value captured at construction.
        return SnowplowTrackerImpl(
            snowplowFactory,
            { feature.isEnabled },
            { snowplowMigration.isEnabled },
            globalContextsProvider
        )
    }
}
