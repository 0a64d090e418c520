/*
 * Sends one user message to the assistant backend and reports progress through a shared state
 * flow. assist sets the flow to Cancelled first. It then reads auth, server, chat id, tenant,
 * location, postcode, locale and basket data from the config and the chat id state, builds a
 * request and awaits the client. A reply is published as ReplyResult and then passed to
 * onResponse. Any Throwable becomes ErrorResult instead.
 */
package app.assistant.service

import app.meal.AssistantResult
import assistant.UserAssistantClient
import kotlinx.coroutines.flow.MutableStateFlow
import com.privomex.assistant.model.AssistantArgs
import com.privomex.assistant.model.UserAssistantRequest
import com.privomex.assistant.model.UserAssistantResponse
import assistant2.AssistantConfig
import java.util.Locale
import androidx.compose.runtime.MutableState
class AssistantHttpService(
    private val config: AssistantConfig,
    private val loadingState: MutableStateFlow<AssistantResult>,
    private val chatId: MutableState<String>,
    private val client: UserAssistantClient
) : AssistantService {

    override suspend fun assist(
        message: String,
        hasUserConsent: Boolean,
        data: AssistantArgs,
        onResponse: (UserAssistantResponse) -> Unit
    ) {
        // Log text is built here but never written out.
        "[Waiting] $message"
        // The flow holds Cancelled for the whole wait, until the call returns or throws.
        loadingState.value = AssistantResult.Cancelled
        try {
            val location = config.lastLocation()
            val authToken = config.oauthToken()
            val baseUrl = config.serverUrlProvider()
            val apiKey = config.accessToken()
            // The chat id is read once here, so later changes to chatId do not affect this
            // request.
            val currentChatId = chatId.value
            val tenant = config.country
            val postcode = config.lastPostcode()
            // Latitude and longitude are both null when no last location is known.
            val latitude = location?.latitude
            val longitude = location?.longitude
            // Gives a tag such as "en-GB" from the device's default locale.
            val locale = Locale.getDefault().toLanguageTag()
            val basketInfo = config.lastBasketInfo()
            client.assist(
                authToken,
                baseUrl,
                apiKey,
                hasUserConsent,
                UserAssistantRequest(
                    prompt = message,
                    chatId = currentChatId,
                    data = data,
                    tenant = tenant,
                    postcode = postcode,
                    latitude = latitude,
                    longitude = longitude,
                    locale = locale,
                    basketInfo = basketInfo
                )
            ).let {
                "[Reply] $it"
                // The state is updated before the callback, so onResponse already sees ReplyResult
                // in the flow.
                loadingState.value = AssistantResult.ReplyResult(it)
                onResponse(it)
            }
        } catch (t: Throwable) {
            "[Assistant Response Error] $t"
            // On failure onResponse is never called; callers learn of the error only through the
            // flow.
            loadingState.value = AssistantResult.ErrorResult(t)
        }
    }
}
