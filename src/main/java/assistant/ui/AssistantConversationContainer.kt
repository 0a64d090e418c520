/*
 * Renders a chat conversation as a bottom-packed lazy list: a header image, one row per message
 * drawn according to its subtype, and a loading bubble while the reply state is not a reply
 * result. Composing the last message row sets a jump request flag. jumpToBottomLaunchEffect
 * consumes that flag when the message count or scroll key changes, scrolling the last visible item
 * toward the top. A separate round button animates to the end of the list. It appears only after
 * the list has stayed scrollable forward for one second. The caller owns the list state, messages
 * and reply and login state; only the scroll key and jump flag are remembered here.
 */
package assistant.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.meal.AssistantResult
import app.meal.ScreenState
import app.resources.DrawableIds
import app.theme.JetTheme
import assistant2.ChatViewModel
import com.privomex.assistant.sdk.model.DisplayMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-in covers animateItemPlacement, which the header, message and loading rows use to
 * animate moves.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AssistantConversationContainer(
    modifier: Modifier = Modifier,
    vm: ChatViewModel,
    listState: LazyListState,
    actionHandler: (action: AssistantAction) -> Unit,
    messages: SnapshotStateList<DisplayMessage>,
    replyLoadingState: State<AssistantResult>,
    loginState: State<ScreenState>
) {
    val coroutineScope = rememberCoroutineScope()
    // Counter used as a key of the jump effect, so changing it relaunches the effect even when the
    // message count stays the same; it is also handed to every assistant message row.
    val scrollKey = remember { mutableStateOf(0L) }
    val image = rememberVectorPainter(ImageVector.vectorResource(DrawableIds.img_pie_jet_help_2_large))
    // Jump request flag: set to true when the last message row composes and set back to false by
    // the effect after one attempt.
    val jumpToBottom = remember { mutableStateOf(false) }

    jumpToBottomLaunchEffect(messages, scrollKey, listState, jumpToBottom)

    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Bottom arrangement packs items against the lower edge when they are shorter than the
        // viewport, so a short conversation sits just above the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag(tag = "TAG_CHAT_CONTAINER"),
            state = listState,
            verticalArrangement = Arrangement.Bottom,
        ) {
            // The header is the first item in the list, placed ahead of every message.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItemPlacement(
                            spring(
                                dampingRatio = Spring.DampingRatioMediumBouncy,
                                stiffness = Spring.StiffnessVeryLow
                            )
                        )
                        .align(Alignment.Center)
                ) {
                    Image(
                        painter = image,
                        contentDescription = null,
                        modifier = Modifier
                            .size(232.dp)
                            .align(Alignment.Center)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            // Keys are message ids, which must be unique because a lazy list rejects duplicate
            // keys; stable keys also let rows keep their state and animate when messages are
            // inserted.
            items(
                count = messages.size,
                key = { messages[it].id }
            ) { index ->
                val message = messages[index]
                // Subtypes not listed below compose nothing, but such a message still counts for
                // isLast and for the jump request.
                if (message is DisplayMessage.Assistant) {
                    // isFirst holds only when this is the sole message: with one message index 0
                    // is first, with two messages neither is. isLast is true for index 2 when
                    // there are three.
                    val isFirst = index == 0 && messages.size == 1
                    val isLast = index == messages.lastIndex
                    // The view model's config and options are fetched again each time this row
                    // composes.
                    AssistantMessage(
                        Modifier
                            .testTag("TAG_CHAT_MESSAGE_ASSISTANT")
                            .animateItemPlacement(),
                        isFirst,
                        isLast,
                        message,
                        actionHandler,
                        loginState,
                        vm.assistantMessageConfig(),
                        scrollKey,
                        vm.assistantMessageOptions()
                    )
                } else if (message is DisplayMessage.User) {
                    UserMessage(
                        Modifier
                            .animateItemPlacement()
                            .testTag("TAG_CHAT_MESSAGE_USER"),
                        message
                    )
                } else if (message is DisplayMessage.Developer) {
                    Row(
                        modifier = Modifier
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        AssistantMessageBubble {
                            // Developer text is selectable so it can be copied, unlike the warning
                            // text below.
                            SelectionContainer {
                                Text(
                                    text = message.text,
                                    color = JetTheme.colors.messageText,
                                    fontFamily = FontFamily.Default,
                                    style = JetTheme.typography.developerText
                                )
                            }
                        }
                    }
                } else if (message is DisplayMessage.Warning) {
                    // Warnings get side and bottom padding but no top padding.
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        AssistantMessageBubble {
                            Text(
                                text = message.text,
                                color = JetTheme.colors.messageText,
                                style = JetTheme.typography.warningText,
                            )
                        }
                    }
                }
                // Rendering the last message requests a jump to the bottom of the list.
                if (index == messages.lastIndex) {
                    // This write does not restart the effect on its own, since the effect is keyed
                    // on message count and scroll key; it is read when one of those keys next
                    // changes.
                    jumpToBottom.value = true
                }
            }
            // Any reply state other than a reply result keeps the bubble in the list; the fixed
            // key keeps its identity so it animates in and out.
            if (replyLoadingState.value !is AssistantResult.ReplyResult) {
                item(key = "loading-indicator") {
                    MessageLoadingIndicator(
                        Modifier
                            .animateItemPlacement()
                            .testTag("TAG_CHAT_LOADING_BUBBLE"),
                        replyLoadingState,
                        { actionHandler(AssistantAction.CloseAssistant) }
                    )
                }
            }
        }

        // Starts hidden and survives recomposition; it is updated only by the delayed effect
        // below.
        var isShowJumpToBottomButton by remember { mutableStateOf(false) }
        // Used as the effect key, so each change restarts the one-second wait and cancels an
        // update still pending.
        val canScrollForward = listState.canScrollForward
        // Updates the button visibility one second after the scroll state changes.
        LaunchedEffect(canScrollForward) {
            delay(1000)
            isShowJumpToBottomButton = listState.canScrollForward
        }
        // Both conditions must hold: the delayed flag delays showing, while the live value hides
        // the button as soon as the list reaches the end.
        AnimatedVisibility(
            visible = isShowJumpToBottomButton && listState.canScrollForward,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = expandIn(expandFrom = Alignment.BottomCenter),
            exit = shrinkOut(shrinkTowards = Alignment.BottomCenter)
        ) {
            // The size check avoids scrolling to index -1 on an empty list; the maximal offset
            // lets the scroll run as far toward the end as the list allows.
            IconButton(
                { if (messages.size > 0) coroutineScope.launch { listState.animateScrollToItem(messages.lastIndex, Int.MAX_VALUE) } },
                Modifier
                    .width(64.dp)
                    .padding(bottom = 4.dp)
                    .background(
                        color = Color.Gray,
                        shape = RoundedCornerShape(64.dp)
                    )
            ) {

            }
        }
    }
}

// Once a jump is requested, scrolls the last visible item into view unless the user is scrolling.
@Composable
private fun jumpToBottomLaunchEffect(
    messages: SnapshotStateList<DisplayMessage>,
    scrollKey: MutableState<Long>,
    listState: LazyListState,
    jumpToBottom: MutableState<Boolean>
) {
    // Runs on first composition and again whenever the message count or scroll key changes,
    // cancelling any scroll animation still running from the previous launch.
    LaunchedEffect(messages.size, scrollKey.value) {
        if (jumpToBottom.value) {
            // A scroll the user is performing takes priority; the request is then dropped, not
            // retried.
            if (!listState.isScrollInProgress) {
                // This is the last item currently laid out, which may not be the newest message;
                // with nothing laid out it is null and no scroll happens.
                val lastItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                val viewportHeight = listState.layoutInfo.viewportSize.height
                lastItem?.also {
                    // The item's offset is its top edge relative to the viewport start. For a
                    // viewport of 800 px, an offset of 600 scrolls by 600, moving that top edge
                    // toward the viewport top unless the list ends first; an offset of 900 scrolls
                    // by 100.
                    val offset =
                        if (it.offset > viewportHeight) it.offset - viewportHeight else it.offset
                    listState.animateScrollBy(offset.toFloat())
                }
            }
            // Reached only after the scroll completes or is skipped; if a key change cancels the
            // animation, the flag stays true for the relaunched effect.
            jumpToBottom.value = false
        }
    }
}
