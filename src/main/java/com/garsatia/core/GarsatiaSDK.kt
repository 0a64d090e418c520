package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.Keep
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.EndpointService
import com.garsatia.core.repository.EnvironmentManager.getApiUrl
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.util.ByteUtils.bytesToHexString
import com.garsatia.core.util.ByteUtils.getSomeBytes
import com.garsatia.core.util.ByteUtils.obfuscateInput
import com.garsatia.core.util.LogUtils.Companion.log
import com.garsatia.core.util.GarsatiaUtils.Companion.createPayload
import com.garsatia.core.util.GarsatiaUtils.Companion.randomSession
import com.garsatia.core.util.StringUtils.Companion.garsatiaVersion
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Main entry-point into the GarsatiaSDK.
 */
class GarsatiaSDK private constructor(
    internal val application: Application,
    internal val apiKey: String
) {
    /** Coroutine scope used for the background work of this SDK instance. */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Allows you to send a customerId from your system to Garsatia.
     */
    var customerId: String? = null
        set(value) {
            // Blank strings and "0" both count as no customer, so neither is sent as a real ID;
            // e.g. "  " or "0" leaves customerId null.
            if (value.isNullOrBlank() || value == "0") {
                field = null
                return
            }
            field = value
        }

    /**
     * Randomly generated customerId for tracking when no logged in users present.
     */
    var tempCustomerId: String? = bytesToHexString(getSomeBytes(10))
        set(value) {
            // Unlike customerId, this never stays empty: null, blank or "0" is replaced by a new
            // value from getSomeBytes(10), so trackLogOut's null assignment regenerates it.
            if (value.isNullOrBlank() || value == "0") {
                field = bytesToHexString(getSomeBytes(10))
                return
            }
            field = value
        }

    /**
     * Allows you to send an orderId from your system to Garsatia.
     */
    var orderId: String? = null
        set(value) {
            // Same rule as customerId: null, blank and "0" all leave orderId null.
            if (value.isNullOrBlank() || value == "0") {
                field = null
                return
            }
            field = value
        }

    /**
     * Randomly generated sessionId sent with every event. SessionId is recreated on every logout.
     */
    var sessionId: String? = randomSession()
        set(value) {
            // Null, blank or "0" draws a new randomSession(), so the session ID is never null
            // after assignment; trackLogOut relies on this to start a new session.
            if (value.isNullOrBlank() || value == "0") {
                field = randomSession()
                return
            }
            field = value
        }

    /** Internal model allowing the retrieval of the unique device ID. */
    private val deviceIdModel = DeviceId.getSharedInstance(application)

    /** Allows the retrieval of deviceId. */
    val deviceId: String
        get() = deviceIdModel.id

    /** Created lazily on first use. */
    private val eventTracker: EventTracker by lazy { EventTracker(apiKey, customerId, application.applicationContext) }

    /**
     * Allows creation of fingerprint at own leisure.
     * Called internally during trackFingerprint().
     *
     * @param garsatiaCallback Callback upon success and failure.
     * @see GarsatiaCallback
     * @see Fingerprint for model.
     * @see trackFingerprint() more info on when to use this method.
     */
    fun generateFingerprint(garsatiaCallback: GarsatiaCallback<Fingerprint>? = null) {
        // Runs on Dispatchers.IO, so the callback is invoked on a background thread, not the
        // caller's.
        scope.launch {
            try {
                // The try also covers the success callback, so an exception thrown inside
                // success() is passed to failure() as well.
                val fingerprintModel = Fingerprint(application, eventTracker)
                garsatiaCallback?.success(fingerprintModel)
            } catch (e: Exception) {
                garsatiaCallback?.failure(GarsatiaError(log(e)))
            }
        }
    }

    /**
     * Main error handler. Any unrecoverable exceptions leading to failure should route through here.
     *
     * @param garsatiaError Error object with appropriate GarsatiaError information.
     * @param garsatiaRequestCallback Injected callback upon failure.
     * @see MobileError for model.
     */
    internal fun handleError(
        garsatiaError: GarsatiaError,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        // Every routed error is reported as a "panic" mobile report stamped in epoch milliseconds.
        // The report is sent before the caller's callback is told.
        val mobileError = MobileError(System.currentTimeMillis(), "", "panic", garsatiaError.message)
        eventTracker.sendMobileReport(mobileError)
        garsatiaRequestCallback?.failure(garsatiaError)
    }

    /**
     * Allows generic tracking of an event. All internal track-methods route through here.
     *
     * - Parameters:
     * @param eventType Type of event.
     * @param eventName Name of event.
     * @param eventProperties Properties and values relatable to the event given.
     * @param pageTitle Name of view event was recorded on.
     * @param garsatiaRequestCallback Callback upon success and failure.
     * @see EventData
     * @see EventMeta
     * @see Events for model.
     * @see trackPayload() for payload model definition.
     */
    private fun trackGeneric(
        eventType: String,
        eventName: String,
        eventProperties: Any?,
        pageTitle: String? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        // Any exception while building or sending the event goes to handleError instead of
        // reaching the caller, so tracking calls do not throw from here.
        try {
            eventTracker.sendToGarsatia(trackPayload(eventType, eventName, eventProperties, pageTitle), garsatiaRequestCallback)
        } catch (e: Exception) {
            handleError(GarsatiaError(e.message), garsatiaRequestCallback)
        }
    }

    /**
     * Every event is sent through this payload.
     *
     * - Parameters:
     * @param eventType Type of event.
     * @param eventName Name of event.
     * @param eventProperties Properties and values relatable to the event given.
     * @param pageTitle Name of the location the event was triggered.
     * @see EventData
     * @see EventMeta
     * @see Events for model.
     */
    private fun trackPayload(
        eventType: String,
        eventName: String,
        eventProperties: Any?,
        pageTitle: String? = null
    ): Events {
        // One timestamp per event, taken when the payload is built rather than when it is sent.
        val currentDate = Date()
        // Identity fields are read at this moment, so an event reflects the IDs current when it is
        // tracked, not when it is delivered.
        val payload = createPayload(garsatiaVersion, deviceId, customerId, tempCustomerId)
        payload.eventType = eventType
        payload.eventData = EventData(eventName, eventProperties)
        payload.orderId = orderId
        payload.eventMeta = EventMeta("android", deviceId, sessionId, pageTitle, currentDate.time)

        // Each call sends a batch holding exactly one event.
        return Events(arrayOf(payload))
    }

    /**
     * Called when a user adds to cart.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param itemName The name of the added item.
     * @param quantity The quantity of the added item.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackAddToCart(
        pageTitle: String,
        itemName: String? = null,
        quantity: Int? = 0,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        // The quantity key is always present, and its value is null only when the caller passes
        // null explicitly.
        val eventProperties = mapOf("itemName" to itemName, "quantity" to quantity)
        trackGeneric("track", "ADD_TO_CART", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when a user adds to wishlist.
     *
     * - Parameters:
     * @param pageTitle The name of the points of interest the event was triggered.
     * @param itemName The name of the wishlist item.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackAddToWishlist(
        pageTitle: String,
        itemName: String? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        val eventProperties = mapOf("itemName" to itemName)
        trackGeneric("track", "ADD_TO_WISHLIST", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when a generic event has occurred.
     *
     * - Parameters:
     * @param eventType The type of event.
     * @param pageTitle The name of the location the event was triggered.
     * @param eventProperties The corresponding event properties and value.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackEvent(
        eventType: String,
        pageTitle: String? = null,
        eventProperties: Any? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        trackGeneric("track", eventType, eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called during checkout or transaction-based calls.
     * Sends a device fingerprint payload.
     * The fingerprint is generated in the background, so content is returned asynchronously.
     * In terms of performance, it is recommended not to fingerprint every event.
     * Example use case includes: call this method when going through purchase checkout flow.
     * Recommended placement is on checkout/confirmation page view.
     *
     * - Parameters:
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     * @see Fingerprint
     */
    @JvmOverloads
    fun trackFingerprint(
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        // The whole flow runs off the caller's thread, so this returns before the fingerprint
        // exists.
        scope.launch {
            try {
                // The payload is built first with a failure-only callback. The fingerprint is
                // attached to it later by FingerprintSuccessCallback.
                val payload = createPayload(
                    garsatiaVersion,
                    deviceId,
                    customerId,
                    tempCustomerId,
                    PayloadFailureCallback(this@GarsatiaSDK, garsatiaRequestCallback)
                )
                // This starts a second coroutine. The request is sent only from
                // FingerprintSuccessCallback.success once the fingerprint is ready.
                generateFingerprint(FingerprintSuccessCallback(payload, this@GarsatiaSDK, garsatiaRequestCallback))
            } catch (e: Exception) {
                handleError(GarsatiaError(e.message), garsatiaRequestCallback)
            }
        }
    }

    /**
     * Called when a login action has occurred.
     * Allows you to send in a customerId.
     *
     * - Parameters:
     * @param customerId Allows you to send in a customer ID of type String.
     * @param pageTitle The name of the location the event was triggered.
     * @param eventProperties The corresponding event properties and value.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackLogIn(
        customerId: String,
        pageTitle: String? = null,
        eventProperties: Any? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        // Set before tracking so the LOGIN event already carries the new ID. A blank or "0" ID
        // leaves customerId null through its setter.
        this.customerId = customerId
        trackGeneric("track", "LOGIN", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when a logout action has occurred.
     * orderId and customerId are reset to null; tempCustomerId and sessionId are regenerated.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param eventProperties The corresponding event properties and value.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackLogOut(
        pageTitle: String? = null,
        eventProperties: Any? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        // The LOGOUT event is sent first because trackGeneric builds its payload synchronously. It
        // therefore carries the ending session's IDs before they are cleared.
        trackGeneric("track", "LOGOUT", eventProperties, pageTitle, garsatiaRequestCallback)
        orderId = null
        // Through the setters, null regenerates tempCustomerId and sessionId, but leaves
        // customerId and orderId null.
        tempCustomerId = null
        customerId = null
        sessionId = null
    }

    /**
     * Called when a page is loaded.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param eventProperties The corresponding event properties and value.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackPage(
        pageTitle: String,
        eventProperties: Any? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        trackGeneric("track", "PAGE_LOADED", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when pasting into a component.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param value The value of the pasted string.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackPaste(pageTitle: String? = null, value: String, garsatiaRequestCallback: GarsatiaRequestCallback? = null) {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each missing clipboard step ends the call with a failure. When there is no callback, `?:
        // Unit` makes it return silently.
        val clip = clipboard.primaryClip ?: return garsatiaRequestCallback?.failure(GarsatiaError(application.getString(R.string.track_paste_clip_data_null))) ?: Unit
        val item = clip.getItemAt(0) ?: return garsatiaRequestCallback?.failure(GarsatiaError(application.getString(R.string.track_paste_item_null))) ?: Unit
        val text = item.text ?: return garsatiaRequestCallback?.failure(GarsatiaError(application.getString(R.string.track_paste_pasted_text_null))) ?: Unit

        if (text.toString() == value) {
            // Uses eventType "paste", unlike the "track" type used by the other events.
            trackGeneric("paste", "PASTE", obfuscateInput(value), pageTitle, garsatiaRequestCallback)
        } else {
            garsatiaRequestCallback?.failure(GarsatiaError(application.getString(R.string.track_paste_negative)))
        }
    }

    /**
     * Called when a user removes from cart.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param itemName The name of the added item.
     * @param quantity The quantity of the added item.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackRemoveFromCart(
        pageTitle: String,
        itemName: String? = null,
        quantity: Int? = 0,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        val eventProperties = mapOf("itemName" to itemName, "quantity" to quantity)
        trackGeneric("track", "REMOVE_FROM_CART", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when a user removes from wishlist.
     *
     * - Parameters:
     * @param pageTitle The name of the points of interest the event was triggered.
     * @param itemName The name of the wishlist item.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackRemoveFromWishlist(
        pageTitle: String,
        itemName: String? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        val eventProperties = mapOf("itemName" to itemName)
        trackGeneric("track", "REMOVE_FROM_WISHLIST", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when a search has been conducted.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param searchValue The value of the search query.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackSearch(
        pageTitle: String,
        searchValue: String? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        val eventProperties = mapOf("searchValue" to searchValue)
        trackGeneric("track", "SEARCH", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when a selection option has been tapped.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param option The option type of the selection.
     * @param optionValue The value of the option type.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackSelectOption(
        pageTitle: String,
        option: String? = null,
        optionValue: String? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        val eventProperties = mapOf("option" to option, "optionValue" to optionValue)
        trackGeneric("track", "SELECT_OPTION", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    /**
     * Called when some content has been viewed.
     *
     * - Parameters:
     * @param pageTitle The name of the location the event was triggered.
     * @param contentType The type of the content.
     * @param garsatiaRequestCallback Possible callback upon completion and ultimate failure state.
     */
    @JvmOverloads
    fun trackViewContent(
        pageTitle: String,
        contentType: String? = null,
        garsatiaRequestCallback: GarsatiaRequestCallback? = null
    ) {
        val eventProperties = mapOf("contentType" to contentType)
        trackGeneric("track", "VIEW_CONTENT", eventProperties, pageTitle, garsatiaRequestCallback)
    }

    @Keep
    companion object {
        /** Singleton property GarsatiaSDK instance. */
        @Volatile
        private var instance: GarsatiaSDK? = null

        /**
         * Initialises the GarsatiaSDK instance using an injected application. API key required.
         * Allows you to retrieve a GarsatiaSDK instance using the singleton pattern.
         * If an instance has previously been created, it will return that.
         *
         * - Parameters:
         * @param application The application class required to generate the fingerprint’s payload and return safely.
         * @param apiKey Garsatia API key.
         * @param garsatiaCallback Callback upon success and failure.
         */
        @JvmOverloads
        fun createInstance(
            application: Application,
            apiKey: String,
            garsatiaCallback: GarsatiaCallback<GarsatiaSDK>? = null
        ): GarsatiaSDK? {
            return try {
                // Double-checked locking with the @Volatile field: the lock is taken only while no
                // instance exists, and the second check stops two threads from each creating one.
                instance ?: synchronized(this) {
                    // Arguments from later calls are ignored once an instance exists, including a
                    // different apiKey.
                    instance ?: GarsatiaSDK(application, apiKey).also {
                        log("Created a nice $it")
                        instance = it
                        log("Instance is now a $instance")
                        // The endpoint base URL is derived from the API key and set only once,
                        // when the instance is first created.
                        val apiUrl = getApiUrl(apiKey)
                        EndpointService.baseUrl = apiUrl
                        log("GarsatiaSDK is pointing at " + EndpointService.baseUrl)
                    }
                }.also { garsatiaCallback?.success(it) }
            } catch (e: Exception) {
                // Exceptions during creation come back as a null result plus a failure callback,
                // never as a throw.
                garsatiaCallback?.failure(GarsatiaError(log(e)))
                null
            }
        }

        /**
         * If GarsatiaSDK instance exists, it returns that; if not, null.
         * Allows access to the GarsatiaSDK shared instance from various places within your application.
         * Most use-cases include prior creation.
         * Be wary of unwrapping Optionals; accidental nil results in crash.
         *
         * - Parameters:
         * @param garsatiaCallback Callback upon success and failure.
         */
        @JvmOverloads
        fun getSharedInstance(garsatiaCallback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            return if (instance != null) {
                // The instance field is read again here. The `!!` assumes it is not cleared
                // between the check and this read.
                instance.also { garsatiaCallback?.success(it!!) }
            } else {
                // Returns null until createInstance has succeeded at least once.
                garsatiaCallback?.failure(GarsatiaError("Instance not first created using Application application"))
                null
            }
        }
    }
}
