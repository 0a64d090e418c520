/*
 * Contract for sending one assistant message, with a consent flag and arguments, and delivering
 * the reply through a callback.
 */
package app.assistant.service

import com.privomex.assistant.model.AssistantArgs
import com.privomex.assistant.model.UserAssistantResponse

interface AssistantService {
    suspend fun assist(
        message: String,
        hasUserConsent: Boolean,
        data: AssistantArgs,
        onResponse: (UserAssistantResponse) -> Unit
    )
}
