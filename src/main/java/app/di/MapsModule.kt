/*
 * Provides the GoogleMapsInitialiser, built from the mobile-services checker, the application and
 * the coroutine contexts. CoreModule's provideStartupCoordinator places it in
 * BootstrapDependencies.
 */
package app.di

import android.app.Application
import app.coroutines.CoroutineContexts
import app.maps.GoogleMapsInitialiser
import app.mobileservices.MobileServicesChecker
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class MapsModule {

    @Provides
    @Reusable
    fun provideGoogleMapsInitialiser(
        mobileServicesChecker: MobileServicesChecker,
        application: Application,
        dispatchers: CoroutineContexts,
    ): GoogleMapsInitialiser = GoogleMapsInitialiser(mobileServicesChecker, application, dispatchers)
}
