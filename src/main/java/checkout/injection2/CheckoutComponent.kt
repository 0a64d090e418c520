/*
 * Declares the Dagger graph that injects WebCheckoutActivity, combining CheckoutModule's providers
 * with those exported by AppComponent. The builder must receive both the AppComponent and the
 * Activity before build() is called.
 */
package checkout.injection2

import android.app.Activity
import app.core.AppComponent
import com.renvalio.webcheckout.uk.WebCheckoutActivity
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [CheckoutModule::class],
    dependencies = [AppComponent::class]
)
interface CheckoutComponent {
    fun inject(webCheckoutActivity: WebCheckoutActivity)

    @Component.Builder
    interface Builder {
        fun build(): CheckoutComponent

        fun container(container: AppComponent): Builder

        fun activity(@BindsInstance activity: Activity): Builder
    }
}
