package injection

import app.core.AppComponent
import com.privomex.points.ui.PointsWebPageActivity
import dagger.Component

/**
 * AppComponent is a declared dependency; the points page takes its configuration, app info and
 * locale from it.
 */
@Component(dependencies = [AppComponent::class])
interface PointsWebComponent {

    fun inject(activity: PointsWebPageActivity)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): PointsWebComponent
    }
}
