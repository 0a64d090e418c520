/*
 * Declares a component-style injector that fills a NavigationRedirectActivity's dependencies and
 * is assembled through its nested Builder.
 */
package navigation

import android.app.Activity
import app.core.AppComponent
import com.renvalio.navigation.redirect.NavigationRedirectActivity

interface RedirectInjector {

    fun inject(navigationRedirectActivity: NavigationRedirectActivity)

    interface Builder {
        fun withContainer(container: AppComponent): Builder
        fun withActivity(activity: Activity): Builder
        // Expected to be called after both withContainer and withActivity have supplied their
        // inputs.
        fun build(): RedirectInjector
    }
}
