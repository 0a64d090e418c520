package assistant2

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import action.UiAction
import assistant.ui.DisplayOffer
import chat.ChatStore
import assistant.analytics.ChatAnalytics
import app.assistant.service.AssistantService
import app.chat.commands.ChatCommand
import app.chat.commands.ChatCommandRouter
import app.meal.AssistantResult
import chat.commands.ClearCommand
import chat.commands.ExportCommand
import chat.commands.HelpCommand
import chat.commands.InfoCommand
import chat.commands.UseHttpCommand
import chat.commands.UseWebsocketCommand
import chat.commands.VoiceOffCommand
import chat.commands.VoiceOnCommand
import com.privomex.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.model.UserAssistantResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID

/**
 * The chat with the assistant: the messages shown, the chat id they belong to and the state of
 * the reply being waited for. A user message goes to the assistant service (HTTP or websocket,
 * built by createService over this chat's state) and its reply is added when it comes. In debug
 * builds a message starting with "/" is a developer command instead.
 */
class ChatViewModel(
    application: Application,
    val config: AssistantConfig,
    private val createService: (
        loadingState: MutableStateFlow<AssistantResult>,
        chatId: MutableState<String>,
        useWebsocket: Boolean,
    ) -> AssistantService,
) : AndroidViewModel(application) {

    data class Chip(val value: String)

    data class UserQuickChip(val chip: String)

    data class Location(val latitude: Double, val longitude: Double)

    val messages = mutableStateListOf<DisplayMessage>()
    val chatId = mutableStateOf(UUID.randomUUID().toString())
    val replyLoadingState = MutableStateFlow<AssistantResult>(AssistantResult.Pending)
    val assistantResult: StateFlow<AssistantResult> get() = replyLoadingState

    /** Start until the assistant has answered in this chat. */
    val assistantStep = MutableStateFlow(AssistantStep.Start)
    val displayOffer = mutableStateOf(DisplayOffer.Hidden)
    val chatStore = ChatStore()
    val analytics = ChatAnalytics()
    val sessionId: MutableState<String> get() = chatId
    val chatFlags = ChatFlags()
    val scrollIndex: Int get() = messages.lastIndex

    private var lastQuestion: Pair<String, AssistantArgs>? = null
    private var isFeedbackGiven by mutableStateOf(false)

    private var isWebsocketEnabled = false
    private var service = createService(replyLoadingState, chatId, isWebsocketEnabled)

    val voiceController = VoiceController(onVoiceEnabledChange = config.setTalkbackStateChangeListener)
    private var isVoiceEnabled = config.isTalkbackEnabled()
    private var textToSpeech: TextToSpeech? = null

    private val commandRouter = ChatCommandRouter(application, this)

    init {
        if (config.isDebug) {
            val commands = mutableListOf<ChatCommand>()
            commands += HelpCommand(commands, this)
            commands += InfoCommand(this)
            commands += ClearCommand(this)
            commands += ExportCommand(application, this)
            commands += UseHttpCommand(this)
            commands += UseWebsocketCommand(this)
            commands += VoiceOnCommand(application, this)
            commands += VoiceOffCommand(application, this)
            commands.forEach(commandRouter::registerCommand)
        }
    }

    /**
     * A new chat opens with the assistant's answer to a greeting in the user's language.
     */
    fun startChat() {
        if (messages.isEmpty()) {
            ask(greetingFor(Locale.getDefault().toLanguageTag()), AssistantArgs.None)
        }
    }

    fun sendUserMessage(message: String, arg: AssistantArgs = AssistantArgs.None) {
        if (commandRouter.handleCommand(message)) return
        messages.add(DisplayMessage.User(text = message))
        ask(message, arg)
    }

    private fun ask(message: String, arg: AssistantArgs) {
        lastQuestion = message to arg
        val assistantService = service
        viewModelScope.launch {
            val hasUserConsent = getApplication<Application>().dataStore.data.first()[consentAssistant] ?: false
            assistantService.assist(message, hasUserConsent, arg) { response ->
                messages.add(DisplayMessage.Assistant(response))
                assistantStep.value = AssistantStep.Done
                if (isVoiceEnabled) speak(response.message)
            }
        }
    }

    /**
     * Asks the last question again.
     */
    fun retry() {
        lastQuestion?.let { (message, arg) -> ask(message, arg) }
    }

    /**
     * A new chat, opened as the first one.
     */
    fun refresh() {
        clearHistory()
        assistantStep.value = AssistantStep.Start
        isFeedbackGiven = false
        startChat()
    }

    fun onUiAction(action: UiAction) {
        if (action == UiAction.Helpful || action == UiAction.NotHelpful) isFeedbackGiven = true
    }

    fun showDisplayOffer(offer: DisplayOffer) {
        displayOffer.value = offer
    }

    fun setDisplayOffer(offer: DisplayOffer) {
        displayOffer.value = offer
    }

    /**
     * The retry that the reply's error offers.
     */
    fun closeAssistant() = retry()

    /** The user's own quick chips, kept in the config's custom chips. */
    val userQuickChips: Set<UserQuickChip>
        get() = config.customChips().map { UserQuickChip(it.value) }.toSet()

    fun setUserQuickChips(chips: Set<UserQuickChip>) {
        config.setCustomChips(chips.map { Chip(it.chip) }.toSet())
    }

    /** The menu agent's suggested actions can be picked while no reply is awaited. */
    fun assistantMessageConfig(): Boolean = replyLoadingState.value is AssistantResult.ReplyResult

    /** The user's own quick chips that the first answer offers. */
    fun assistantMessageOptions(): Set<UserQuickChip> = userQuickChips

    /**
     * What the screen's bar offers: the basket while there is one, the menu while the assistant
     * shows a restaurant's menu, and the feedback once it has answered and until it is given.
     */
    inner class ChatFlags {
        fun basketVisible(): Boolean = config.lastBasketInfo() != null

        fun menuVisible(): Boolean =
            messages.any { (it as? DisplayMessage.Assistant)?.response is UserAssistantResponse.MenuAgentResponse }

        fun feedbackVisible(): Boolean =
            config.isInChatFeedbackFeatureEnabled() && !isFeedbackGiven && messages.any { it is DisplayMessage.Assistant }
    }

    fun setWebsocketEnabled(isEnabled: Boolean) {
        isWebsocketEnabled = isEnabled
        service = createService(replyLoadingState, chatId, isWebsocketEnabled)
    }

    /**
     * Empties the conversation and starts a new chat id.
     */
    fun clearHistory() {
        messages.clear()
        chatId.value = UUID.randomUUID().toString()
        replyLoadingState.value = AssistantResult.Pending
    }

    /**
     * Stops what is being read out and takes the voice setting again.
     */
    fun resetVoice() {
        textToSpeech?.stop()
        isVoiceEnabled = config.isTalkbackEnabled()
    }

    private fun speak(text: String) {
        val tts = textToSpeech
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString())
            return
        }
        textToSpeech = TextToSpeech(getApplication()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.speak(text, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString())
            }
        }
    }

    override fun onCleared() {
        textToSpeech?.shutdown()
    }
}
