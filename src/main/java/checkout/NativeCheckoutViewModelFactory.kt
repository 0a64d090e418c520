/*
 * Builds the native checkout view model from the delivery address, geolocation repository and
 * event logger passed in here.
 */
package checkout

import analytics.EventLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import geolocation.GeolocationRepository

class NativeCheckoutViewModelFactory(
    private val deliveryAddress: ConsumerAddress,
    private val geolocationRepository: GeolocationRepository,
    private val eventLogger: EventLogger,
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because create ignores modelClass and returns a
     * NativeCheckoutViewModel for every request.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NativeCheckoutViewModel(deliveryAddress, geolocationRepository, eventLogger) as T
}
