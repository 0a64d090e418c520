/*
 * Closed set of form events, so a when over FormEvent can be exhaustive. Every data class records
 * the auto-filled fields, empty by default; Retry, Back and Dismissed carry nothing.
 */
package app.flow

sealed class FormEvent {
    data class Start(val autoFilledFields: Set<String> = emptySet()) : FormEvent()
    data class Submit(val autoFilledFields: Set<String> = emptySet()) : FormEvent()
    data class InlineError(
        val autoFilledFields: Set<String> = emptySet(),
        val inlineErrorFields: Set<String> = emptySet(),
    ) : FormEvent()

    /**
     * These three outcome events also take an optional conversation id, null by default.
     */
    data class GenericError(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null,
    ) : FormEvent()

    data class ResetEmailDispatched(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null,
    ) : FormEvent()

    data class NoAccountError(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null,
    ) : FormEvent()

    object Retry : FormEvent()
    object Back : FormEvent()
    object Dismissed : FormEvent()
}
