/*
 * Runs the article viewer screen. Writing a section id to sectionId starts two switchMap chains:
 * one fetches the article and the other loads help actions. Actions come from a customisation
 * request for that section, which also carries the id of the first order. A live-chat action stays
 * in the list only when the chat launcher runs the available callback. Each chain publishes into
 * one long-lived LiveData holder, so refreshActions can reload actions into the stream that
 * observers already watch.
 */
package app.helpcentre.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import model.Article
import app.article.ArticleRepository
import logging.CustomisationLogger
import app.display.HelpActionType
import app.helpcentre.configuration.ConsumerHelpConfiguration
import app.helpcentre.consumer.ConsumerHelpService
import app.helpcentre.feature.HelpChatVisibilityFeature
import app.livechat.LiveChatLauncher
import kotlinx.coroutines.launch
import order.OrderService
import result.Result2
import result.Result2 as ApiResult

class ArticleViewerViewModel(
    private val helpCentreConfiguration: ConsumerHelpConfiguration,
    private val articleRepository: ArticleRepository,
    private val consumerHelpApi: ConsumerHelpService,
    private val ordersRepository: OrderService,
    private val liveChatConfig: LiveChatLauncher,
    private val helpChatVisibilityFeature: HelpChatVisibilityFeature
) : ViewModel() {
    val sectionId = MutableLiveData<String>()
    /**
     * Every loadActions call returns this same holder. It starts as Loading but is never reset to
     * Loading on later reloads, so observers keep the previous actions until new ones arrive.
     */
    private val mutableActions = MutableLiveData<ViewerActionsState>(ViewerActionsState.Loading)
    val actions: LiveData<ViewerActionsState> = sectionId.switchMap { sectionId ->
        loadActions(sectionId)
    }

    /**
     * Returns mutableActions at once and fills it later from a coroutine. Success holds the
     * customised actions. Error holds the configuration's fallback actions, which must be non-null
     * because of the !! assertions.
     */
    private fun loadActions(sectionId: String): LiveData<ViewerActionsState> {
        if (helpCentreConfiguration.isCustomisationEnabled()) {
            viewModelScope.launch {
                // A failed orders call does not stop the flow: the customisation request is still
                // made, with a null order id.
                val ordersResult = ordersRepository.getOrders()
                val orderId = when (ordersResult) {
                    is Result2.Success -> ordersResult.value.orders.firstOrNull()?.id
                    else -> null
                }
                currentSectionId = orderId
                when (val customisationsResult =
                    consumerHelpApi.getArticleCustomisation(sectionId, currentSectionId)) {
                    is ApiResult.Success -> {
                        val customisations = customisationsResult.value
                        CustomisationLogger.log(customisations.config)
                        val liveChat = customisations.topLevelActions.firstOrNull {
                            it.type == HelpActionType.LIVECHAT
                        }
                        // Example: for actions [LIVECHAT, EMAIL] with chat visible, the available
                        // callback publishes both and the unavailable one publishes [EMAIL]. When
                        // chat is hidden, both are published unchanged.
                        if (liveChat != null && helpChatVisibilityFeature.isVisible) {
                            launchLivechat(
                                liveChat.department,
                                onLivechatAvailable = {
                                    mutableActions.value = ViewerActionsState.Success(
                                        customisations.topLevelActions
                                    )
                                },
                                onLivechatUnavailable = {
                                    mutableActions.value = ViewerActionsState.Success(
                                        customisations.topLevelActions.filterNot {
                                            it.type == HelpActionType.LIVECHAT
                                        }
                                    )
                                }
                            )
                        } else {
                            mutableActions.value =
                                ViewerActionsState.Success(customisations.topLevelActions)
                        }
                    }
                    is ApiResult.Failure -> mutableActions.value =
                        ViewerActionsState.Error(helpCentreConfiguration.customisation!!.topLevelActions)
                }
            }
        } else {
            // When customisation is disabled, the fallback list is published at once as Error,
            // with no network call.
            mutableActions.value =
                ViewerActionsState.Error(helpCentreConfiguration.customisation!!.topLevelActions)
        }
        return mutableActions
    }

    // Id of the first order returned by the orders repository, sent along when loading actions
    var currentSectionId: String? = null

    /**
     * Hands both callbacks to the launcher, which decides which one runs. When chat is not
     * visible, neither runs, so the caller gets no update.
     */
    fun launchLivechat(
        department: String?,
        onLivechatAvailable: () -> Unit,
        onLivechatUnavailable: () -> Unit
    ) {
        if (helpChatVisibilityFeature.isVisible) {
            liveChatConfig.startIfDepartmentOnline(
                department ?: "",
                onLivechatUnavailable,
                onLivechatAvailable
            )
        }
    }

    private val mutableArticleState = MutableLiveData<ArticleState>(ArticleState.Loading)
    /**
     * On each section id, shows Loading, fetches the article, stores it in article, and publishes
     * Success, or NotFound when the repository returns null.
     */
    val articleState = sectionId.switchMap { sectionId ->
        viewModelScope.launch {
            mutableArticleState.value = ArticleState.Loading
            article = articleRepository.getArticle(sectionId)
            mutableArticleState.value = article?.let { ArticleState.Success(article = it) }
                ?: ArticleState.NotFound
        }
        mutableArticleState
    }

    var article: Article? = null

    /**
     * Empty until an article has loaded, and again after a fetch that found none.
     */
    val articleId: String
        get() = article?.id ?: ""

    /**
     * Reloads actions for the current section without touching sectionId. Does nothing when
     * sectionId is unset or empty.
     */
    fun refreshActions() {
        sectionId.value?.let {
            if (it.isNotEmpty()) {
                loadActions(it)
            }
        }
    }
}
