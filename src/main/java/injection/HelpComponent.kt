package injection

import app.core.AppComponent
import com.renvalio.app.JEApplication
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment
import dagger.Component

/**
 * The help centre's component (route "help"): bindings from AppComponent.
 */
@Component(
    dependencies = [AppComponent::class]
)
internal interface HelpComponent {
    fun inject(activity: HelpCentreActivity)

    fun inject(fragment: HelpCentreFragment)

    @Component.Builder
    interface Builder {
        fun container(container: AppComponent): Builder
        fun build(): HelpComponent
    }

    companion object {
        /**
         * Builds a component on the running application's AppComponent.
         */
        fun create(): HelpComponent =
            DaggerHelpComponent.builder()
                .container(JEApplication.component())
                .build()
    }
}
