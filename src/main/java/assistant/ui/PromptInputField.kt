package assistant.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import icons.R as IconR
import strings.R as StringR
import theme.AssistantTheme

/**
 * A composable that displays a text input field for users to enter prompts.
 * It includes a send button that is shown only when the input text is not blank.
 * The keyboard's send or done action will also trigger the [onSend] callback.
 *
 * @param text The current text value of the input field.
 * @param onTextChange A callback that is invoked when the text in the input field changes.
 * @param onSend A callback that is invoked when the text is sent, either by clicking the
 *   send button or by a keyboard action. The current value of [text] is passed to this
 *   function.
 */
@Composable
internal fun PromptInputField(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: (String) -> Unit
) {
    // Get the current software keyboard controller to programmatically hide the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    /**
     * A lambda to handle the logic for sending the message.
     * It checks if the input text is not blank, calls the [onSend] callback with the
     * current text, and then hides the software keyboard.
     */
    val onSendAction = {
        if (text.trim() != "") {
            // Only the blank check uses the trimmed value. onSend receives the text with its
            // surrounding whitespace, and whitespace-only input never reaches it. Clearing the
            // field is left to the caller through onTextChange.
            onSend(text)
            // The keyboard is hidden only after a send, so a blank submit leaves it open. A null
            // controller skips hiding.
            keyboardController?.hide()
        }
    }

    // The text field's weight(1f) takes all width the icon leaves, so it narrows when the send
    // icon appears.
    Row(
        modifier = Modifier
            .background(AssistantTheme.colors.inputBarBackground)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The main text input field.
        OutlinedTextField(
            modifier = Modifier.testTag("TAG_CHAT_TEXT_INPUT").weight(1f),
            value = text,
            onValueChange = { onTextChange(it) },
            textStyle = AssistantTheme.typography.bodyText,
            placeholder = { Text("Enter ...") },
            shape = RoundedCornerShape(24.dp),
            maxLines = 5,
            visualTransformation = VisualTransformation.None,
            // Configure the keyboard to show a "Send" button on the IME.
            keyboardOptions = KeyboardOptions.Default.copy(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Send
            ),
            // Send the message when the user presses the "Done" or "Send" button on the keyboard.
            keyboardActions = KeyboardActions(
                onDone = { onSendAction() },
                onSend = { onSendAction() }
            ),
            // Custom colors to match the application's theme.
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = AssistantTheme.colors.inputBorderFocused,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                focusedContainerColor = AssistantTheme.colors.inputContainer,
                unfocusedContainerColor = AssistantTheme.colors.inputContainer,
                focusedTextColor = AssistantTheme.colors.inputText,
                unfocusedTextColor = AssistantTheme.colors.inputText
            )
        )
        // The button to send the message, which is only shown when the text field is not blank.
        AnimatedVisibility(visible = text.trim() != "") {
            // The click goes through onSendAction, so a tap during the fade-out re-checks for
            // blank text. Because clickable comes after the start padding, only the 24dp icon
            // takes taps, not the 12dp gap.
            Icon(
                imageVector = ImageVector.vectorResource(IconR.drawable.ic_pie_communication_send),
                contentDescription = stringResource(StringR.string.assistant_chat_input_hint),
                modifier = Modifier
                    .testTag("TAG_CHAT_SEND_TEXT_BUTTON")
                    .padding(start = 12.dp)
                    .clickable { onSendAction() }
                    .size(24.dp),
                tint = if (text.trim() != "") {
                    // AnimatedVisibility keeps the icon composed while its exit animation runs, so
                    // this condition can still change while the icon is on screen.
                    AssistantTheme.colors.iconActive
                } else {
                    // Reached when the text turns blank and the icon is fading out, so it fades in
                    // the inactive colour.
                    AssistantTheme.colors.iconInactive
                }
            )
        }
    }
}
