/*
 * Runs a Zendesk chat session from screen extras and reports its progress. configureFromBundle
 * reads the bundle into the lateinit fields, sets the department, starts observing chat state and
 * connection status, and returns a configuration with the pre-chat and offline forms turned off.
 * Connection and session changes go to the listener and to analytics events. On each connect the
 * view model adds tags, attaches visitor notes and sends the first message if one is pending.
 * updateIdentity sets the visitor info and, when helpLivechatAuthenticationFeature.isEnabled()
 * returns true, a JWT identity whose token getJwt fetches on the IO context.
 */
package livechat

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import analytics.EventLogger
import auth.AuthStateMapper
import auth.AuthStateProvider
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.launch
import livechatdata.LivechatRepository
import app.livechat.ChatTagsProvider
import app.livechat.DepartmentNameProvider
import livechatfeature.CustomisationLogger
import kirk.logging.KirkLogger
import order.OrderService
import result.Result2 as Result
import app.livechat2.LiveChatEvents
import app.util.CoroutineViewModel
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.ConnectionStatus
import zendesk.chat.JwtAuthenticator
import zendesk.chat.ObservationScope
import zendesk.chat.Providers
import zendesk.chat.VisitorInfo
import java.util.concurrent.atomic.AtomicBoolean

class LiveChatViewModel(
    private val ordersRepository: OrderService,
    private val authStateProvider: AuthStateProvider,
    private val eventLogger: EventLogger,
    private val livechatDefaultDepartmentProvider: DepartmentNameProvider,
    private val livechatDefaultTagProvider: ChatTagsProvider,
    private val kirk: KirkLogger,
    private val livechatRepository: LivechatRepository,
    private val coroutineContexts: CoroutineContexts,
    private val helpLivechatAuthenticationFeature: CustomisationLogger,
) : CoroutineViewModel() {

    /**
     * Bundle keys read by configureFromBundle; when a key is missing, the field gets the default
     * department or an empty string.
     */
    private val ZENDESK_DEPARTMENT_EXTRA = "com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT"
    private val ZENDESK_MESSAGE_EXTRA = "com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE"
    private val ZENDESK_NOTES_EXTRA = "com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES"
    private val ZENDESK_QUERY_EXTRA = "com.renvalio.dispatcher.help.EXTRA_INITIAL_USER_QUERY"
    private val ZENDESK_ORIGIN_EXTRA = "com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN"
    private val ZENDESK_ORDER_ID_EXTRA = "com.renvalio.dispatcher.help.EXTRA_ORDER_ID"
    private val ZENDESK_HELP_SESSION_ID_EXTRA = "com.renvalio.dispatcher.help.EXTRA_HELP_SESSION_ID"
    private val ZENDESK_TAGS_EXTRA = "com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS"

    /**
     * Starts as the no-op listener, so status changes before setLifecycleListener, or after
     * onCleared, reach no one.
     */
    private var lifecycleListener: LivechatStatusListener = LivechatStatusListener.noOpListener

    /**
     * Set only in configureFromBundle; reading any of these lateinit fields before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chatProviders: Providers
    private lateinit var chatDepartment: String
    private lateinit var chatMessage: String
    private lateinit var chatNotes: String
    private lateinit var chatTags: List<String>
    private lateinit var initialUserQuery: String
    private lateinit var origin: String
    private lateinit var orderId: String
    private lateinit var helpSessionId: String
    /**
     * Elapsed-realtime time of the latest CONNECTED status; zero means none is recorded, and
     * logSessionDuration then skips logging.
     */
    private var connectedAtMillis: Long = 0

    /**
     * Both observers share this scope, so the single cancel in onCleared stops chat-state and
     * connection callbacks together.
     */
    private val observationScope = ObservationScope()
    /**
     * True while a generated note is being built, so repeated connects do not start overlapping
     * builds.
     */
    private val notesPending = AtomicBoolean(false)
    /**
     * Last handled session status; because it starts at INITIALIZING, an initial INITIALIZING
     * state is ignored.
     */
    private var sessionStatus = ChatSessionStatus.INITIALIZING

    fun setLifecycleListener(lifecycleListener: LivechatStatusListener) {
        this.lifecycleListener = lifecycleListener
    }

    /**
     * The !! throws NullPointerException if Chat returns no providers, that is, if Chat is not
     * ready yet.
     */
    fun configureFromBundle(extras: Bundle): ChatConfiguration {
        chatProviders = Chat.INSTANCE.providers()!!
        val chatConfiguration: ChatConfiguration = ChatConfiguration.builder()
            .withPreChatFormEnabled(false)
            .withOfflineFormEnabled(false)
            .withTranscriptEnabled(true)
            .withAgentAvailabilityEnabled(true)
            .build()
        with(extras) {
            chatDepartment = getString(ZENDESK_DEPARTMENT_EXTRA, livechatDefaultDepartmentProvider.getDefaultDepartment())
            chatMessage = getString(ZENDESK_MESSAGE_EXTRA, "")
            chatNotes = getString(ZENDESK_NOTES_EXTRA, "")
            initialUserQuery = getString(ZENDESK_QUERY_EXTRA, "")
            origin = getString(ZENDESK_ORIGIN_EXTRA, "")
            orderId = getString(ZENDESK_ORDER_ID_EXTRA, "")
            helpSessionId = getString(ZENDESK_HELP_SESSION_ID_EXTRA, "")
            // getStringArrayList returns null when the tags extra is absent, and that null is
            // passed on to buildTags.
            chatTags = livechatDefaultTagProvider.buildTags(
                getStringArrayList(
                    ZENDESK_TAGS_EXTRA
                ), origin, orderId, helpSessionId
            )
        }
        // The department is requested before the observers start, so connect-time tags, notes and
        // the message come after it.
        setChatDepartment()
        observeChatAndConnection()
        return chatConfiguration
    }

    override fun onCleared() {
        connectedAtMillis = 0
        lifecycleListener = LivechatStatusListener.noOpListener
        // Cancelling the observation stops chat callbacks that would otherwise use this cleared
        // view model.
        observationScope.cancel()
        super.onCleared()
    }

    /**
     * onCompletion runs directly when the feature is off; otherwise it runs only from the
     * setIdentity callback.
     */
    fun updateIdentity(onCompletion: () -> Unit) {
        // If no user details are mapped, name and email are null in the visitor info.
        val authState = AuthStateMapper.toUserDetails(authStateProvider.getAuthState())
        val visitorInfo = VisitorInfo.builder()
            .withName(authState?.name)
            .withEmail(authState?.email)
            .build()

        val chatProviders = Chat.INSTANCE.providers()!!
        val profileProvider = chatProviders.profileProvider()
        profileProvider.setVisitorInfo(visitorInfo, NoOpCallbacks.noOpCallback)
        if (helpLivechatAuthenticationFeature.isEnabled()) {
            // Chat calls getJwt whenever it needs a token for this identity.
            val jwtAuthenticator = JwtAuthenticator(::getJwt)
            val providers = Chat.INSTANCE.providers()!!
            val storedVisitorInfo = providers.profileProvider().getVisitorInfo()
            // A visitor with another e-mail needs the previous identity reset first
            if (storedVisitorInfo?.getEmail() != visitorInfo.getEmail()) {
                // setIdentity is nested in the reset callback, so the new identity is set only
                // after the reset finishes.
                Chat.INSTANCE.resetIdentity { aVoid: Void? -> jwtAuthenticator.let {
                    Chat.INSTANCE.setIdentity(it) { aVoid: Void? ->
                        onCompletion()
                    }
                } }
            } else {
                Chat.INSTANCE.setIdentity(jwtAuthenticator) { aVoid: Void? -> onCompletion() }
            }
        } else onCompletion()
    }

    /**
     * Fetches on the IO context in viewModelScope. Success logs and passes the token on, and
     * failure logs and calls onError. If the view model is cleared first, the coroutine is
     * cancelled and the completion is never called.
     */
    private fun getJwt(jwtCompletion: JwtAuthenticator.JwtCompletion) {
        viewModelScope.launch(coroutineContexts.io()) {
            val result = livechatRepository.fetchJwt()
            when (result) {

                is Result.Success -> {
                    kirk.log(LiveChatEvents.withTokenAuthLog())
                    jwtCompletion.onTokenLoaded(result.value.token)
                }
                is Result.Failure -> {
                    kirk.log(LiveChatEvents.noTokenAuthLog())
                    jwtCompletion.onError()
                }
            }
        }
    }

    private fun setChatDepartment() {
        chatProviders.chatProvider().setDepartment(chatDepartment, NoOpCallbacks.noOpCallback)
    }

    /**
     * Given notes take priority and are sent with a leading "-". Without them, a note is generated
     * from the order and the query.
     */
    private fun attachNotes() {
        if (chatNotes.isNotEmpty()) {
            chatProviders.profileProvider().setVisitorNote("-$chatNotes")
        } else if (!notesPending.get()) {
            // Generated notes are built only once at a time
            notesPending.set(true)
            // viewModelScope runs this on the main dispatcher; only the order lookup inside may
            // suspend.
            viewModelScope.launch {
                chatProviders.profileProvider().setVisitorNote(generateNotesFromData())
                notesPending.set(false)
            }
        }
    }

    private fun addVisitorTags() {
        chatProviders.profileProvider()
            .addVisitorTags(chatTags, NoOpCallbacks.noOpCallback)
    }

    /**
     * Builds a "--" header line, then an optional order block, then an optional query line.
     * Example: with no order id and the query "late", the result is "--\nQuery: LATE\n".
     */
    private suspend fun generateNotesFromData(): String {
        val toAttribute = StringBuilder()
        toAttribute.append("--").append("\n")

        if (orderId.isNotEmpty()) {
            // A failed order lookup is only logged; the note still carries the header and any
            // query.
            when (val result = ordersRepository.getOrder(orderId)) {
                is Result.Failure -> {
                    val error = result.value
                    kirk.log(LiveChatEvents.orderNotesFailedLog(error))
                }
                is Result.Success -> {
                    val order = result.value
                    // trimIndent drops the raw string's blank first and last lines and its common
                    // indentation.
                    val orderNotes = String.format(
                        """
                        Order ID: %s
                        Order Number: %s
                        Restaurant: %s
                        Initial Delivery Time: %s
                        Estimated Delivery Time: %s
                        Restaurant Phone Number: %s
                        Total Value: %s
                        """,
                        order.id,
                        order.friendlyId,
                        order.restaurantInfo.name,
                        order.statusInfo.initialDeliveryTime,
                        order.statusInfo.estimatedDeliveryTime,
                        order.restaurantInfo.phoneNumber,
                        order.basketInfo.totalValue
                    ).trimIndent()
                    toAttribute.append(orderNotes).append("\n")
                }
            }
        }

        if (initialUserQuery.isNotEmpty()) {
            toAttribute.append(String.format("Query: %s", initialUserQuery.uppercase())).append("\n")
        }
        return toAttribute.toString()
    }

    private fun observeChatAndConnection() {
        chatProviders.chatProvider().observeChatState(observationScope, ::onChatStateChanged)
        chatProviders.connectionProvider()
            .observeConnectionStatus(observationScope, ::onConnectionStatusChanged)
    }

    private fun onChatStateChanged(chatState: ChatState) {
        // Only a change of session status is handled: a second state that is still STARTED, for
        // example with a new queue position, is ignored.
        if (sessionStatus == chatState.chatSessionStatus) {
            return
        }

        sessionStatus = chatState.chatSessionStatus
        when (chatState.chatSessionStatus) {
            // The queue position is logged before the listener hears STARTED.
            ChatSessionStatus.STARTED -> {
                logQueuePosition(chatState)
                lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.STARTED)
            }
            ChatSessionStatus.ENDED -> {
                onChatEnded()
                lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.ENDED)
            }
            else -> { // don't care about other session states
            }
        }
    }

    private fun onConnectionStatusChanged(connectionStatus: ConnectionStatus?) {
        // A null status falls into the else branch and is ignored.
        when (connectionStatus) {
            ConnectionStatus.CONNECTED -> {
                // The listener sees CONNECTED before onConnected sends tags, notes and the
                // message.
                lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.CONNECTED)
                onConnected()
            }
            ConnectionStatus.DISCONNECTED -> {
                lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.DISCONNECTED)
                // Measured from the latest connect: connected at 10000 and disconnected at 70000
                // logs 60000 ms.
                logSessionDuration()
            }
            ConnectionStatus.FAILED -> {
                // FAILED is only logged; the listener is not told.
                eventLogger.log(LiveChatEvents.liveChatFailedEvent())
            }
            else -> {
            }
        }
    }

    /**
     * Runs on every CONNECTED, so tags and notes are sent again on each reconnect, while the
     * message is cleared after its first send.
     */
    private fun onConnected() {
        connectedAtMillis = SystemClock.elapsedRealtime()

        addVisitorTags()
        attachNotes()
        if (chatMessage.isNotEmpty()) {
            chatProviders.chatProvider().sendMessage(chatMessage)
            // Clearing the message stops a reconnect from sending it a second time.
            chatMessage = ""
        }
    }

    private fun logSessionDuration() {
        if (connectedAtMillis > 0) {
            val sessionDurationMillis = SystemClock.elapsedRealtime() - connectedAtMillis
            eventLogger.log(LiveChatEvents.liveChatEndedEvent(sessionDurationMillis))
        }
    }

    private fun onChatEnded() {
    }

    private fun logQueuePosition(chatState: ChatState) {
        // Logs the queue position as it stood when the session reached STARTED.
        val queuePosition = chatState.queuePosition
        eventLogger.log((LiveChatEvents.liveChatStartedEvent(queuePosition)))
    }
}
