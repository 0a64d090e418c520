package injection

import android.app.Activity
import app.core.AppComponent
import com.renvalio.app.deeplink_tester.DeepLinkTesterActivity

/**
 * The debug deep-link tester's component. The Builder needs the app component and the activity
 * before build.
 */
internal interface DeepLinkComponent {

    fun inject(activity: DeepLinkTesterActivity)

    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder

        fun activity(activity: Activity): Builder

        fun build(): DeepLinkComponent
    }
}
