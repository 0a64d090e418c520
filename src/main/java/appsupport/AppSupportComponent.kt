package appsupport

import android.app.Activity
import app.core.AppComponent
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import dagger.Component

/**
 * The app status screens' component (forced and recommended upgrade): bindings from AppComponent,
 * for one activity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface AppSupportComponent {
    fun inject(activity: VersionForcedUpgradeActivity)

    fun inject(activity: VersionRecommendedUpgradeActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun activity(activity: Activity): Builder
        fun build(): AppSupportComponent
    }
}
