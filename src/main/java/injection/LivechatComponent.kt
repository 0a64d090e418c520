package injection

import android.app.Activity
import app.core.AppComponent
import app.core.getProvided
import com.renvalio.help.livechat.LivechatActivity
import dagger.BindsInstance
import dagger.Component

/**
 * The live chat screen's component: bindings from AppComponent plus the hosting Activity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface LivechatComponent {
    fun inject(activity: LivechatActivity)

    @Component.Builder
    interface Builder {
        fun activity(@BindsInstance activity: Activity): Builder
        fun container(container: AppComponent): Builder
        fun build(): LivechatComponent
    }

    companion object {
        /**
         * Builds a component for [activity] on the application's AppComponent.
         */
        fun create(activity: Activity): LivechatComponent =
            DaggerLivechatComponent.builder()
                .activity(activity)
                .container(getProvided(activity.application))
                .build()
    }
}
