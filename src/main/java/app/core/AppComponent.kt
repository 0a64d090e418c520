/*
 * Declares the app's Dagger component: Dagger generates DaggerAppComponent from it and fills its
 * bindings from ComponentModule. Each val and no-argument fun is a provision method that hands out
 * an object from the graph, since a Kotlin interface val compiles to a getter. Each inject method
 * instead fills the @Inject members of an object that Dagger did not create. The nested builder is
 * the only way to create the component: it takes the ComponentConfig that AppInitializer assembles
 * from the resolved platform, country and environment, then builds the graph.
 */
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

@Component(modules = [ComponentModule::class])
interface AppComponent {

    val crashLogger: CrashLogger

    val analyticsTrackingHelper: AnalyticsTrackingHelper

    val eventLogger: EventLogger

    val loggerFactory: LoggerFactory

    val googlePayVoucherFeature: GooglePayVoucherFeature

    val analyticsEventTracker: AnalyticsEventTracker

    val logger: DebugLog

    val contentCardEventLogger: ContentCardEventLogger

    fun inject(receiver: PackageReplacedReceiver)

    fun authStateProvider(): AuthStateProvider

    val dispatchers: retrofit2.Retrofit

    val experimentApiManager: ExperimentApiManager

    val performanceLogger: PerformanceLogger

    val appScope: kotlinx.coroutines.CoroutineScope

    /**
     * The ComponentConfig binding; AppInitializer hands its ComponentConfig to the builder's
     * setConfig.
     */
    val configComponent: ComponentConfig

    val facebookWrapper: FacebookWrapper

    val helpCentreFeatures: HelpCentreFeatures

    val priceFormatter: PriceFormatter

    val localeSource: LocaleSource

    /**
     * Dagger picks the inject overload by the argument's declared type, so a subclass passed as
     * InjectionTarget only gets the members that InjectionTarget declares.
     */
    fun inject(target: InjectionTarget)

    val appPreferences: AppPreferences

    val environment: Environment

    val defaultEventTracker: DefaultEventTracker

    val configProvider: AppBuildConfig

    /**
     * AppInitializer.init calls this with itself right after the component is built, then reads
     * bootstrapper, so it relies on this call to have set that property.
     */
    fun inject(initializer: AppInitializer?)

    val imageDataSource: ImageDataSource

    val coroutineContexts: CoroutineContexts

    val serviceInformationFeature: ServiceInformationFeature

    val debugPreferences: DebugPreferences

    val deviceInfo: AppInfo

    val country: Country

    val localeProvider: LocaleProvider

    /**
     * MediaImageLoader is the import alias of app.media.image.ImageLoader, a different type from
     * the app.image ImageLoader that imageLoader() returns.
     */
    val imageCache: MediaImageLoader

    /**
     * A multibound set that is separate from the single Environment binding exposed by
     * pushHandler.
     */
    val subscribers: Set<Environment>

    val application: Application

    val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase

    val optionalTrackingManager: OptionalTrackingManager

    /**
     * This Clock is app.crashreport.Clock, not java.time.Clock.
     */
    val clock: Clock

    val prettyDateFormatter: PrettyDateFormatter

    val appVersion: String

    val preferencesStore: PreferencesStore

    val jsonParser: Gson

    val featureFlagManager: FeatureFlagManager

    fun imageLoader(): ImageLoader

    val appVersionInfo: AppVersionInfo

    val carouselEventTracker: CarouselEventTracker

    val context: Context

    val accountManagerService: AccountManager

    val kirkLogger: KirkLogger

    val userSession: retrofit2.Retrofit

    val connectivityChecker: ConnectivityChecker

    val distanceFormatter: DistanceFormatter

    /**
     * AppSettings is the nested type from app.prefs.AppPreferences, distinct from the
     * preferences.AppPreferences exposed as appPreferences.
     */
    val settings: AppSettings

    val tracker: AnalyticsTracker

    val lorroviaFeature: LorroviaFeature

    /**
     * ImageCache is the import alias of Picasso's LruCache, so this is an in-memory cache, not a
     * loader.
     */
    val cache: ImageCache

    val featureFactory: FeatureFlag.FeatureFactory

    val garsatiaIdProvider: GarsatiaIdProvider

    val appFlavor: AppFlavor

    val resources: Resources

    val environmentResolver: EnvironmentResolver

    val navigator: Navigator

    val prefs: SharedPreferences

    val versionCheckDelegate: BuildDateVersionCheckDelegate

    val defaultPrefs: SharedPreferences

    val facebookAnalyticsTool: FacebookAnalyticsTool

    val attemptCounter: AttemptCounter

    val basketStateHolder: BasketStateHolder

    val recentSearchStore: RecentSearchStore

    /** The map pins of saved addresses, which the map-validation screen stores. */
    val pinnedConsumerAddressDatabase: com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase

    fun picasso(): com.squareup.picasso.Picasso

    val recentOrderFeedbackFeature: RecentOrderFeedbackFeature

    val appConfiguration: AppConfiguration

    val accountStore: AccountStore

    val errorHandler: ErrorHandler

    val okHttpClient: OkHttpClient

    val ordersTrackingFeedbackFeature: OrdersTrackingFeedbackFeature

    val basketSource: BasketSource

    /**
     * AppInitializer's default factory calls DaggerAppComponent.builder(), then setConfig, then
     * build; setConfig returns the builder so the calls chain.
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
