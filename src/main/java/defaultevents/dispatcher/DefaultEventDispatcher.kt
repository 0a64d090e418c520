/*
 * Turns stored default events into campaign forms and records which campaigns have been shown.
 * onEventCreated stores an event unless its campaign already has a shown flag. onEventDisplay
 * later reads the stored events and matches them to active campaigns by event name, then tries
 * show for each match. A successful show sets the per-event shown flag, clears the DAO and stores
 * a last-shown timestamp. Storage work runs on IO and the form itself is handed over on Main.
 */
package defaultevents.dispatcher

import campaign.CampaignManager
import campaign.CampaignService
import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.eventengine.EventResult
import core.UsabillaInternalApi
import dao.DefaultEventDao
import event.DefaultEvent
import app.position.Position
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.toTimestamp

internal class DefaultEventDispatcher(
    private val campaignService: CampaignService,
    private val campaignManager: CampaignManager,
    private val coroutineScope: CoroutineScope,
    private val defaultEventDao: DefaultEventDao,
    private val lorroviaInternal: UsabillaInternalApi = LorroviaInternal.getInstance()
) : EventDispatcher {

    override suspend fun refreshEvents() {
        val lastRefreshTime = defaultEventDao.lastRefreshTime().first()
        val currentTime = System.currentTimeMillis()
        // refresh at most every 12 hours
        if ((currentTime - lastRefreshTime) > 43_200_000L) {
            // The first campaigns emission is awaited and its value discarded, so this line is
            // only there to collect the flow.
            campaignManager.campaigns().first()
        }
    }

    override suspend fun onEventCreated(defaultEvent: DefaultEvent) {
        // The caller suspends until the insert finishes; a null name or version throws at the !!
        // assertions.
        coroutineScope.async(Dispatchers.IO) {
            // store the event only while its campaign has not been shown yet
            if (defaultEventDao.getValue(CAMPAIGN_SHOWN_KEY + defaultEvent.name).first() == null) {
                defaultEventDao.insert(defaultEvent.name!!, defaultEvent.version!!).first()
            }
        }.await()
    }

    override fun onEventDisplay() {
        // Fire-and-forget: the function returns before any event is examined.
        coroutineScope.launch(Dispatchers.IO) {
            val persistedEvents = defaultEventDao.defaultEvents().first()
            if(persistedEvents.isEmpty()){
                return@launch
            }
            val activeCampaigns = campaignManager.campaigns().first()
            val eventsToShow = defaultEventDao.eventsFor(persistedEvents).first()
            eventsToShow.forEach { event ->
                val campaignExists = activeCampaigns.filter { it.eventName == event.name }.isNotEmpty()
                if (campaignExists && show(event)) {
                    defaultEventDao.saveValue(CAMPAIGN_SHOWN_KEY + event.name, true).first()
                    // The list being iterated was read before this, so later events in it are
                    // still tried after the clear.
                    defaultEventDao.clear().first()
                    defaultEventDao.saveValue(CAMPAIGN_LAST_SHOWN_KEY + event.name, Calendar.getInstance().toTimestamp().toString()).first()
                }
            }
        }
    }

    private suspend fun show(defaultEvent: DefaultEvent) : Boolean {
        var shown = false
        // A null id throws here, outside the try below.
        val formModelFlow = campaignService.fetchFormModel(defaultEvent.id!!, ConcurrentHashMap())
        val formModel = try {
            formModelFlow.first()
        } catch (exception: Throwable) {
            null
        } ?: return false;

            val formModelWithPosition = formModel.copy(
                position = Position.fromValue(defaultEvent.position),
                isOffline = lorroviaInternal.isOfflineMode
            )
            lorroviaInternal.theme?.let { formModelWithPosition.mergeTheme(it) }
            // The form is handed over on the main thread; shown takes the result of that hand-off.
            withContext(Dispatchers.Main) {
            // only the Unity build hands the form to its result listener
            shown = if ("sdk" == "unity") {
                lorroviaInternal.formResultListener?.onFormResult(EventResult(formModelWithPosition, defaultEvent.name!!))
                true
            } else {
                campaignManager.display(formModelWithPosition, defaultEvent.name!!)
            }
        }
        return shown
    }

    companion object {
        /**
         * Keys are this prefix plus the event name, so an event named "a" uses "CampaignShown:a".
         */
        private const val CAMPAIGN_SHOWN_KEY = "CampaignShown:"
        private const val CAMPAIGN_LAST_SHOWN_KEY = "CampaignLastShownTime:"
    }

}
