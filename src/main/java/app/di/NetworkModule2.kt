/*
 * Binds general app services: connectivity checking, formatters, the iconography cache, navigation
 * loggers, the coroutine scope and the Navigator with its destination transformers. Navigator
 * construction chains registrations onto one DestinationTransformerRegistry, keyed by destination
 * class, before handing it over. Test environments get a stub connectivity checker. The
 * CoroutineScope bound here is the ApplicationScope object, which AuthModule's provider receives.
 */
package app.di

import android.app.Application
import android.net.ConnectivityManager
import app.checkout.navigation.DispatcherDestinationMapper
import app.checkout.navigation.LegacyCheckoutDestination
import app.checkout.navigation.NewCustomerDetailsMapper
import app.checkout.navigation.WebCheckoutDestination
import app.component.AppComponentConfig
import app.component.DistanceFormatterTalleVik
import app.config.Country
import app.coroutines.ApplicationScope
import app.format.CurrencyFormatter
import app.format.DistanceFormatter
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import app.iconography.IconographyCache
import app.iconography.IconographyLruCache
import app.navigation.GlobalHomeDestination
import app.navigation.RedirectDestinationFactory
import app.navigation.Navigator
import app.navigator.intent.IntentSentinel
import app.common.Sentinel
import app.navigator.transform.DestinationTransformerRegistry
import app.offers.OffersDestination
import app.offers.OffersTransformer
import app.offers.StampCaresDestination
import app.offers.StampCaresTransformer
import app.stubs.ConnectivityCheckerStub
import app.upgrade.ForceUpgradeDestination
import app.upgrade.ForceUpgradeInterceptor
import app.upgrade.RecommendedUpgradeDestination
import app.upgrade.RecommendedUpgradeInterceptor
import app.util.ConnectivityChecker
import app.viewstate.ViewStateHolder
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton

@Module
class NetworkModule2 {

    @Provides
    @Reusable
    fun provideConnectivityChecker(
        connectivityManager: ConnectivityManager,
        appComponentConfig: AppComponentConfig
    ): ConnectivityChecker = when {
        // ConnectivityCheckerStub is an object, so test environments share one instance and the
        // ConnectivityManager is not read.
        appComponentConfig.isTestEnvironment -> ConnectivityCheckerStub
        else -> ConnectivityChecker(connectivityManager)
    }

    /**
     * The formatter is taken from the DistanceFormatterTalleVik property rather than built here.
     */
    @Provides
    @Singleton
    fun provideDistanceFormatterConfig(
        distanceFormatterTalleVik: DistanceFormatterTalleVik
    ): DistanceFormatter = distanceFormatterTalleVik.distanceFormatter

    @Provides
    @Reusable
    fun provideIconographyCache(
        iconographyLruCache: IconographyLruCache
    ): IconographyCache = IconographyCache(iconographyLruCache)

    @Provides
    @Reusable
    fun provideIconographyLruCache(
        application: Application
    ): IconographyLruCache = IconographyLruCache(application)

    /**
     * Both navigation loggers are bound to their Default instances.
     */
    @Provides
    @Reusable
    fun provideIntentNavigationLogger(): IntentSentinel =
        IntentSentinel.Default

    /**
     * Dagger binds by return type, so this provides PriceFormatter as a CurrencyFormatter for the
     * injected country, whatever the method is named.
     */
    @Provides
    @Singleton
    fun provideDistanceFormatter(countryCode: Country): PriceFormatter {
        return CurrencyFormatter(countryCode)
    }

    @Provides
    @Reusable
    fun provideNavigationLogger(): Sentinel = Sentinel.Default

    /**
     * Each register call returns the registry for the next call, giving seven destination classes,
     * each mapped to one transformer. For example, WebCheckoutDestination::class maps to the
     * NewCustomerDetailsMapper instance. The intent logger goes to the registry, and the general
     * logger goes to the Navigator.
     */
    @Provides
    @Reusable
    fun provideDestinationTransformerRegistry(
        webCheckoutDestinationTransformer: NewCustomerDetailsMapper,
        checkoutDestinationTransformer: DispatcherDestinationMapper,
        stampCaresTransformer: StampCaresTransformer,
        homeTransformer: RedirectDestinationFactory,
        offersTransformer: OffersTransformer,
        recommendedUpgradeTransformer: RecommendedUpgradeInterceptor,
        forceUpgradeTransformer: ForceUpgradeInterceptor,
        navigationLogger: Sentinel,
        intentNavigationLogger: IntentSentinel
    ): Navigator = Navigator(navigationLogger).withRegistry(
        DestinationTransformerRegistry(intentNavigationLogger)
            .register(WebCheckoutDestination::class, webCheckoutDestinationTransformer)
            .register(LegacyCheckoutDestination::class, checkoutDestinationTransformer)
            .register(StampCaresDestination::class, stampCaresTransformer)
            .register(GlobalHomeDestination::class, homeTransformer)
            .register(OffersDestination::class, offersTransformer)
            .register(RecommendedUpgradeDestination::class, recommendedUpgradeTransformer)
            .register(ForceUpgradeDestination::class, forceUpgradeTransformer)
    )

    /**
     * Returns the ApplicationScope object itself, the same object provideGlobalScopeHolder
     * returns, so both bindings resolve to one scope.
     */
    @Provides
    @Reusable
    fun provideCoroutineScope(applicationScope: ApplicationScope): kotlinx.coroutines.CoroutineScope = ApplicationScope

    @Provides
    @Singleton
    fun provideGlobalScopeHolder(): ApplicationScope = ApplicationScope

    /**
     * A new ViewStateHolder is created whenever Dagger does not reuse a cached one.
     */
    @Provides
    @Reusable
    fun provideViewStateHolder(): ViewStateHolder {
        return ViewStateHolder()
    }

    /**
     * Binds PrettyDateFormatter, built over the application's resources.
     */
    @Provides
    @Reusable
    fun provideDistanceUnitsFormatter(application: Application): PrettyDateFormatter
        = PrettyDateFormatter(resources = application.resources)
}
