/*
 * Shows the assistant chat screen and connects it to a ChatViewModel. User actions such as back,
 * close, basket, retry and feedback go to the view model, to ChatStore events and to the optional
 * callbacks in ChatUiFunctions. ChatTracking sends a Tracked event each time the lifecycle reaches
 * ON_START. The chat id is read from the view model each time an event is built, so events carry
 * the id current at that moment.
 */
package assistant.ui

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import action.UiAction
import chat.ChatEvent
import chat.ChatStore
import chatbar.ChatBarState
import app.meal.AssistantResult
import app.meal.ScreenState
import app.theme.AppTheme
import assistant2.AssistantStep
import assistant2.ChatViewModel

/**
 * The Scaffold content lambda ignores its padding argument, so that lint warning is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnrememberedMutableState")
@Composable
fun ClientChatAssistantScreen(
    jetAssistantViewModel: ChatViewModel,
    chatUiFunctions: ChatUiFunctions,
    loginState: State<ScreenState?>,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val chatStore = jetAssistantViewModel.chatStore

    // chatId.value is read during composition, so a new chat id recomposes ChatTracking with the
    // new id.
    ChatTracking(lifecycle, chatStore, jetAssistantViewModel.chatId.value)

    // The Unit key runs startChat once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        jetAssistantViewModel.startChat()
    }
    // The handler is enabled by default, so it consumes system back. It sends SendMessage before
    // userCloseChat, the same order as closeAssistant. If userCloseChat is null, only the event is
    // sent.
    BackHandler {
        jetAssistantViewModel.chatStore.onEvent(ChatEvent.SendMessage(jetAssistantViewModel.chatId.value))
        chatUiFunctions.userCloseChat?.invoke()
    }

    val environment = jetAssistantViewModel.displayOffer
    AppTheme {
        // Collecting the step as state recomposes the screen on each step change. The
        // lowRatingGiven flag below is true only while the step is Start.
        val assistantStep =
            jetAssistantViewModel.assistantStep.collectAsState()

        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                // ChatBarState is rebuilt on every recomposition. isLoading and isExpanded are
                // always false and feedbackButtonVisible is always true. The other flags come from
                // the view model.
                ChatScreen(
                    chatBarState = ChatBarState(
                        index = jetAssistantViewModel.scrollIndex,
                        highRatingGiven = jetAssistantViewModel.chatFlags.basketVisible(),
                        lowRatingGiven = assistantStep.value == AssistantStep.Start,
                        checkmarkVisible = jetAssistantViewModel.chatFlags.menuVisible(),
                        isLoading = false,
                        feedbackButtonVisible = true,
                        isExpanded = false,
                        feedbackVisible = jetAssistantViewModel.chatFlags.feedbackVisible(),
                    ),
                    // no-op handler
                    {},
                    onFeedbackButtonClicked = {
                        chatUiFunctions.feedbackButtonClicked?.invoke()
                    },
                    onLoginClicked = {
                        jetAssistantViewModel.showDisplayOffer(DisplayOffer.Login)
                    },
                    closeAssistant = {
                        jetAssistantViewModel.chatStore.onEvent(ChatEvent.SendMessage(jetAssistantViewModel.chatId.value))
                        chatUiFunctions.userCloseChat?.invoke()
                    },
                    onBasketClicked = {
                        jetAssistantViewModel.chatStore.onEvent(ChatEvent.SendAndNavigate(jetAssistantViewModel.chatId.value))
                        chatUiFunctions.basketActionClicked?.invoke()
                    },
                    retry = {
                        if (jetAssistantViewModel.assistantResult.value !is AssistantResult.Cancelled) {
                            // Retry is skipped when the current result is Cancelled.
                            jetAssistantViewModel.retry()
                        }
                    },
                    refresh = {
                        jetAssistantViewModel.refresh()
                    },
                    onAssistantAction = { assistantAction: UiAction ->
                        jetAssistantViewModel.onUiAction(assistantAction)
                        when (assistantAction) {
                            // onUiAction has already received every action. Helpful and NotHelpful
                            // also send a Feedback event, with isHelpful true and false
                            // respectively.
                            UiAction.Helpful -> jetAssistantViewModel.chatStore.onEvent(
                                ChatEvent.Feedback(
                                    chatId = jetAssistantViewModel.chatId.value,
                                    isHelpful = true
                                )
                            )

                            UiAction.NotHelpful -> jetAssistantViewModel.chatStore.onEvent(
                                ChatEvent.Feedback(
                                    chatId = jetAssistantViewModel.chatId.value,
                                    isHelpful = false
                                )
                            )

                            UiAction.ShowBasket -> {
                                jetAssistantViewModel.showDisplayOffer(DisplayOffer.Basket)
                            }

                            // If privacyPolicyClicked is null, this action does nothing beyond
                            // onUiAction.
                            UiAction.PrivacyPolicy -> chatUiFunctions.privacyPolicyClicked?.invoke()

                            else -> {}
                        }
                    },
                    environment = environment
                ) {
                    AccountStoreHolder(jetAssistantViewModel, chatUiFunctions, loginState)
                }
            }
        }
    }
}

@Composable
private fun ChatTracking(
    lifecycle: Lifecycle,
    chatStore: ChatStore,
    chatId: String,
) {
    // The remember keys rebuild this lambda when the store or chat id changes, so Tracked carries
    // the newest id.
    val onStart = remember(chatStore, chatId) {
        {
            chatStore.onEvent(ChatEvent.Tracked(chatId))
            // The explicit Unit makes the lambda return Unit whatever onEvent returns.
            Unit
        }
    }
    // The observer outlives recompositions, so it calls the latest onStart through this state.
    // That avoids re-registering the observer when chatId changes.
    val currentOnStart by rememberUpdatedState(onStart)
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // This fires on every ON_START, including returns from the background. Adding the
                // observer to an already started lifecycle also delivers a catch-up ON_START.
                currentOnStart()
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose or on a new lifecycle stops stale observers from
        // sending duplicate Tracked events.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
