package injection

import android.app.Activity
import app.core.AppComponent
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The native checkout screen's graph, as the components of its pages (the map pin's
 * MapValidationComponent) build on it: the app component, the checkout's activity and the
 * delivery address being checked out to.
 */
interface NativeCheckoutComponent {

    fun getAppComponent(): AppComponent

    fun getActivity(): Activity

    fun getDeliveryAddress(): ConsumerAddress
}
