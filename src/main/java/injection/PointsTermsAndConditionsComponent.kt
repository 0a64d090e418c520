package injection

import app.core.AppComponent
import com.privomex.points.ui.PointsTermsAndConditionsWebPageActivity
import dagger.Component

/**
 * AppComponent is a declared dependency; the terms page takes its configuration, app info and
 * locale from it.
 */
@Component(dependencies = [AppComponent::class])
interface PointsTermsAndConditionsComponent {

    fun inject(activity: PointsTermsAndConditionsWebPageActivity)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): PointsTermsAndConditionsComponent
    }
}
