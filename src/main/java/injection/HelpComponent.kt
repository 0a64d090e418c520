package injection

import app.core.AppComponent
import com.renvalio.app.JEApplication
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment
import dagger.BindsInstance
import dagger.Component

/**
 * The help centre's component (route "help", and the order details' personalised help): bindings
 * from AppComponent, and the order the help is about (the route's orderId; none: the customer's
 * latest order).
 */
@Component(
    dependencies = [AppComponent::class]
)
internal interface HelpComponent {
    fun inject(activity: HelpCentreActivity)

    fun inject(fragment: HelpCentreFragment)

    fun inject(fragment: OrderDetailsPersonalisedHelpFragment)

    @Component.Builder
    interface Builder {
        fun container(container: AppComponent): Builder
        @BindsInstance
        fun orderId(orderId: String?): Builder
        fun build(): HelpComponent
    }

    companion object {
        /**
         * Builds a component on the running application's AppComponent, for help about [orderId].
         */
        fun create(orderId: String? = null): HelpComponent =
            DaggerHelpComponent.builder()
                .container(JEApplication.component())
                .orderId(orderId)
                .build()
    }
}
