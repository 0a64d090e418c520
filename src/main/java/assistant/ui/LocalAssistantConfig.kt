package assistant.ui

import androidx.compose.runtime.staticCompositionLocalOf
import assistant2.AssistantConfig

/**
 * The chat's config for the composables of its messages.
 */
val LocalAssistantConfig = staticCompositionLocalOf<AssistantConfig> {
    error("No AssistantConfig provided")
}
