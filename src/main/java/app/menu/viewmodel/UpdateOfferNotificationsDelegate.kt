/*
 * Each menu emitted by domainMenuData starts a coroutine in the supplied scope that calls the use
 * case. The outcome is written to the offers mediator and then to the status LiveData.
 */
package app.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.crashreport.DebugLog
import app.menu.domain.DomainMenu
import kotlinx.coroutines.launch
import menu.data.OfferNotifications
import menu.logging.MenuLogger
import menu.usecase.SendOfferNotificationsUseCase
import result.Result2

// Loads the offer notifications whenever the domain menu changes
class UpdateOfferNotificationsDelegate(
    private val offerNotificationsUseCase: SendOfferNotificationsUseCase,
    private val menuLogger: MenuLogger
) {

    fun observeMenuData(viewModelData: OfferNotificationsDataFromMenuViewModel) {
        // Call this once per data bundle. Adding the same source again with a new lambda makes
        // MediatorLiveData throw, and the source is observed only while the mediator has active
        // observers.
        viewModelData.offerNotificationsData.addSource(viewModelData.domainMenuData) {
            // A null menu emission throws here.
            loadOffersNotifications(viewModelData, it!!)
        }
    }

    private fun loadOffersNotifications(
        viewModelData: OfferNotificationsDataFromMenuViewModel,
        menu: DomainMenu
    ) {
        // Earlier launches are not cancelled, so whichever request finishes last sets the values.
        viewModelData.coroutineScope.launch {
            when (val result = offerNotificationsUseCase.sendOfferNotifications(menu)) {
                is Result2.Failure -> postOffersError(
                    viewModelData.offerNotificationsData,
                    viewModelData.analyticsViewExtrasStateData,
                    result.exception
                )
                is Result2.Success -> postOffersSuccess(
                    viewModelData.offerNotificationsData,
                    viewModelData.analyticsViewExtrasStateData,
                    result.data
                )
            }
        }
    }

    private fun postOffersSuccess(
        offerNotifications: MediatorLiveData<OfferNotifications>,
        status: MutableLiveData<BasketStatus>,
        value: OfferNotifications
    ) {
        // Setting LiveData.value must happen on the main thread, so the scope has to dispatch
        // there. Offers are set before status, so status observers already see the new offers.
        offerNotifications.value = value
        status.value = BasketStatus.OFFERS_SUCCESS
    }

    private fun postOffersError(
        offerNotifications: MediatorLiveData<OfferNotifications>,
        status: MutableLiveData<BasketStatus>,
        e: Throwable
    ) {
        val debugMessage = "consumeroffers/notifications API call failed with error: ${e.message}"
        DebugLog.logVerbose(debugMessage)
        menuLogger.logError(debugMessage, e)
        // A failure replaces earlier offers with an empty set instead of keeping the previous
        // menu's notifications.
        offerNotifications.value = OfferNotifications.empty()
        status.value = BasketStatus.OFFERS_ERROR
    }
}
