/*
 * Bundles what UpdateOfferNotificationsDelegate.observeMenuData needs: the scope its loads run in,
 * the menu source it watches, and the two LiveData it writes offers and status to.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.menu.domain.DomainMenu
import menu.data.OfferNotifications
import kotlinx.coroutines.CoroutineScope

data class OfferNotificationsDataFromMenuViewModel(
    val coroutineScope: CoroutineScope,
    val domainMenuData: LiveData<DomainMenu>,
    val offerNotificationsData: MediatorLiveData<OfferNotifications>,
    val analyticsViewExtrasStateData: MutableLiveData<BasketStatus>
)
