/*
 * Holds one shared composable lambda that shows the localized chat input hint in the theme's hint
 * colour.
 */
package assistant.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R
import app.theme.AppTheme

/**
 * Prompt input field hint text composable
 */
object PromptInputFieldSingletons {
    /**
     * Stored as a property, so every caller reuses this one lambda instance.
     */
    val hintContent: (@Composable () -> Unit) = {
        Text(
            text = stringResource(R.string.assistant_chat_input_hint),
            color = AppTheme.colors.textHint,
        )
    }
}
