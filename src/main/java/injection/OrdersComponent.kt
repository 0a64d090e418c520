package injection

import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.orders.ui.reviews.ReviewOrderActivity
import dagger.BindsInstance
import dagger.Component

/**
 * The orders screens' component (order list, details, confirmation and receipt): bindings from
 * AppComponent, for one OrdersActivity; also the older rating screen's.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface OrdersComponent {
    fun inject(activity: OrdersActivity)

    fun inject(activity: ReviewOrderActivity)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun activity(activity: AppCompatActivity): Builder
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): OrdersComponent
    }
}
