package assistant.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.meal.ScreenState
import app.theme.JetTheme
import assistant2.ChatViewModel
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

/**
 * The chat under the assistant screen's bar: the conversation, newest at the bottom, with the
 * state of the reply being waited for, over the prompt field. The prompt, its sending, the taps
 * on a recommendation's restaurants and dishes and the error's retry go through the chat's
 * ChatUiActionHandler. An assistant message shows its text, and a recommendation its restaurants
 * and their dishes. Drawn more plainly than the first commit's conversation
 * (AssistantConversationContainer, whose messages come from other versions of the chat) until
 * that compiles.
 */
@Composable
fun AccountStoreHolder(
    vm: ChatViewModel,
    chatUiFunctions: ChatUiFunctions,
    loginState: State<ScreenState?>,
) {
    val listState = rememberLazyListState()
    val prompt = rememberSaveable { mutableStateOf("") }
    val replyLoadingState = vm.replyLoadingState.collectAsState()
    val messages = vm.messages
    val scope = rememberCoroutineScope()
    val chatUiActionHandler = remember(vm, chatUiFunctions) {
        ChatUiActionHandler(vm, scope, listState, prompt, replyLoadingState, chatUiFunctions)
    }
    val actionHandler: (AssistantAction) -> Unit = chatUiActionHandler::executeAction

    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.lastIndex)
    }

    CompositionLocalProvider(LocalAssistantConfig provides vm.config) {
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .testTag("TAG_CHAT_CONTAINER"),
                state = listState,
                verticalArrangement = Arrangement.Bottom,
            ) {
                items(count = messages.size, key = { messages[it].id }) { index ->
                    when (val message = messages[index]) {
                        is DisplayMessage.User -> UserMessage(Modifier.testTag("TAG_CHAT_MESSAGE_USER"), message)
                        is DisplayMessage.Assistant -> AssistantReply(actionHandler, message.response)
                        is DisplayMessage.Developer -> PlainBubble(message.text)
                        is DisplayMessage.Warning -> PlainBubble(message.text)
                    }
                }
                item(key = "loading-indicator") {
                    MessageLoadingIndicator(
                        Modifier.testTag("TAG_CHAT_LOADING_BUBBLE"),
                        replyLoadingState,
                    ) { actionHandler(AssistantAction.CloseAssistant) }
                }
            }
            PromptInputField(
                text = prompt.value,
                onTextChange = { actionHandler(AssistantAction.PromptTextChanged(it)) },
                onSend = { actionHandler(AssistantAction.SendMessage(it)) },
            )
        }
    }
}

@Composable
private fun AssistantReply(
    actionHandler: (AssistantAction) -> Unit,
    response: UserAssistantResponse,
) {
    if (response is UserAssistantResponse.RecommendationsSearchResponse) {
        RecommendationsMessage(
            onRetailerClicked = { retailer, index ->
                actionHandler(AssistantAction.RetailerRecommendationClicked(retailer, index))
            },
            onProductClicked = { retailer, product, index ->
                actionHandler(AssistantAction.RecommendedItemClicked(retailer, product, index))
            },
            assistantResponse = response,
        ) {
            Text(response.message, color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
        }
    } else {
        PlainBubble(response.message)
    }
}

@Composable
private fun PlainBubble(text: String) {
    Row(modifier = Modifier.padding(8.dp).testTag("TAG_CHAT_MESSAGE_ASSISTANT")) {
        AssistantMessageBubble {
            Text(text, color = JetTheme.colors.contentDefault, style = JetTheme.typography.body)
        }
    }
}
