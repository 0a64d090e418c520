package proactive.storage

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import storage.KeyValueStorage
import zendesk.conversationkit.android.model.ProactiveMessage

class ProactiveMessagingStorage(private val storage: KeyValueStorage) {
    /**
     * One thread runs every storage call, so a get, set, remove or clear never overlaps another.
     * This executor is never shut down here.
     */
    private val scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Method to clear the storage.
     */
    internal suspend fun clear() = withContext(scope) {
        storage.clear()
    }

    /**
     * Delete a proactive message.
     * @param id ID of proactive messages to delete
     */
    internal suspend fun clearProactiveMessage(id: Int) =
        withContext(scope) {
            storage.remove(id.toString())
        }

    /**
     * Get a proactive message.
     * @param id ID of a proactive message
     */
    internal suspend fun getProactiveMessage(id: Int): ProactiveMessage? =
        withContext(scope) {
            // Keys are the decimal id, for example id 42 is stored under "42". The set, get and
            // remove calls must all use this form.
            val key = id.toString()
            // Primitive wrapper types are looked up by their primitive class
            when (ProactiveMessage::class.java.name) {
                "java.lang.Integer" -> storage.get(key, Int::class.java) as ProactiveMessage?
                "java.lang.Float" -> storage.get(key, Float::class.java) as ProactiveMessage?
                "java.lang.Boolean" -> storage.get(key, Boolean::class.java) as ProactiveMessage?
                "java.lang.Long" -> storage.get(key, Long::class.java) as ProactiveMessage?
                else -> storage.get(key, ProactiveMessage::class.java)
            }
        }

    /**
     * Store a proactive message.
     * @param message [ProactiveMessage] to store
     */
    internal suspend fun setProactiveMessage(message: ProactiveMessage) =
        withContext(scope) {
            // A message whose id is already stored replaces the earlier entry.
            storage.set(
                message.id.toString(),
                message,
                ProactiveMessage::class.java
            )
        }
}
