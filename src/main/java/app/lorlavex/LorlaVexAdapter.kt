/*
 * Implements ZalleFenQuery by turning almost every call into a ConversationRequest and passing it
 * to the repository's execute. The repository and session manager both come from one component set
 * built from the given context. Queries return the LogEvent that execute produces, while commands
 * such as tracking, dismissing or logging out discard it. getPushToken asks the repository's push
 * token provider directly, and listeners and events also go straight to the repository. Only
 * createUser is serialized through the mutex.
 */
package app.lorlavex

import android.content.Context
import core.ConversationKitComponents
import core.ConversationRepository
import core.ConversationRequest
import core.SessionManager
import domain.ActivityData
import domain.ConversationConfig
import domain.VisitType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User

internal class LorlaVexAdapter(context: Context) : ZalleFenQuery {

    /**
     * Each adapter builds its own component set, and the repository and session manager below are
     * read from this same instance.
     */
    private val components: ConversationKitComponents = ConversationKitComponents.create(context)

    private val repository: ConversationRepository = components.repository

    private val sessionManager: SessionManager = components.sessionManager

    /**
     * Guards createUser alone. Every other method reaches the repository without locking.
     */
    private val mutex: Mutex = Mutex()

    private val state = repository.observeState()
    /**
     * Read from the repository on each access rather than cached here.
     */
    override val currentUser: User
        get() = repository.currentUser

    override suspend fun trackProactiveMessage(proactiveMessage: ProactiveMessage) {
        val request = ConversationRequest.ProactiveMessageReceived(proactiveMessage)
        // The result of execute is not returned, so callers cannot see whether tracking succeeded.
        repository.execute(request)
    }

    override suspend fun fetchProactiveConversation(proactiveMessageId: Int?): LogEvent<Conversation> {
        // A null proactiveMessageId is passed through unchanged to the request.
        val request = ConversationRequest.GetProactiveConversation(proactiveMessageId)
        return repository.execute(request)
    }

    override suspend fun fetchConversation(conversationId: String): LogEvent<Conversation> {
        val request = ConversationRequest.GetConversation(conversationId)
        return repository.execute(request)
    }

    override suspend fun fetchMessages(
        conversationId: String,
        beforeTimestamp: Double
    ): LogEvent<List<Message>> {
        // Both arguments go into the request as given. Paging by timestamp is left to the
        // repository.
        val request = ConversationRequest.GetMessages(conversationId, beforeTimestamp)
        return repository.execute(request)
    }

    override suspend fun setVisitType(visitType: VisitType) {
        val request = ConversationRequest.SetVisitType(visitType)
        repository.execute(request)
    }

    override fun addListener(listener: EventListener) {
        // Registration is delegated without building a request.
        repository.addListener(listener)
    }

    override suspend fun fetchConversations(offset: Int): LogEvent<ConversationsPagination> {
        val request = ConversationRequest.GetConversations(offset)
        return repository.execute(request)
    }

    override suspend fun fetchProactiveMessage(proactiveMessageId: Int): LogEvent<ProactiveMessage> {
        val request = ConversationRequest.GetProactiveMessage(proactiveMessageId)
        return repository.execute(request)
    }

    /**
     * Asks the push token provider on every call rather than going through execute.
     */
    override suspend fun getPushToken(): String = repository.pushTokenProvider().getToken()

    override fun removeListener(listener: EventListener) {
        // Removal is delegated in the same way as addListener.
        repository.removeListener(listener)
    }

    override suspend fun sendPushToken(pushNotificationToken: String) {
        repository.execute(ConversationRequest.SendPushToken(pushNotificationToken))
    }

    override suspend fun clearUser() {
        repository.execute(ConversationRequest.ClearUser)
    }

    override suspend fun sendMessage(
        message: Message,
        conversationId: String
    ): LogEvent<Message> {
        val request = ConversationRequest.SendMessage(message, conversationId)
        return repository.execute(request)
    }

    override suspend fun fetchVisitType(): LogEvent<VisitType> {
        val request = ConversationRequest.FetchVisitType
        return repository.execute(request)
    }

    override suspend fun sendActivity(
        activityData: ActivityData,
        conversationId: String
    ) {
        val request = ConversationRequest.ActivityEvent(activityData, conversationId)
        repository.execute(request)
    }

    override suspend fun logout() {
        repository.execute(ConversationRequest.Logout)
    }

    override suspend fun updateConversation(
        proactiveMessageId: Int?,
        conversationId: String
    ): LogEvent<Conversation> {
        // The request takes conversationId first and proactiveMessageId second, which is the
        // reverse of this method's parameter order.
        val request = ConversationRequest.UpdateConversation(conversationId, proactiveMessageId)
        return repository.execute(request)
    }

    override suspend fun dismissProactiveMessage(proactiveMessageId: Int) {
        val request = ConversationRequest.DismissProactiveMessage(proactiveMessageId)
        repository.execute(request)
    }

    override fun sendEvent(event: LorlaVexEvent) {
        // Wraps the single event in a one-element list. This method is not suspending and does not
        // wait for handling.
        repository.dispatchEvents(listOf(event))
    }

    override suspend fun createUser(proactiveMessageId: Int?): LogEvent<User> {
        // Declared without a value. withLock runs its block exactly once, so the variable is
        // definitely assigned before it is returned.
        var result: LogEvent<User>
        // A second concurrent createUser suspends here until the first call's execute has
        // finished, so user creation never overlaps.
        mutex.withLock {
            val request = ConversationRequest.CreateUser(proactiveMessageId)
            result = repository.execute(request)
        }
        return result
    }

    /**
     * Attaches the session manager to the repository, then initializes the settings or,
     * when a [ConversationConfig] is given, updates the config with it.
     */
    suspend fun updateSettings(
        lorlaVexSettings: LorlaVexSettings,
        config: ConversationConfig?
    ): LogEvent<ConversationConfig> {
        // The attach happens on every call, not only the first.
        sessionManager.attach(repository)
        return repository.execute(
            request = config?.let {
                ConversationRequest.UpdateConfig(lorlaVexSettings, it)
            } ?: ConversationRequest.InitSettings(lorlaVexSettings)
        )
    }
}
