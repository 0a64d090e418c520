/*
 * Draws one assistant reply that offers help articles: a link per article and, while the chat is
 * enabled, a question asking whether it helped, with yes and no buttons. Clicks are passed
 * straight to the caller's lambdas; the composable keeps no state of its own.
 */
package help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import assistant.ui.AssistantAnswer
import assistant.ui.AssistantMessageBubble
import assistant.ui.ItemPosition
import com.privomex.assistant.model.DisplayFaqLink
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import sdk.R as SdkR

/**
 * The help articles that answer the question, as links, and whether the answer helped.
 */
@Composable
fun HelpFaqArticleMessage(
    isEnabled: Boolean,
    displayMessage: DisplayMessage.Assistant,
    response: UserAssistantResponse.HelpFaqArticle,
    onFaqLinkClicked: (DisplayFaqLink) -> Unit,
    jumpToBottom: MutableState<Long>,
    onLinkClick: (String) -> Unit,
    onGoodClick: () -> Unit,
    onBadClick: () -> Unit,
) {
    // The enabled flag, the message and the jump-to-bottom state are handed on to AssistantAnswer
    // unchanged.
    AssistantAnswer(isEnabled, displayMessage, jumpToBottom) {
        AssistantMessageBubble(position = ItemPosition.LAST) {
            // Clickable comes before padding, so the 8 dp above and below each title is part of
            // its tap area; a tap reports the whole link, not just its title.
            response.actions.forEach { link ->
                Text(
                    text = link.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onFaqLinkClicked(link) }
                        .padding(vertical = 8.dp),
                    color = JetTheme.colors.contentDefault,
                    style = JetTheme.typography.body,
                    textDecoration = TextDecoration.Underline,
                )
            }
            // Links stay visible when disabled; only the feedback question and its buttons are
            // hidden.
            if (isEnabled) {
                Text(stringResource(SdkR.string.title_section_article_question), color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
                Row {
                    // Yes reports onGoodClick, and the not-helpful button reports onBadClick.
                    TextButton(onClick = onGoodClick) { Text(stringResource(SdkR.string.yes_button)) }
                    TextButton(onClick = onBadClick) { Text(stringResource(SdkR.string.assistant_chat_faq_not_helpful)) }
                }
            }
        }
    }
}
