/*
 * When the redesign feature flag is on, this hooks the offer-messages MediatorLiveData to the
 * combined menu, offer notification and item LiveData. Every combined emission cancels the
 * previous job, then launches a new one in the view model scope. That job runs the aggregation on
 * the computation context and posts the result. Two nested performance spans time the work with
 * and without the context switch. When the flag is off, no source is added and the offer-messages
 * LiveData is left as it is.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coroutines.CoroutineContexts
import app.livedata.combine
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import app.menu.features.MenuOfferMessagesRedesignFeature
import app.tracing.PerformanceLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.data.OfferNotifications

class GetItemAndCategoryOfferMessagesDelegate(
    private val menuRedesignOfItemAndCategoryLevelOfferMessagesFeature: MenuOfferMessagesRedesignFeature,
    private val getItemAndCategoryOfferMessages: OfferMessagesAggregator,
    private val coroutineContexts: CoroutineContexts,
    private val performanceLogger: PerformanceLogger,
) {

    data class DataFromMenuViewModel(
        val viewModelScope: CoroutineScope,
        val domainMenuData: LiveData<DomainMenu>,
        val domainItemsData: LiveData<List<DomainItem>>,
        val offerNotificationsData: LiveData<OfferNotifications>,
        val itemAndCategoryOfferMessagesData: MediatorLiveData<ItemAndCategoryOfferMessages?>
    )

    operator fun invoke(viewModelData: DataFromMenuViewModel) {
        if (menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled()) {
            // This job reference belongs to one invoke call and is shared only by that source's
            // emissions. A job cancelled before its withContext block returns never reaches
            // postValue, so only the newest inputs post.
            var offerMessagesJob: Job? = null
            viewModelData.itemAndCategoryOfferMessagesData.apply {
                addSource(
                    combine(
                        viewModelData.domainMenuData,
                        viewModelData.offerNotificationsData,
                        viewModelData.domainItemsData
                    )
                ) { (domainMenu, offerNotifications, domainItems) ->
                    offerMessagesJob?.cancel()
                    offerMessagesJob = viewModelData.viewModelScope.launch {
                        // The outer span also counts dispatch to and from the computation context.
                        // Its start and stop names must match exactly.
                        performanceLogger.start("OfferMessagesMap outside computation context")
                        val offerMessages =
                            withContext(coroutineContexts.computationContext()) {
                                performanceLogger.start("OfferMessagesMap inside computation context")
                                getItemAndCategoryOfferMessages.combineOfferMessages(
                                    offerNotifications, domainMenu, domainItems
                                ).also {
                                    performanceLogger.stop("OfferMessagesMap inside computation context")
                                }
                            }
                        performanceLogger.stop("OfferMessagesMap outside computation context")
                        // postValue delivers the result to observers on the main thread later, not
                        // at once.
                        viewModelData.itemAndCategoryOfferMessagesData.postValue(offerMessages)
                    }
                }
            }
        }
    }

    companion object
}
