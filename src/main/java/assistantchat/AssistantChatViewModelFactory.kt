package assistantchat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import assistant.AssistantChatViewModel

class AssistantChatViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AssistantChatViewModel() as T
}
