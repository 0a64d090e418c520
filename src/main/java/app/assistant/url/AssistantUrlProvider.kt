package app.assistant.url

/**
 * The address of the chat assistant's server.
 */
class AssistantUrlProvider(
    private val url: String,
) {
    fun url(): String = url
}
