/*
 * Hands out GlobalMapValidationViewModel built from the three dependencies this factory was given.
 */
package com.renvalio.location.ui.mapvalidation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventLogger
import com.renvalio.navigation.destinations.location.MapValidationDestination
import pinnedaddress.PinnedConsumerAddressRepository

class MapValidationViewModelFactory(
    private val mapParams: MapValidationDestination.MapParams,
    private val eventLogger: EventLogger,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not read: each call returns a new GlobalMapValidationViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GlobalMapValidationViewModel(mapParams, eventLogger, pinnedConsumerAddressRepository) as T
}
