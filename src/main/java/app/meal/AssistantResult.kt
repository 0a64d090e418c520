/*
 * Closed set of assistant request outcomes: a failure with its throwable, cancellation, a received
 * reply, or still pending.
 */
package app.meal

import com.privomex.assistant.model.UserAssistantResponse

sealed class AssistantResult {
    data class ErrorResult(val error: Throwable) : AssistantResult()
    object Cancelled : AssistantResult()
    data class ReplyResult(val response: UserAssistantResponse) : AssistantResult()
    object Pending : AssistantResult()
}
