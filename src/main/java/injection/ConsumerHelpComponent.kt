package injection

import app.core.AppComponent
import com.renvalio.app.JEApplication
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment
import dagger.Component

/**
 * The consumer-help flow sheet's component: bindings from AppComponent.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface ConsumerHelpComponent {
    fun inject(fragment: ConsumerHelpApiFlowFragment)

    @Component.Builder
    interface Builder {
        fun container(container: AppComponent): Builder
        fun build(): ConsumerHelpComponent
    }

    companion object {
        /** Builds a component on the running application's AppComponent. */
        fun create(): ConsumerHelpComponent =
            DaggerConsumerHelpComponent.builder()
                .container(JEApplication.component())
                .build()
    }
}
