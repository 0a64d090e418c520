/*
 * Declares an injection component for the responsive web checkout activity, whose builder takes
 * the app-level component and the activity before build.
 */
package app.checkout2

import android.app.Activity
import app.core.AppComponent
import com.renvalio.webcheckout.intl.ResponsiveWebCheckoutActivity

interface CheckoutComponent {

    fun inject(responsiveWebCheckoutActivity: ResponsiveWebCheckoutActivity)

    interface Builder {

        fun container(container: AppComponent): Builder

        fun activity(activity: Activity): Builder

        fun build(): CheckoutComponent

    }
}
