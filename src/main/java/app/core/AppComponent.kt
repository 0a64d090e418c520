package app.core

import account.store.AccountStore
import analytics.Analytics
import analytics.AnalyticsEventTracker
import analytics.EventLogger
import analytics.OptionalTrackingManager
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import auth.AuthStateProvider
import com.squareup.picasso.LruCache as ImageCache
import cache.BasketSource
import app.basket3.BasketStateHolder
import app.braze.ContentCardEventLogger
import app.carousel2.CarouselEventTracker
import app.config.AppConfiguration
import app.config.AppFlavor
import app.config.AppInfo
import app.config.AppVersionInfo
import app.config.Country
import app.config.EnvironmentResolver
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import environment.Environment
import serp.screen.verticals.ErrorHandler
import app.experiments.ExperimentApiManager
import app.facebook.FacebookWrapper
import app.facebookanalytics.FacebookAnalyticsTool
import app.featureflags.FeatureFlag
import app.featureflags.GooglePayVoucherFeature
import app.featureflags.HelpCentreFeatures
import app.featureflags.OrdersTrackingFeedbackFeature
import app.featureflags.RecentOrderFeedbackFeature
import app.featureflags.ServiceInformationFeature
import app.featureflags.LorroviaFeature
import app.featureflags.FeatureFlagManager
import app.format.DistanceFormatter
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import app.fraud.GarsatiaIdProvider
import app.image.ImageLoader
import app.imagedata.ImageDataSource
import app.injection.InjectionTarget
import app.locale.LocaleProvider
import app.locale2.LocaleSource
import app.media.image.ImageLoader as MediaImageLoader
import app.metrics.AnalyticsTrackingHelper
import app.navigation.Navigator
import app.tracing.PerformanceLogger
import preferences.AppPreferences
import app.debug.DebugPreferences
import app.preferences.PreferencesStore
import app.retry.AttemptCounter
import app.prefs.AppPreferences.AppSettings
import app.coroutines.CoroutineContexts
import app.search.RecentSearchStore
import buildconfig.AppBuildConfig
import app.setup.ComponentConfig
import app.status.BuildDateVersionCheckDelegate
import app.crashreport.Clock
import app.analytics.AnalyticsTracker
import app.util.ConnectivityChecker
import com.google.gson.Gson
import com.renvalio.app.PackageReplacedReceiver
import consent.cookies.GetCookiesPreferenceUseCase
import dagger.Component
import kirk.logging.KirkLogger
import logging.LoggerFactory
import okhttp3.OkHttpClient
import tracking.DefaultEventTracker

/**
 * Dagger generates DaggerAppComponent from this interface, and AppInitializer builds it through
 * AppComponentBuilder with one ComponentConfig.
 */
@Component(modules = [ComponentModule::class])
interface AppComponent {

    val logConfig: CrashLogger

    val analyticsTrackingHelper: AnalyticsTrackingHelper

    val connectivity: EventLogger

    val loggerFactory: LoggerFactory

    val googlePayVoucherFeature: GooglePayVoucherFeature

    val analyticsEventTracker: AnalyticsEventTracker

    val logger: DebugLog

    val preferencesStore: ContentCardEventLogger

    fun inject(receiver: PackageReplacedReceiver)

    fun deepLinkRouter(): AuthStateProvider

    /**
     * userSession exposes this same unqualified type, so both members resolve to one binding.
     */
    val dispatchers: retrofit2.Retrofit

    val currentDateProvider: ExperimentApiManager

    val cookieJar: PerformanceLogger

    val appScope: kotlinx.coroutines.CoroutineScope

    val configComponent: ComponentConfig

    val permissions: FacebookWrapper

    val database: HelpCentreFeatures

    val crypto: PriceFormatter

    val featureFlags: LocaleSource

    fun inject(target: InjectionTarget)

    val eventBus: AppPreferences

    val pushHandler: Environment

    val experiments: DefaultEventTracker

    val configProvider: AppBuildConfig

    /**
     * Member injection that AppInitializer.init calls with itself to fill its lateinit
     * bootstrapper.
     */
    fun inject(initializer: AppInitializer?)

    val imageDataSource: ImageDataSource

    val storage: CoroutineContexts

    val serviceInformationFeature: ServiceInformationFeature

    val analytics: DebugPreferences

    val deviceInfo: AppInfo

    val authStore: Country

    val localeProvider: LocaleProvider

    val imageCache: MediaImageLoader

    /**
     * A multibound set that is separate from the single Environment binding exposed by
     * pushHandler.
     */
    val subscribers: Set<Environment>

    val application: Application

    val location: GetCookiesPreferenceUseCase

    val sessionStore: OptionalTrackingManager

    val clock: Clock

    val networkState: PrettyDateFormatter

    val appVersion: String

    val httpConfig: PreferencesStore

    val jsonParser: Gson

    val router: FeatureFlagManager

    fun imageLoader(): ImageLoader

    val appVersionInfo: AppVersionInfo

    val carouselEventTracker: CarouselEventTracker

    val context: Context

    val accountManagerService: AccountManager

    val accountManager: KirkLogger

    val userSession: retrofit2.Retrofit

    val connectivityChecker: ConnectivityChecker

    val distanceFormatter: DistanceFormatter

    val settings: AppSettings

    val tracker: AnalyticsTracker

    val dispatcher: LorroviaFeature

    val cache: ImageCache

    val workerFactory: FeatureFlag.FeatureFactory

    val appState: GarsatiaIdProvider

    val buildInfo: AppFlavor

    val resources: Resources

    val environmentResolver: EnvironmentResolver

    val navigator: Navigator

    val prefs: SharedPreferences

    val versionCheckDelegate: BuildDateVersionCheckDelegate

    /**
     * No qualifier sets this apart from prefs, so both resolve to one SharedPreferences binding.
     */
    val defaultPrefs: SharedPreferences

    val navigation: FacebookAnalyticsTool

    val eventTracker: AttemptCounter

    val basketStateHolder: BasketStateHolder

    val menuProvider: RecentSearchStore

    /** The map pins of saved addresses, which the map-validation screen stores. */
    val pinnedConsumerAddressDatabase: com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase

    fun picasso(): com.squareup.picasso.Picasso

    val recentOrderFeedbackFeature: RecentOrderFeedbackFeature

    val uiConfig: AppConfiguration

    val reviewManager: AccountStore

    val errorHandler: ErrorHandler

    val okHttpClient: OkHttpClient

    val retryPolicy: OrdersTrackingFeedbackFeature

    val basketSource: BasketSource

    /**
     * AppInitializer always calls setConfig before build(), passing the config it assembled.
     */
    @Component.Builder
    public interface AppComponentBuilder {
        fun setConfig(appComponentConfig: ComponentConfig): AppComponentBuilder

        fun build(): AppComponent
    }

    // settings
    /** The app's analytics, which the notification preferences screen is injected with. */
    fun eventAnalytics(): Analytics

    /** The store of the chosen theme, kept in the default preferences. */
    fun themeManager(): app.theme2.ThemeManager

    // deeplinks
    /** The environment's switches; the deep-link router reads whether links are routed. */
    val config: environment.EnvironmentConfig
}
