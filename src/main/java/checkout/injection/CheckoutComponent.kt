/*
 * Declares a checkout component that receives an app-wide component and the current Activity
 * through its Builder, then fills dependencies into the checkout screens. The screens include
 * customer details, age verification, payment providers and two online payment launchers.
 */
package checkout.injection

import android.app.Activity
import app.core.AppComponent
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment
import com.renvalio.checkout.customerdetails.view.fragments.CustomerDetailsFragment
import com.renvalio.checkout.paymentproviders.view.activities.InitiateOnlinePaymentChromeTabActivity
import com.renvalio.checkout.paymentproviders.view.activities.InitiateOnlinePaymentWebViewActivity
import com.renvalio.checkout.paymentproviders.view.activities.PaymentProvidersActivity

interface CheckoutComponent {

    /**
     * Each setter returns the Builder, so calls can be chained before build produces the
     * component.
     */
    interface Builder {
        fun setContainer(container: AppComponent): Builder
        fun setActivity(activity: Activity): Builder
        fun build(): CheckoutComponent
    }

    /**
     * Each inject method takes an already created screen and fills its dependencies; it does not
     * create the screen.
     */
    fun injectCustomerDetailsFragment(fragment: CustomerDetailsFragment)

    fun injectInitiateOnlinePaymentWebViewActivity(activity: InitiateOnlinePaymentWebViewActivity)

    fun injectPaymentProvidersActivity(activity: PaymentProvidersActivity)

    fun injectInitiateOnlinePaymentChromeTabActivity(activity: InitiateOnlinePaymentChromeTabActivity)

    fun injectCustomerDetailsActivity(activity: CustomerDetailsActivity)

    fun injectAgeVerificationFragment(fragment: AgeVerificationFragment)
}
