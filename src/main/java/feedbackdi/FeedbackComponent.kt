package feedbackdi

import android.app.Activity
import app.core.AppComponent
import app.core.getProvided
import com.renvalio.feedback.LorroviaFeedbackActivity
import dagger.BindsInstance
import dagger.Component

/**
 * The feedback screen's component: bindings from AppComponent plus the hosting Activity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface FeedbackComponent {
    fun inject(activity: LorroviaFeedbackActivity)

    @Component.Builder
    interface Builder {
        fun activity(@BindsInstance activity: Activity): Builder
        fun container(container: AppComponent): Builder
        fun build(): FeedbackComponent
    }

    companion object {
        /**
         * Builds a component for [activity] on the application's AppComponent.
         */
        fun create(activity: Activity): FeedbackComponent =
            DaggerFeedbackComponent.builder()
                .activity(activity)
                .container(getProvided(activity.application))
                .build()
    }
}
