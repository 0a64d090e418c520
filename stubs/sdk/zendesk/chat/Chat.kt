// Stand-in for the Zendesk Chat SDK, which no registry serves here, written from LiveChatViewModel's
// calls. There is no chat service to reach: the chat connects at once and starts a session in which
// the visitor's details, note, tags, department and messages are kept on the device; no agent
// answers. Identity is set by asking the app's JwtAuthenticator for a token.
package zendesk.chat

import up0.f_2

class Chat private constructor() {

    private val providers = Providers()

    /**
     * The visitor's token from the last setIdentity, or null when none is set.
     */
    var identityToken: String? = null
        private set

    fun providers(): Providers? = providers

    /**
     * Forgets the visitor's identity and details.
     */
    fun resetIdentity(callback: CompletionCallback<Void>) {
        identityToken = null
        providers.profileProvider().setVisitorInfo(VisitorInfo.builder().build(), null)
        callback.onCompleted(null)
    }

    /**
     * Asks [authenticator] for the visitor's token; [callback] runs once it is loaded.
     */
    fun setIdentity(authenticator: JwtAuthenticator, callback: CompletionCallback<Void>) {
        authenticator.fetch(object : JwtAuthenticator.JwtCompletion {
            override fun onTokenLoaded(token: String) {
                identityToken = token
                callback.onCompleted(null)
            }

            override fun onError() = Unit
        })
    }

    companion object {
        @JvmField
        val INSTANCE = Chat()
    }
}

fun interface CompletionCallback<T> {
    fun onCompleted(result: T?)
}

/**
 * Loads the visitor's token for the chat through [fetch].
 */
class JwtAuthenticator(internal val fetch: (JwtCompletion) -> Unit) {
    interface JwtCompletion {
        fun onTokenLoaded(token: String)

        fun onError()
    }
}

class ChatConfiguration private constructor(
    val preChatFormEnabled: Boolean,
    val offlineFormEnabled: Boolean,
    val transcriptEnabled: Boolean,
    val agentAvailabilityEnabled: Boolean,
) {
    class Builder {
        private var preChatFormEnabled = true
        private var offlineFormEnabled = true
        private var transcriptEnabled = true
        private var agentAvailabilityEnabled = true

        fun withPreChatFormEnabled(enabled: Boolean) = apply { preChatFormEnabled = enabled }

        fun withOfflineFormEnabled(enabled: Boolean) = apply { offlineFormEnabled = enabled }

        fun withTranscriptEnabled(enabled: Boolean) = apply { transcriptEnabled = enabled }

        fun withAgentAvailabilityEnabled(enabled: Boolean) = apply { agentAvailabilityEnabled = enabled }

        fun build() = ChatConfiguration(preChatFormEnabled, offlineFormEnabled, transcriptEnabled, agentAvailabilityEnabled)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

enum class ChatSessionStatus { INITIALIZING, STARTED, ENDED }

enum class ConnectionStatus { CONNECTED, DISCONNECTED, FAILED }

class ChatState(val chatSessionStatus: ChatSessionStatus, val queuePosition: Int)

/**
 * The observers registered in a scope; cancel stops them all.
 */
class ObservationScope {
    internal var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}

class VisitorInfo private constructor(private val name: String?, private val email: String?) {
    fun getName(): String? = name

    fun getEmail(): String? = email

    class Builder {
        private var name: String? = null
        private var email: String? = null

        fun withName(name: String?) = apply { this.name = name }

        fun withEmail(email: String?) = apply { this.email = email }

        fun build() = VisitorInfo(name, email)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class Providers internal constructor() {
    private val profileProvider = ProfileProvider()
    private val chatProvider = ChatProvider()
    private val connectionProvider = ConnectionProvider()

    fun profileProvider() = profileProvider

    fun chatProvider() = chatProvider

    fun connectionProvider() = connectionProvider
}

class ProfileProvider internal constructor() {
    private var visitorInfo: VisitorInfo? = null
    var visitorNote: String = ""
        private set
    val visitorTags = mutableListOf<String>()

    fun setVisitorInfo(visitorInfo: VisitorInfo, callback: f_2<Void>?) {
        this.visitorInfo = visitorInfo
        callback?.onSuccess(null)
    }

    fun getVisitorInfo(): VisitorInfo? = visitorInfo

    fun setVisitorNote(note: String) {
        visitorNote = note
    }

    fun addVisitorTags(tags: List<String>, callback: f_2<Void>?) {
        visitorTags.addAll(tags.filterNot { it in visitorTags })
        callback?.onSuccess(null)
    }
}

class ChatProvider internal constructor() {
    var department: String? = null
        private set
    val messages = mutableListOf<String>()
    private var state = ChatState(ChatSessionStatus.INITIALIZING, 0)
    private val observers = mutableListOf<Pair<ObservationScope, (ChatState) -> Unit>>()

    fun setDepartment(department: String, callback: f_2<Void>?) {
        this.department = department
        callback?.onSuccess(null)
    }

    /**
     * [observer] hears the chat's state now and on each change while [scope] is not cancelled.
     */
    fun observeChatState(scope: ObservationScope, observer: (ChatState) -> Unit) {
        observers += scope to observer
        observer(state)
    }

    /**
     * Sends [message]; the first message starts the session.
     */
    fun sendMessage(message: String) {
        messages += message
        if (state.chatSessionStatus != ChatSessionStatus.STARTED) update(ChatState(ChatSessionStatus.STARTED, 0))
    }

    private fun update(newState: ChatState) {
        state = newState
        observers.filterNot { it.first.isCancelled }.forEach { it.second(newState) }
    }
}

class ConnectionProvider internal constructor() {
    /**
     * [observer] hears that the chat is connected.
     */
    fun observeConnectionStatus(scope: ObservationScope, observer: (ConnectionStatus?) -> Unit) {
        if (!scope.isCancelled) observer(ConnectionStatus.CONNECTED)
    }
}
