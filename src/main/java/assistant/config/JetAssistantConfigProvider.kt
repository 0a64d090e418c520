/*
 * Builds the AssistantConfig that the chat component uses to read settings, credentials, the last
 * search and basket state, and to write some of them back. Debug mode and tenant name are fixed
 * when the config is built. Every other value is a lambda, so it is read again each time the chat
 * asks for it. When the chat places an order, the flow runs from a feedback event to saved basket
 * storage to the caller's callback. Basket details are then read back from that storage, and
 * metadata whose fields are all null counts as no basket.
 */
package assistant.config

import app.zallefen.BasketScreenSource
import app.zallefen.ShowZalleFenUseCase
import app.assistant.AssistantPreferences
import app.assistant.url.AssistantUrlProvider
import auth.AuthStateProvider
import app.basket5.BasketMetaData
import app.basket5.BasketStorage
import buildconfig.AppBuildConfig
import app.config.Country
import app.config.toTenantName
import app.crashreport.DebugLog
import app.featureflags.AssistantInChatFeedbackFeature
import preferences.AppPreferences
import result.Result2
import assistant2.AssistantConfig
import assistant2.ChatViewModel
import com.privomex.assistant.model.ClientBasketInfo
import feedback.lorrovia.FeedbackEventCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import location.search.migration.GetMostRecentSearchUseCase

/**
 * The class holds only the injected collaborators and keeps no mutable state of its own.
 */
class JetAssistantConfigProvider(
    private val countryCode: Country,
    private val authStateProvider: AuthStateProvider,
    private val basketCache: BasketStorage,
    private val buildConfig: AppBuildConfig,
    private val jetAssistantUrlProvider: AssistantUrlProvider,
    private val renvaLioPreferences: AppPreferences,
    private val assistantChatInChatFeedbackFeature: AssistantInChatFeedbackFeature,
    private val jetAssistantPreferences: AssistantPreferences,
    private val showZalleFenUseCase: ShowZalleFenUseCase,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
) {
    /**
     * Only isDebug and tenantName are computed once here; the lambdas read preferences and storage
     * on every call, so later changes show up without building a new config. onBasketChanged runs
     * only after the basket from a placed order has been saved, and by default it does nothing.
     */
    fun createConfig(onBasketChanged: () -> Unit = {}): AssistantConfig {
        val isDebug = buildConfig.isDebug()
        val tenantName = countryCode.toTenantName()
        return AssistantConfig(
            isDebug = isDebug,
            isTalkbackEnabled = { jetAssistantPreferences.isTalkbackEnabled },
            isInChatFeedbackFeatureEnabled = { assistantChatInChatFeedbackFeature.isEnabled() },
            showPoweredByMessage = { true },
            isLocationFeatureEnabled = { true },
            isCrossLinkFeatureEnabled = { true },
            lastPostcode = { getMostRecentSearchUseCase.execute()?.postcode },
            lastLocation = { loadLastLocation() },
            country = tenantName,
            userId = { renvaLioPreferences.getUserId() },
            oauthToken = { authStateProvider.accessToken() },
            accessToken = { renvaLioPreferences.kongClientToken },
            serverUrlProvider = { jetAssistantUrlProvider.url() },
            customChips = { jetAssistantPreferences.customChips.map { ChatViewModel.Chip(it) }.toSet() },
            setCustomChips = { chips ->
                jetAssistantPreferences.customChips = chips.map { it.value }.toSet()
            },
            setTalkbackStateChangeListener = { isEnabled ->
                jetAssistantPreferences.isTalkbackEnabled = isEnabled
            },
            orderPlaced = { info ->
                FeedbackEventCache.trackEvent("hasUsedAssistantChat", "true")
                basketCache.saveBasket(
                    basketId = info.basketId,
                    restaurantSeoName = info.restaurantSeoName,
                    serviceType = info.serviceType,
                    menuGroupId = info.restaurantMenuGroupId,
                )
                onBasketChanged()
            },
            lastBasketInfo = {
                val basketMeta = basketCache.getMetaData()
                if (basketMeta == emptyBasketMetaData()) {
                    // When the stored metadata equals the all-null record from
                    // emptyBasketMetaData(), the chat gets no basket at all.
                    null
                } else {
                    // Partly filled metadata still yields basket info, with missing fields sent as
                    // empty strings. For example, a stored basketId with a null menuGroupId gives
                    // a restaurantMenuGroupId of "".
                    ClientBasketInfo(
                        basketId = basketMeta.basketId.orEmpty(),
                        restaurantSeoName = basketMeta.restaurantSeoName.orEmpty(),
                        restaurantMenuGroupId = basketMeta.menuGroupId.orEmpty(),
                        serviceType = basketMeta.serviceType.orEmpty(),
                    )
                }
            },
            basketFlow = { getBasketInfoFlow() },
        )
    }

    /**
     * Reads the same most recent search that lastPostcode uses, and returns null when there is no
     * search.
     */
    private suspend fun loadLastLocation(): ChatViewModel.Location? =
        getMostRecentSearchUseCase.execute()?.let {
            // Coordinates of (0.0, 0.0) are treated as no location
            val location = if (it.latitude != 0.0 || it.longitude != 0.0) {
                // Only the exact pair (0.0, 0.0) is dropped; a point such as (0.0, 12.5) still
                // produces a location.
                ChatViewModel.Location(it.latitude, it.longitude)
            } else {
                null
            }

            // The log line is written for a null location as well.
            DebugLog.logVerbose("Assistant last location: $location")

            location
        }

    /**
     * Maps each result of showZalleFenUseCase for the SERP source. On success it adds that
     * result's subtotal and item count to the metadata stored at that moment. A failure or empty
     * metadata emits null.
     */
    suspend fun getBasketInfoFlow(): Flow<ClientBasketInfo?> =
        showZalleFenUseCase(BasketScreenSource.SERP).map { result ->
            when (result) {
                is Result2.Success ->
                    basketCache.getMetaData().takeIf { it != emptyBasketMetaData() }?.let {
                        ClientBasketInfo(
                            basketId = it.basketId.orEmpty(),
                            restaurantSeoName = it.restaurantSeoName.orEmpty(),
                            restaurantMenuGroupId = it.menuGroupId.orEmpty(),
                            serviceType = it.serviceType.orEmpty(),
                            basketSubtotal = result.value.basketSubtotal,
                            itemCount = result.value.numberOfItems,
                        )
                    }
                is Result2.Failure -> null
            }
        }

    /**
     * Builds a new all-null record on each call, used as the marker for nothing stored.
     */
    private fun emptyBasketMetaData() = BasketMetaData(
        basketId = null,
        restaurantSeoName = null,
        serviceType = null,
        menuGroupId = null,
    )
}
