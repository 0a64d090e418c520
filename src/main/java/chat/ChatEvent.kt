package chat

/**
 * What happens in an assistant chat, for its tracking: the chat shown, closed, its basket opened,
 * and the user's feedback on it.
 */
sealed class ChatEvent {
    abstract val chatId: String

    data class Tracked(override val chatId: String) : ChatEvent()

    data class SendMessage(override val chatId: String) : ChatEvent()

    data class SendAndNavigate(override val chatId: String) : ChatEvent()

    data class Feedback(override val chatId: String, val isHelpful: Boolean) : ChatEvent()
}
