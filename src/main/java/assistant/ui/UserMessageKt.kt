/*
 * Draws a user's chat message bubble and the area that shows the state of an assistant reply:
 * error details or an animated three-dot indicator. MessageLoadingIndicator reads the current
 * AssistantResult from a State, so it recomposes whenever that value changes. On an error it shows
 * either a debug view or a production view, chosen by a config flag. LoadingIndicator lines up
 * three PulsatingCircle calls with rising delays. UserMessage shows right-aligned, selectable text
 * in a card whose bottom-end corner is square.
 */
package assistant.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import com.privomex.assistant.api.HttpError
import com.privomex.assistant.sdk.model.DisplayMessage
import io.ktor.http.HttpStatusCode
import resources.R
import app.meal.AssistantResult
import app.theme.AppTheme
import app.dropdown.Size2

// Debug variant: shows the full stack trace with copy and retry actions.
@Composable
private fun ErrorDetailsDebug(modifier: Modifier, error: AssistantResult.ErrorResult, onRetry: () -> Unit) {
    AssistantMessageBubble {
        Row(modifier = modifier.padding(8.dp)) {
            Column(modifier = Modifier.padding(8.dp)) {
                // The clipboard is read once here so the button's click lambda can capture it.
                val clipboard = LocalClipboardManager.current
                Row {
                    // Copies the same stack trace text that the SelectionContainer below displays,
                    // so the whole trace can be taken at once and not only selected by hand.
                    primaryButton(
                        onClick = {
                            clipboard.setText(AnnotatedString(error.error.stackTraceToString()))
                        },
                        size = Size2.MEDIUM,
                        text = "Copy error to clipboard"
                    )
                    // Only calls the caller's onRetry. Retrying is left to whoever owns the reply
                    // state.
                    IconButton(
                        onClick = { onRetry() }
                    ) {
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = "Retry")
                    }
                }
                SelectionContainer {
                    Text(
                        text = error.error.stackTraceToString(),
                        color = AppTheme.colors.errorText,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorDetailsProd(modifier: Modifier, error: Throwable) {
    // Every error uses the generic message by default. Only an HttpError with status 429
    // (TooManyRequests) switches to the rate-limit message.
    var text = R.string.assistant_unhandled_error
    // The Throwable is passed in without the AssistantResult wrapper, so the type check runs on
    // the raw error.
    if (error is HttpError && error.statusCode == HttpStatusCode.TooManyRequests) {
        text = R.string.assistant_too_many_requests_error
    }
    Row(modifier = modifier.padding(8.dp)) {
        AssistantMessageBubble {
            Text(
                text = stringResource(text),
                color = AppTheme.colors.assistantText,
                style = AppTheme.typography.body
            )
        }
    }
}

@Composable
fun LoadingIndicator() {
    val modifier = Modifier.wrapContentWidth()
    // Only the bottom-start corner is square, so this card mirrors the user bubble, which squares
    // its bottom-end corner.
    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 12.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.loadingBackground)
    ) {
        // The delays rise 150 ms apart, so the second dot starts 150 ms after the first and the
        // third starts 300 ms after the first. With spacedBy(4.dp) the dots sit 4 dp apart.
        Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            PulsatingCircle(0)
            PulsatingCircle(150)
            PulsatingCircle(300)
        }
    }
}

@Composable
fun MessageLoadingIndicator(modifier: Modifier = Modifier, replyLoadingState: State<AssistantResult>, onRetrySend: () -> Unit) {
    // The value is read from the State during composition, so any change to the reply result
    // recomposes this branch.
    when (val value = replyLoadingState.value) {
        is AssistantResult.ErrorResult -> {
            // The debug flag comes from a composition local, so the error view can change without
            // changing this function's parameters.
            if (LocalAssistantConfig.current.isDebug) {
                ErrorDetailsDebug(modifier, error = value, onRetry = onRetrySend)
            } else {
                ErrorDetailsProd(modifier, value.error)
            }
        }
        // Pending and ReplyResult draw nothing here, and so does any other result type that
        // reaches the else branch.
        AssistantResult.Pending -> {}
        is AssistantResult.ReplyResult -> {}
        AssistantResult.Cancelled -> {
            Column(modifier = modifier.padding(8.dp).fillMaxWidth()) {
                LoadingIndicator()
            }
        }
        else -> {}
    }
}

// The delay staggers the pulse so that several circles animate one after another.
@Composable
fun PulsatingCircle(delay: Long) {
    // The label includes the delay, so the three circles get different labels in animation
    // tooling.
    val infiniteTransition = rememberInfiniteTransition(label = "PulsatingCircle$delay")
    // Each cycle scales from 0.8 to 1.2 over 500 ms and then reverses. On the 10 dp circle this
    // moves between 8 dp and 12 dp on screen.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500, delayMillis = delay.toInt(), easing = androidx.compose.animation.core.LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "PulsatingCircle$delay"
    )
    // Scale is applied after size, so the layout slot stays 10 dp and growing dots do not push
    // their neighbours.
    Box(
        modifier = Modifier.size(10.dp).scale(scale).background(
            color = AppTheme.colors.assistantText,
            shape = CircleShape
        )
    )
}

@Composable
fun UserMessage(modifier: Modifier = Modifier, message: DisplayMessage.User) {
    val textLayoutResult = remember { mutableStateOf(0) }
    Row(modifier = modifier.padding(8.dp), horizontalArrangement = Arrangement.End) {
        Spacer(modifier = Modifier.weight(0.100000024f))
        // Before its content is measured, the card is given three quarters of the row width.
        // wrapContentWidth(End) then lets short text shrink the card and keeps it against the
        // right edge, while long text wraps at that width.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(0.75f).wrapContentWidth(Alignment.End),
            shape = AppTheme.shapes.messageBubble.copy(bottomEnd = CornerSize(0.dp)),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppTheme.colors.userBubbleBackground,
                contentColor = AppTheme.colors.userBubbleContent
            )
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // SelectionContainer lets the user select and copy the message text.
                SelectionContainer {
                    Text(
                        text = message.text,
                        color = AppTheme.colors.userBubbleText,
                        style = AppTheme.typography.body,
                        onTextLayout = { textLayoutResult.value = it.lineCount }
                    )
                }
            }
        }
    }
}
