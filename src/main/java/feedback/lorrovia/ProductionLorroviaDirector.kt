package feedback.lorrovia

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.AppConfiguration
import callback.UbLoadCallback
import callback.UsabillaInitializeListener
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.form.model.UbFonts
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pieview.resolveThemeResourceId
import theme.R
import java.util.LinkedList

/**
 * Wraps the Lorrovia SDK. Events sent before the SDK reports initialisation are queued and
 * replayed in onInitialized.
 */
class ProductionLorroviaDirector(
    private val activity: Activity,
    appConfiguration: AppConfiguration
) : FeedbackDirector, UsabillaInitializeListener {

    private var eventJob: Job? = null
    private var formClosedJob: Job? = null
    private var callback: FeedbackDirector.Callback? = null
    private var ready: Boolean = false
    /**
     * SupervisorJob keeps one failed event job from cancelling the others. Jobs run on the main
     * thread.
     */
    private val scope = CoroutineScopeHolder()

    /**
     * Every event dispatched before director is ready
     * gets stored on this pending campaigns list to be
     * executed after [ProductionLorroviaDirector.onInitialized]
     */
    private val pendingCampaigns: MutableList<CampaignCache> = mutableListOf()

    /**
     * Events on this list are sent after
     * [ProductionLorroviaDirector.onInitialized]
     */
    private val pendingEvents: LinkedList<String> = LinkedList()

    /**
     * The font is resolved once. The same theme goes to setTheme and to every loadFeedbackForm
     * call.
     */
    private val theme: LorroviaTheme =
        activity.resolveThemeResourceId(R.attr.jetRegularFont).let { jetRegularFont ->
            LorroviaTheme(UbFonts(jetRegularFont))
        }

    init {
        // Passing this as listener makes the SDK call onInitialized when it is ready.
        Lorrovia.initialize(
            activity.applicationContext,
            appConfiguration.lorroviaAppId,
            null,
            this
        )

        Lorrovia.preloadFeedbackForms(
            listOf(
                appConfiguration.lorroviaFeedbackFormId
            )
        )
        Lorrovia.setDebugEnabled(false)
        Lorrovia.setTheme(theme)
        Lorrovia.setFooterLogoClickable(false)
    }

    /**
     * The callback runs before ready is set. Any sendEvent made from onReady is still queued in
     * pendingCampaigns and replayed below.
     */
    override fun onInitialized() {
        // Check if callbacks were registered
        callback?.onReady()
        // The Lorrovia SDK is ready
        ready = true
        if (pendingCampaigns.isNotEmpty()) {
            // Queued campaigns are replayed with the application context, because CampaignCache
            // does not keep the caller's context.
            pendingCampaigns.forEach {
                sendEventWithDelay(
                    activity.applicationContext,
                    it.fragmentManager,
                    it.variables,
                    it.delayInMillis,
                    it.campaignId
                )
            }
            // Cleared after replay so each queued campaign is sent once.
            pendingCampaigns.clear()
        }

        // Check if events were cached
        while (pendingEvents.isNotEmpty()) {
            Lorrovia.sendEvent(activity.applicationContext, pendingEvents.pop())
        }
    }

    /**
     * Once ready, onReady fires at once and the callback is not kept. Before that, a later call
     * replaces an earlier callback, and only the last one is told.
     */
    override fun setCallback(ubCallback: FeedbackDirector.Callback) {
        if (ready) {
            ubCallback.onReady()
        }
        if (!ready) {
            callback = ubCallback
        }
    }

    override fun showPassiveFeedbackForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        map: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onLoadSuccess: (FormClient) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    ) {

        // Collection starts whenever the owner reaches STARTED and stops when it drops below. Each
        // call to this method replaces the collector started by the previous call.
        formClosedJob?.cancel()
        formClosedJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                Lorrovia.sharedFlowClosingForm.collectLatest {
                    onFormClosed()
                }
            }
        }

        // A null map leaves any custom variables set earlier in place.
        map?.let {
            Lorrovia.setCustomVariables(it)
        }
        Lorrovia.loadFeedbackForm(
            formId,
            bitmap,
            theme,
            LorroviaLoadCallback(onLoadSuccess, onLoadFail)
        )
    }

    override fun sendEvent(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    ) {
        // While not ready, the given context is dropped and only the campaign data is kept.
        if (ready.not()) { // If the feedback director is not yet ready store the data until it is
            pendingCampaigns.add(
                CampaignCache(
                    fragmentManager,
                    variables,
                    delayInMillis,
                    campaignId
                )
            )
        } else {
            sendEventWithDelay(context, fragmentManager, variables, delayInMillis, campaignId)
        }
    }

    /**
     * Dispatch an Event with the latest data stored
     *
     */
    private fun sendEventWithDelay(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    ) {
        // eventJob holds only the latest job; earlier jobs keep running. A delay of zero or less
        // sends without waiting.
        eventJob = scope.launch {
            delay(delayInMillis)
            // These three calls have no suspension between them on the main thread. Another job's
            // global fragment manager or variables cannot slip in before this send.
            Lorrovia.updateFragmentManager(fragmentManager)
            Lorrovia.setCustomVariables(variables)
            Lorrovia.sendEvent(context, campaignId)
        }
    }

    private class LorroviaLoadCallback(
        private val onLoadSuccess: (FormClient) -> Unit,
        private val onLoadFail: () -> Unit
    ) :
        UbLoadCallback {
        /**
         * Only onFailure reports a failed load; onError is ignored.
         */
        override fun onError(text: String) {
            // Nothing to do here
        }

        override fun onFailure() {
            onLoadFail()
        }

        override fun onSuccess(client: FormClient) {
            onLoadSuccess(client)
        }
    }

    /**
     * A class that wraps up event data composed by a [FragmentManager], a [HashMap] and a [String]
     *
     * This is used in case of an event needs to be dispatched, but the [ProductionLorroviaDirector]
     * is not yet initialised in the scope of the application.
     *
     * @param fragmentManager A manager that can display multiple fragments as UI elements.
     * @param variables A list of the user's properties at a particular point in time.
     * @param delayInMillis Sets the number of milliseconds the provided execution should be delayed for.
     * @param campaignId Event ID created on Lorrovia
     */
    private data class CampaignCache(
        val fragmentManager: FragmentManager,
        val variables: HashMap<String, Any>,
        val delayInMillis: Long,
        val campaignId: String
    )

    /**
     * We need to have a CoroutineScope to run async calls
     */
    private class CoroutineScopeHolder : CoroutineScope {
        override val coroutineContext = SupervisorJob() + Dispatchers.Main
    }
}
