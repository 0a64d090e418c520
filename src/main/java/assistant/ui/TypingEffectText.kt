/*
 * Shows a chat message either all at once or revealed word by word. During the reveal it bumps a
 * shared counter after each word and calls onComplete at the end.
 */
package assistant.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.random.Random
import kotlinx.coroutines.delay
import app.theme.AppTheme

@Composable
fun TypingEffectText(
    messageText: String,
    animate: Boolean = true,
    jumpToBottom: MutableState<Long>,
    onComplete: () -> Unit = {}
) {
    if (animate) {
        // Keyed on messageText, so a new message restarts the reveal from blank.
        var text by remember(messageText) { mutableStateOf("") }
        // A new messageText cancels the running reveal, so onComplete fires only after every word
        // has appeared.
        LaunchedEffect(messageText) {
            // Reveal the message word by word with a short random pause
            val words = messageText.split(" ")
            for (word in words) {
                text += "$word "
                delay(Random.nextLong(5, 60))
                // Each increment tells readers of jumpToBottom that more text is now shown.
                jumpToBottom.value++
            }
            onComplete()
        }
        Text(text, color = AppTheme.colors.textPrimary, style = AppTheme.typography.chatMessage)
    } else {
        Text(
            messageText,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.chatMessage
        )
    }
}
