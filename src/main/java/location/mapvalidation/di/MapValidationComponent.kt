/*
 * Exposes application-level dependencies to components built on top of it and injects
 * MapValidationActivity. These include coroutine contexts, preferences, country, loggers, the
 * application, context, activity, location repository and router.
 */
package location.mapvalidation.di

import android.app.Activity
import android.app.Application
import android.content.Context
import analytics.EventLogger
import app.config.Country
import app.core.AppComponent
import preferences.AppPreferences
import com.renvalio.location.ui.mapvalidation.MapValidationActivity
import kirk.logging.KirkLogger
import app.coroutines.CoroutineContexts
import app.location.LocationRepository
import location.mapvalidation.routing.MapValidationRouter

interface MapValidationComponent {

    fun getDisplayItemSelectorModule(): CoroutineContexts
    fun getMenuRepository(): AppPreferences

    fun getBasketRepository(): Country
    fun getMenuUtils(): KirkLogger

    fun getApplication(): Application
    fun getBasketStore(): EventLogger
    fun getContext(): Context
    fun getActivity(): Activity
    fun getLocationRepository(): LocationRepository

    /**
     * Fills the activity's injected members from the dependencies this component provides.
     */
    fun inject(mapValidationActivity: MapValidationActivity)
    fun getMapValidationRouter(): MapValidationRouter

    /**
     * The builder takes the app-wide AppComponent and the current Activity, which getActivity
     * later returns, before build.
     */
    interface MapValidationBuilder {

        fun appComponent(container: AppComponent): MapValidationBuilder

        fun activity(activity: Activity): MapValidationBuilder

        fun build(): MapValidationComponent

    }

}
