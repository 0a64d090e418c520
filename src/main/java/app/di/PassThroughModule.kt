/*
 * Picks the BasketSource according to AppComponentConfig.isFake.
 */
package app.di

import ux.BasketSource
import ux.PassThroughFeatureCache
import ux.PassThroughBasketSource
import app.crashreport.Clock
import pz.AppComponentConfig

internal object PassThroughModule {

    // Fake builds use the injected pass-through cache instead of a fresh source.
    fun provideAppComponentConfig(
        systemTimeProvider: Clock,
        appComponentConfig: AppComponentConfig,
        passThroughFeatureCache: javax.inject.Provider<PassThroughFeatureCache>
    ): BasketSource {
        return if (appComponentConfig.isFake) {
            // Provider.get() is called only in this branch, so the cache is not requested in real
            // builds.
            passThroughFeatureCache.get()
        } else {
            // A real source starts with no pass-through stores (an empty map).
            PassThroughBasketSource(
                timeProvider = systemTimeProvider,
                passThroughStores = emptyMap()
            )
        }
    }
}
