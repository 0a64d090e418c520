package assistant

import androidx.lifecycle.ViewModel

/**
 * The chat assistant's view model on the search results screen. It is activity scoped, so the chat
 * survives moving between the screen's routes.
 */
class AssistantChatViewModel : ViewModel()
