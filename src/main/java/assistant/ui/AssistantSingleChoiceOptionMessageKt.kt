/*
 * Renders an assistant message that offers a single choice, with its action list laid out below
 * the message text. AssistantSingleChoiceOptionMessage hands the text to
 * AnimatedAssistantContentMessage and fills its extra slot with one control per action. Link
 * actions become full-width bubbles through DisplayActionButton, and every other action becomes a
 * chip through DisplayActionChip. A link bubble picks its icon from Context.isViewable, which asks
 * the package manager whether any activity can view the URL. Both controls pass the tapped action
 * back to onActionClicked.
 */
package assistant.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.DisplayAction
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.model.consumerhelp.ConsumerHelpActionType
import com.privomex.assistant.sdk.model.DisplayMessage
import app.resources.DrawableIds
import app.theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistantSingleChoiceOptionMessage(
    isPreviousMessagesFinished: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MessageWithSingleChoiceOption,
    onActionClicked: (DisplayAction) -> Unit,
    onChoiceMade: (areAllChoiceActionsHandled: Boolean) -> Unit = {},
    jumpToBottom: MutableState<Long>
) {
    // The message's isAnimated flag is passed straight through as visible; onComplete later sets
    // the same flag to true.
    val showPromptAfter = assistantMessage.isAnimated
    // The avatar shows only while the message has not yet been marked animated and the earlier
    // messages have finished.
    val isEnabled = !assistantMessage.isAnimated && isPreviousMessagesFinished

    val content = assistantResponse.message
    AnimatedAssistantContentMessage(
        visible = showPromptAfter,
        showAvatar = isEnabled,
        messageText = content,
        onComplete = { assistantMessage.isAnimated = true },
        jumpToBottom = jumpToBottom,
        extra = {
            if (isPreviousMessagesFinished) {
                // Actions sit at the end of the row and wrap onto new lines when they do not fit.
                // animateContentSize smooths the height change as the flow appears or reflows.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Actions are laid out in list order. LINK actions get the larger bubble and
                    // all other types get a compact chip.
                    assistantResponse.actions.forEach { action ->
                        if (action.type == ConsumerHelpActionType.LINK) {
                            DisplayActionButton(action = action, onClick = onActionClicked)
                        } else {
                            DisplayActionChip(action = action, onClick = onActionClicked)
                        }
                    }
                    // Reports true each time the action flow composes, so the caller may receive
                    // this more than once.
                    onChoiceMade(true)
                }
            } else {
                // Reports false while the earlier messages are still unfinished and no actions are
                // shown.
                onChoiceMade(false)
            }
        }
    )
}

@Composable
private fun DisplayActionButton(
    action: DisplayAction,
    onClick: (DisplayAction) -> Unit
) {
    // Only the bubble capitalizes the title, using the current locale; the chip shows the title
    // unchanged.
    val actionText = action.title.capitalize(LocaleList.current)
    val context = LocalContext.current
    // An absent "url" entry falls back to an empty string.
    val url = action.data["url"] as String? ?: ""

    // The package-manager lookup runs again only when the url changes. The context is not a key.
    val canViewUrl = remember(url) {
        derivedStateOf {
            context.isViewable(url)
        }
    }

    // The key is the state object, which is replaced only when the url changes, so the icon
    // follows it.
    val icon = remember(canViewUrl) {
        if (!canViewUrl.value) {
            DrawableIds.ic_pie_arrow_arrow_up_left_large
        } else {
            DrawableIds.ic_pie_link_link_external_large
        }
    }

    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(vertical = 4.dp)
    ) {
        AssistantMessageBubble(
            Modifier
                .weight(0.9f)
                .clickable { onClick(action) }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = actionText,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.primary,
                    textDecoration = TextDecoration.Underline,
                    style = AppTheme.typography.body
                )
                Spacer(Modifier.width(8.dp))
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    // The arrow icon is mirrored horizontally when no app can open the URL
                    modifier = Modifier
                        .size(24.dp)
                        .scale(scaleX = if (!canViewUrl.value) -1f else 1f, scaleY = 1f),
                    tint = AppTheme.colors.primary
                )
            }
        }
        // The weights add up to 1, so the bubble takes 90% of the row and this spacer takes the
        // rest. In a 400dp row, that is 360dp for the bubble and 40dp for the spacer.
        Spacer(Modifier.weight(1f - 0.9f))
    }
}

@Composable
private fun DisplayActionChip(
    action: DisplayAction,
    onClick: (DisplayAction) -> Unit
) {
    AssistChip(
        onClick = { onClick(action) },
        label = {
            Text(
                text = action.title,
                modifier = Modifier,
                color = AppTheme.colors.primary,
                style = AppTheme.typography.caption
            )
        },
        modifier = Modifier
            .padding(end = 4.dp)
            .heightIn(min = 32.dp),
        shape = AppTheme.shapes.chip,
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = AppTheme.colors.border
        )
    )
}

/**
 * Returns true when at least one activity matching MATCH_DEFAULT_ONLY resolves an ACTION_VIEW
 * intent for the parsed URL.
 */
private fun Context.isViewable(url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
}
