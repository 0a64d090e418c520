package assistant2

import com.privomex.assistant.model.ClientBasketInfo
import kotlinx.coroutines.flow.Flow

/**
 * What the chat reads from the app: fixed values, and lambdas read on each use.
 */
class AssistantConfig(
    val isDebug: Boolean,
    val isTalkbackEnabled: () -> Boolean,
    val isInChatFeedbackFeatureEnabled: () -> Boolean,
    val showPoweredByMessage: () -> Boolean,
    val isLocationFeatureEnabled: () -> Boolean,
    val isCrossLinkFeatureEnabled: () -> Boolean,
    val lastPostcode: suspend () -> String?,
    val lastLocation: suspend () -> ChatViewModel.Location?,
    val country: String,
    val userId: () -> String?,
    val oauthToken: () -> String?,
    val accessToken: () -> String?,
    val serverUrlProvider: () -> String,
    val customChips: () -> Set<ChatViewModel.Chip>,
    val setCustomChips: (Set<ChatViewModel.Chip>) -> Unit,
    val setTalkbackStateChangeListener: (Boolean) -> Unit,
    val orderPlaced: (ClientBasketInfo) -> Unit,
    val lastBasketInfo: () -> ClientBasketInfo?,
    val basketFlow: suspend () -> Flow<ClientBasketInfo?>,
)
