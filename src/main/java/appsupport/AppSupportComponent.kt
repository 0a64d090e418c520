package appsupport

import android.app.Activity
import app.core.AppComponent
import com.renvalio.appsupport.version.ui.PromptOtherTenantDownloadActivity
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeInCarActivity
import dagger.Component

/**
 * The app status screens' component (forced and recommended upgrade, also in car; unsupported
 * Android version; the other country's app): bindings from AppComponent, for one activity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface AppSupportComponent {
    fun inject(activity: VersionForcedUpgradeActivity)

    fun inject(activity: VersionRecommendedUpgradeActivity)

    fun inject(activity: VersionRecommendedUpgradeInCarActivity)

    fun inject(activity: UnsupportedAndroidVersionActivity)

    fun inject(activity: PromptOtherTenantDownloadActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun activity(activity: Activity): Builder
        fun build(): AppSupportComponent
    }
}
