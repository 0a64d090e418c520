/*
 * Lays out the assistant screen's chat and connects it to one ChatUiActionHandler. The composable
 * keeps the UI-side state (scroll position, prompt text, the collected reply loading state) and
 * passes it, with the view model, to the handler. The handler's executeAction then takes every
 * action from both the conversation and the prompt field.
 */
package assistant.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.meal.ScreenState
import assistant2.ChatViewModel

/**
 * The chat under the assistant screen's bar: the conversation over the prompt field. The prompt,
 * its sending and what the messages offer go through the chat's ChatUiActionHandler; without a
 * login under way the login state is idle.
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
    val scope = rememberCoroutineScope()
    // Keyed only on vm and chatUiFunctions, because listState, prompt, scope and the collected
    // state are already stable across recompositions, so the handler is rebuilt only when the view
    // model or the functions change.
    val chatUiActionHandler = remember(vm, chatUiFunctions) {
        ChatUiActionHandler(vm, scope, listState, prompt, replyLoadingState, chatUiFunctions)
    }
    val actionHandler: (AssistantAction) -> Unit = chatUiActionHandler::executeAction
    // A null login state reads as Idle, and since derivedStateOf rereads loginState.value, the
    // conversation follows later changes of it.
    val chatLoginState = remember(loginState) { derivedStateOf { loginState.value ?: ScreenState.Idle } }

    // Message composables that read LocalAssistantConfig get vm.config here, and outside this
    // provider that local throws.
    CompositionLocalProvider(LocalAssistantConfig provides vm.config) {
        Column(modifier = Modifier.fillMaxSize()) {
            AssistantConversationContainer(
                modifier = Modifier.weight(1f),
                vm = vm,
                listState = listState,
                actionHandler = actionHandler,
                messages = vm.messages,
                replyLoadingState = replyLoadingState,
                loginState = chatLoginState,
            )
            // The field shows prompt.value but never writes it, so typed text reaches prompt only
            // through the handler's PromptTextChanged handling.
            PromptInputField(
                text = prompt.value,
                onTextChange = { actionHandler(AssistantAction.PromptTextChanged(it)) },
                onSend = { actionHandler(AssistantAction.SendMessage(it)) },
            )
        }
    }
}
