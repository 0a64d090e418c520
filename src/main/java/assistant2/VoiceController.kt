package assistant2

/**
 * The voice switch of the chat: onVoiceEnabledChange keeps the user's choice.
 */
class VoiceController(
    val onVoiceEnabledChange: (Boolean) -> Unit,
)
