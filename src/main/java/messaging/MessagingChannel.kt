package messaging

import kotlinx.coroutines.flow.Flow

/**
 * A source of received push messages.
 */
interface MessagingChannel {
    fun messages(): Flow<Message>

    /**
     * The key-value data of one push message.
     */
    data class Message(val data: Map<String, String>)
}
