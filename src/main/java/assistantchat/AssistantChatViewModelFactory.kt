package assistantchat

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.assistant.service.AssistantHttpService
import assistant.AssistantChatViewModel
import assistant.UserAssistantClient
import assistant.config.JetAssistantConfigProvider

/**
 * Builds the chat over the app's config for it; its questions go to the assistant's server over
 * HTTP through one client.
 */
class AssistantChatViewModelFactory(
    private val application: Application,
    private val configProvider: JetAssistantConfigProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val config = configProvider.createConfig()
        val client = UserAssistantClient(
            baseUri = config.serverUrlProvider,
            httpInterceptor = { chain -> chain.proceed(chain.request()) },
            isDebug = config.isDebug,
        )
        return AssistantChatViewModel(application, config) { loadingState, chatId, _ ->
            AssistantHttpService(config, loadingState, chatId, client)
        } as T
    }
}
