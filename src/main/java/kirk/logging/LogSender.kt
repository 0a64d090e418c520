package kirk.logging

/**
 * Sends the logs KirkLogger has stored; KirkJobService calls it when the network is available.
 */
interface LogSender {
    suspend fun send()
}
