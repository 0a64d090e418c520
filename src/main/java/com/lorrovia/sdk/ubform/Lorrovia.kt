package com.lorrovia.sdk.ubform

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import callback.UbLoadCallback
import callback.UsabillaInitializeListener
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import com.lorrovia.sdk.ubform.sdk.form.FormFragment
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import http.UsabillaHttpClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import request.RequestBuilder
import request.RequestBuilderInterface
import telemetry.TelemetryClient

/**
 * The Lorrovia feedback SDK: loads the passive feedback forms and the campaigns that an event
 * targets from the Lorrovia API at [apiUrl], and sends the answers back.
 */
object Lorrovia {

    /**
     * The server of the Lorrovia API (ending in "/"); the app sets it before initialising.
     */
    var apiUrl: String = ""

    internal var appId: String = ""
        private set

    private lateinit var appContext: Context
    internal lateinit var httpClient: UsabillaHttpClient
        private set
    internal lateinit var requestBuilder: RequestBuilderInterface
        private set
    internal lateinit var telemetryClient: TelemetryClient
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val scope = MainScope()
    private val forms = mutableMapOf<String, JSONObject>()
    private var fragmentManager: FragmentManager? = null
    private var debugEnabled = false
    private var footerLogoClickable = true

    internal var theme: LorroviaTheme = LorroviaTheme()
        private set

    /**
     * The custom variables sent with every answer.
     */
    internal val customVariables = HashMap<String, Any>()

    private val closingForm = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * Emits a form's id when the customer has closed it.
     */
    val sharedFlowClosingForm: SharedFlow<String> = closingForm.asSharedFlow()

    /**
     * Readies the SDK for app [appId]; requests go through [httpClient], or a client of its own
     * when null. [listener] hears on the main thread when it is ready.
     */
    fun initialize(
        context: Context,
        appId: String,
        httpClient: UsabillaHttpClient?,
        listener: UsabillaInitializeListener?
    ) {
        appContext = context.applicationContext
        this.appId = appId
        this.httpClient = httpClient ?: UsabillaHttpClient()
        requestBuilder = RequestBuilder(apiUrl, appId)
        telemetryClient = TelemetryClient(appId, this.httpClient, requestBuilder)
        mainHandler.post { listener?.onInitialized() }
    }

    /**
     * Fetches the forms [formIds] now, so that they load without waiting later.
     */
    fun preloadFeedbackForms(formIds: List<String>) {
        formIds.filter { it.isNotBlank() }.forEach { formId ->
            scope.launch {
                runCatching { fetch(requestBuilder.fetchForm(formId)) }
                    .onSuccess { forms[formId] = it }
            }
        }
    }

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun setTheme(theme: LorroviaTheme) {
        this.theme = theme
    }

    fun setFooterLogoClickable(clickable: Boolean) {
        footerLogoClickable = clickable
    }

    /**
     * Replaces the custom variables sent with the answers.
     */
    fun setCustomVariables(variables: Map<String, Any>) {
        customVariables.clear()
        customVariables.putAll(variables)
    }

    /**
     * The fragment manager that the campaigns show in.
     */
    fun updateFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Loads the passive form [formId] in [theme]; [screenshot] is sent with its answers.
     */
    fun loadFeedbackForm(formId: String, screenshot: Bitmap?, theme: LorroviaTheme, callback: UbLoadCallback) {
        this.theme = theme
        scope.launch {
            val form = forms[formId] ?: runCatching { fetch(requestBuilder.fetchForm(formId)) }
                .onFailure { callback.onError(it.message ?: it.toString()) }
                .getOrNull()
            if (form == null) {
                callback.onFailure()
            } else {
                forms[formId] = form
                callback.onSuccess(FormClient(formId, FormFragment.newInstance(form, null, screenshot)))
            }
        }
    }

    /**
     * Sends the event [eventName]: the first campaign that it targets shows its form in the
     * fragment manager given last.
     */
    fun sendEvent(context: Context, eventName: String) {
        if (debugEnabled) Logger.logInfo("Lorrovia event $eventName")
        scope.launch {
            val campaigns = runCatching {
                JSONArray(httpClient.execute(requestBuilder.fetchTargetedCampaigns(listOf(eventName))).first().getBody())
            }.getOrElse { JSONArray() }
            val campaign = campaigns.optJSONObject(0) ?: return@launch
            val form = runCatching { fetch(requestBuilder.fetchCampaignForm(campaign.getString("formId"))) }.getOrNull()
            val manager = fragmentManager
            if (form != null && manager != null && !manager.isStateSaved) {
                FormFragment.newInstance(form, campaign.getString("id"), null).show(manager, "lorroviaCampaign")
            }
        }
    }

    /**
     * Tells the listeners that the customer closed form [formId].
     */
    internal fun formClosed(formId: String) {
        closingForm.tryEmit(formId)
    }

    private suspend fun fetch(request: http.request.RequestData): JSONObject =
        JSONObject(httpClient.execute(request).first().getBody())
}
