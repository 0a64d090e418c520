/*
 * Declares the dependency graph for the native pay activity: it injects NativePayActivity and
 * exposes app-level objects such as loggers, formatters, preferences, Retrofit and navigation to
 * graphs built on top of it. Its builder takes an AppComponent as container plus the Activity,
 * then build() yields the component. NativePayFragmentComponent's builder takes this component as
 * its container, so the accessors here are what the fragment graph can draw from, and removing one
 * can break that graph's wiring.
 */
package checkout.paymentdetails.di

import android.app.Activity
import android.app.Application
import app.config.AppConfiguration
import app.config.AppInfo
import app.config.Country
import app.core.AppComponent
import app.crashreport.CrashLogger
import app.featureflags.GooglePayVoucherFeature
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import app.basket3.BasketStateHolder
import app.image.ImageLoader
import app.locale2.LocaleSource
import app.util.ConnectivityChecker
import analytics.EventLogger
import com.renvalio.checkout.paymentdetails.view.NativePayActivity
import facebook.FacebookAnalyticsTool
import settings.DebugPreferences
import settings.UserPreferences
import app.navigation.Navigator
import kirk.logging.KirkLogger
import tracking.AnalyticsTracker
import app.coroutines.CoroutineContexts
import garsatia.GarsatiaIdProvider
import basket.BasketSource
import features.FeatureFlagManager

interface NativePayComponent {
    /**
     * Fills the activity's injected members from this graph, so it has to run before the activity
     * reads any of them.
     */
    fun inject(nativePayActivity: NativePayActivity)
    fun getEventLogger(): EventLogger
    fun getBasketProvider(): BasketSource
    fun deviceIdProvider(): BasketStateHolder
    fun getActivity(): Activity
    fun talleVik(): AppInfo
    fun locationProvider(): app.locale2.LocaleSource
    fun crashLogger(): CrashLogger
    fun countryCode(): Country
    fun userPreferences(): UserPreferences
    fun addressProvider(): AppConfiguration
    fun appPreferences(): DebugPreferences
    fun getApplication(): Application
    fun prettyDateFormatter(): PrettyDateFormatter
    fun iconographyFormatFactory(): ImageLoader
    fun garsatiaIdProvider(): GarsatiaIdProvider
    fun googlePayVoucherFeature(): GooglePayVoucherFeature
    fun checkoutTracker(): FeatureFlagManager
    fun moneyFormatter(): PriceFormatter
    fun getKirk(): KirkLogger
    fun dialogHelper(): ConnectivityChecker
    fun getAnalyticsTracker(): AnalyticsTracker
    fun schedulers(): retrofit2.Retrofit
    fun orderRepository(): CoroutineContexts
    fun getNavigator(): Navigator
    fun facebookAnalyticsTool(): FacebookAnalyticsTool

    /**
     * Both setters return the builder, so the calls chain ahead of build().
     */
    interface NativePayComponentBuilder {
        fun setContainer(container: AppComponent): NativePayComponentBuilder
        fun setActivity(activity: Activity): NativePayComponentBuilder
        fun build(): NativePayComponent
    }
}
