/*
 * Declares an injector for GlobalDeepLinkDispatcherActivity, whose Builder takes the AppComponent
 * container and the Activity before build().
 */
package app.deeplink

import android.app.Activity
import app.core.AppComponent
import com.renvalio.links.GlobalDeepLinkDispatcherActivity

interface DeepLinkComponent {

    fun inject(activity: GlobalDeepLinkDispatcherActivity)

    interface Builder {
        fun setContainer(container: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build(): DeepLinkComponent
    }
}
