/*
 * Declares a component that injects dependencies into the restaurant info activity. Its builder
 * takes the app component and the activity, with each setter returning the builder for chaining,
 * before build creates it.
 */
package app.restaurantinfo.di

import android.app.Activity
import app.core.AppComponent
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity

interface RestaurantInfoComponent {

  fun inject(restaurantInfoActivity: RestaurantInfoActivity)

  interface RestaurantInfoComponentBuilder {

    fun setAppComponent(appComponent: AppComponent): RestaurantInfoComponentBuilder

    fun setActivity(activity: Activity): RestaurantInfoComponentBuilder

    fun build(): RestaurantInfoComponent
  }
}
