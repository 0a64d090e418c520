/*
 * Drives the legacy help centre screen: it fetches the user's orders, picks one, asks the help
 * service for a customisation for that order and issue, and loads article sections. Order fetches
 * start when orderIdTrigger receives a value, and orderResultSource's observer stores the list,
 * chooses the selected order, writes it to the configuration and then calls requestOrderDetails.
 * The customisation comes back through onCustomisationLoaded, and combinedState joins
 * customisation, order result and sections to post HelpCentreUiState content. The usual entry
 * point is loadOrder or refresh, which check connectivity and login before any order fetch.
 */
package helpcentre.legacy

import actions.HelpCentreLegacyActions
import analytics.Routes
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.article.ArticleRepository
import app.display.Customisation
import app.display.StepResponse
import app.helpcentre.consumer.ConsumerHelpService
import app.livechat.LiveChatLauncher
import app.livedata.SingleLiveEvent
import app.livedata.combineTransformed
import app.order2.Order
import app.order2.OrderHistory
import app.order2.OrdersError
import app.util.ConnectivityChecker
import auth.AuthStateProvider
import auth.map
import com.renvalio.helpcentre.model.OrderWrapper
import config.ConsumerHelpConfiguration
import errors.HelpCentreError
import faq.DisplayOrder
import feedback.HelpFeedback
import help.analytics.HelpCentreAnalytics
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import listener.CustomisationListener
import mapper.DisplayFaqSectionMapper
import mapper.DisplayHelpDataMapper
import mapper.DisplayOrderDataMapper
import order.OrderService
import provider.OrderWrapperResourceProvider
import result.Result2 as Result
import result.ResultFactory
import state.CombinedState
import state.HelpCentreUiState

class HelpCentreLegacyViewModel(
    private val resources: Resources,
    private val articleRepository: ArticleRepository,
    private val helpCentreConfiguration: ConsumerHelpConfiguration,
    private val consumerHelpApiService: ConsumerHelpService,
    private val ordersRepository: OrderService,
    private val orderWrapperResourceProvider: OrderWrapperResourceProvider,
    private val authStateProvider: AuthStateProvider,
    private val connectivityChecker: ConnectivityChecker,
    private val liveChatConfig: LiveChatLauncher,
    private val helpFeedback: HelpFeedback,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val displayFaqSectionMapper: DisplayFaqSectionMapper,
    private val displayOrderDataMapper: DisplayOrderDataMapper,
    private val displayHelpDataMapper: DisplayHelpDataMapper
) : ViewModel(),
    HelpCentreLegacyActions,
    CustomisationListener {

    /**
     * Order and issue the next customisation request is made for; loadOrder sets both, and each
     * new customisation clears the issue.
     */
    var selectedOrderId: String? = null
        private set
    var selectedIssueId: String? = null
        private set

    private val customisationLiveData = MutableLiveData<Customisation>()
    private val orderDetailsResult = MutableLiveData<Result<OrdersError, Order>>()
    private val orderHistoryList = MutableLiveData<List<DisplayOrder>>()

    private val orderIdTrigger = MutableLiveData<String?>()
    private val feedbackButtonVisibility = MutableLiveData<FeedbackButtonState>()
    /**
     * The trigger's value is ignored: every post, even a repeated null, makes switchMap build a
     * new liveData block, which fetches the full order history again.
     */
    private val orderResultSource: LiveData<Result<OrdersError, OrderHistory>> =
        orderIdTrigger.switchMap {
            liveData {
                emit(ordersRepository.getOrders())
            }
        }

    /**
     * Runs after every order fetch and always ends with requestOrderDetails, so a customisation
     * request follows each fetch.
     */
    private val orderResultObserver = Observer<Result<OrdersError, OrderHistory>> {
        when (it) {
            is Result.Failure -> {
                orderDetailsResult.value = ResultFactory.failure(OrdersError.ERROR_LOADING_ORDER_DETAILS)
            }
            is Result.Success -> {
                orderList.clear()
                orderList.addAll(it.value.orders)

                if(orderList.isNotEmpty()){
                    // Keeps the requested order if the fresh list still has it, else falls back to
                    // the first; for example selectedOrderId "A" with orders [B, A] picks A, and
                    // "Z" picks B.
                    val currentOrder = orderList.firstOrNull { order -> order.id == selectedOrderId } ?: orderList[0]
                    val selectedOrder = toOrderWrapper(currentOrder)

                    orderDetailsResult.value = ResultFactory.success(currentOrder)
                    selectedOrderId = currentOrder.id

                    // requestOrderDetails below reads this configuration entry for its order id,
                    // so it must be written before that call.
                    helpCentreConfiguration.setSelectedOrder(selectedOrder)
                } else {
                    orderDetailsResult.value = ResultFactory.failure(OrdersError.NO_ORDER_HISTORY)
                    selectedOrderId = null

                    helpCentreConfiguration.setSelectedOrder(null)
                }

            }
        }
        requestOrderDetails()
    }

    /**
     * Holds the customisation whose analytics were last sent, so each instance is logged once.
     */
    private var lastLoggedCustomisation: Customisation? = null

    // Publishes the mapped UI state as a side effect of combining the sources.
    val combinedState: LiveData<CombinedState> =
        combineTransformed(
            customisationLiveData,
            orderDetailsResult,
            orderHistoryList,
        ) { customisation, orderResult, orderHistoryList ->

            val orderDetails = ResultFactory.valueOrDefault(orderResult!!, null)
            // Compares by reference, so re-emitting the same customisation instance, for example
            // after a reset or a new order result, sends no duplicate experiment or banner events.
            if (customisation !== lastLoggedCustomisation) {
                lastLoggedCustomisation = customisation
                customisation.experimentEvents.forEach {
                    helpCentreAnalytics.logExperiment(it)
                }
                // Missing banner tracking fields are sent as empty strings.
                customisation.informationBanner?.let { banner ->
                    helpCentreAnalytics.logEvent(
                        analyticsCategory = banner.trackingInfo.category ?: "",
                        analyticsAction = banner.trackingInfo.action ?: "",
                        analyticsLabel = banner.trackingInfo.label ?: "",
                        analyticsValue = ""
                    )
                }
            }

            // Order data is mapped with index 0.
            helpCentreUiState.postValue(
                HelpCentreUiState.Content(
                    displayHelpDataMapper.map(customisation!!),
                    orderDetails?.let { displayOrderDataMapper.map(orderDetails, 0) },
                    orderHistoryList!!.map { displayFaqSectionMapper.map(it) }.toImmutableList(),
                )
            )

            CombinedState.Ready(customisation, orderResult, orderHistoryList)
        }

    val helpCentreUiState: MutableLiveData<HelpCentreUiState> = MutableLiveData(HelpCentreUiState.Loading)
    /**
     * Each immediate action is wrapped in a new SingleLiveEvent.
     */
    val helpStepState = MutableStateFlow(SingleLiveEvent<HelpStepState>(HelpStepState.Empty))
    val feedbackButtonState: MutableLiveData<FeedbackButtonState> = MutableLiveData()
    private val orderList = arrayListOf<Order>()

    var actionLinks: Map<String, StepResponse>
        private set

    /**
     * Runs after every property initializer above it, so orderList and the UI state already exist
     * when the observer is registered.
     */
    init {
        actionLinks = mapOf()
        orderResultSource.observeForever(orderResultObserver)
    }

    private fun toOrderWrapper(currentOrder: Order): OrderWrapper =
        OrderWrapper.mapFromOrder(currentOrder, resources, orderWrapperResourceProvider)

    /**
     * Uses setValue, so the service must call back on the main thread.
     */
    override fun onCustomisationLoaded(customisation: Customisation) {
        actionLinks = customisation.personalisation.stepResponses
        customisationLiveData.value = customisation
        customisation.immediateAction?.let {
            helpStepState.value = SingleLiveEvent(HelpStepState.Show(it.stepResponse))
        }
        // Counts the listed actions plus one for a fallback action; for example three actions and
        // a fallback give 4, and null actions with no fallback give 0.
        val actionsCount =
            (customisation.personalisation.actions
                ?.size
                ?: 0) + (if (customisation.personalisation.fallbackAction != null) 1 else 0)
        helpCentreAnalytics.logEventWithPayload(
            onScreen = Routes.getHelp(),
            analyticsCategory = "engagement",
            analyticsAction = "order_help_actions",
            analyticsLabel = "count",
            value = actionsCount
        )
        // Cleared so the next customisation request is not tied to the issue just served.
        selectedIssueId = null
    }

    override fun onViewAttached() {}

    /**
     * Ids not in the last loaded order list are ignored; a match is published and then used to
     * request a customisation for that order.
     */
    fun selectOrder(selectedOrderId: String) {

        val currentOrder = orderList.firstOrNull { order -> order.id == selectedOrderId }

        if (currentOrder != null) {
            orderDetailsResult.postValue(ResultFactory.success(currentOrder))
            this.selectedOrderId = currentOrder.id
            requestOrderDetails(selectedOrderId)
        }
    }

    fun checkFeedbackButtonVisibility() {
        viewModelScope.launch {
            val isFeedbackVisible = helpFeedback.isFeedbackVisible()
            feedbackButtonState.postValue(
                if (isFeedbackVisible) FeedbackButtonState.Visible else FeedbackButtonState.Hidden
            )
        }
    }

    /**
     * Restores the customisation stored in the configuration and drops the selected issue.
     */
    override fun resetCustomisation() {
        customisationLiveData.value = helpCentreConfiguration.getCustomisation()
        selectedIssueId = null
    }

    fun resetOrderIdTrigger() {
        orderIdTrigger.postValue(null)
    }

    /**
     * Adds the consumer id from the mapped auth state, or an empty string when there is none, to
     * the feedback request headers.
     */
    fun buildRequestHeaders(): HashMap<String, String> {
        val headers = helpFeedback.getRequestHeaders()
        val authState = authStateProvider.getAuthState().map()
        headers["ConsumerId"] = authState?.consumerId ?: ""
        return headers
    }

    /**
     * Logged-in users get a fresh order fetch, whose observer then requests the customisation.
     * Others request a customisation straight away, without a fetched order, and receive a
     * not-logged-in order failure.
     */
    fun checkLoginState() {

        if (authStateProvider.isLoggedIn())
            resetOrderIdTrigger()
        else {
            requestOrderDetails()
            orderDetailsResult.postValue(ResultFactory.failure(OrdersError.NOT_LOGGED_IN_ORDER_DETAILS))
        }
    }

    fun onFeedbackSubmitted() {
        viewModelScope.launch {
            helpFeedback.submitFeedback()
        }
    }

    /**
     * Calls loadOrder with no ids, so the observer falls back to the first order.
     */
    override fun refresh() {
        loadOrder()
    }

    /**
     * Articles load whether or not the device is online; offline, the screen gets an error and,
     * only if none has arrived yet, the configuration's stored customisation.
     */
    fun loadOrder(
        orderId: String? = null,
        issueId: String? = null,
    ) {
        helpCentreUiState.postValue(HelpCentreUiState.Loading)
        selectedOrderId = orderId
        selectedIssueId = issueId

        loadArticles()
        if (connectivityChecker.isConnected()) {
            checkLoginState()
        } else {
            helpCentreUiState.postValue(HelpCentreUiState.Error(HelpCentreError.NO_INTERNET))
            orderDetailsResult.postValue(ResultFactory.failure(OrdersError.NO_INTERNET))
            if (customisationLiveData.value == null) {
                customisationLiveData.postValue(helpCentreConfiguration.getCustomisation())
            }
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer stays registered until removed
     * here.
     */
    override fun onCleared() {
        super.onCleared()
        orderResultSource.removeObserver(orderResultObserver)
    }

    /**
     * Waits for the article list, then posts the cached sections or an empty list, so the sections
     * source gets a value in both cases.
     */
    fun loadArticles() {
        viewModelScope.launch {
            articleRepository.getArticleList()
            if (articleRepository.hasMemoryData()) {
                orderHistoryList.postValue(articleRepository.getSections())
            } else {
                orderHistoryList.postValue(emptyList())
            }
        }
    }

    /**
     * The order id is chosen in this order: the argument, which also becomes selectedOrderId, then
     * the configuration's selected order, then null. The current selectedIssueId goes with it, and
     * this view model is passed as the listener. When the help centre is disabled, the stored
     * customisation is published directly with setValue instead.
     */
    fun requestOrderDetails(orderId: String? = null) {
        if (helpCentreConfiguration.isEnabled()) {
            val currentOrderId = if (orderId != null) {
                selectedOrderId = orderId
                orderId
            } else if (helpCentreConfiguration.getSelectedOrder() != null) {
                helpCentreConfiguration.getSelectedOrder()!!.orderId
            } else {
                null
            }

            consumerHelpApiService.loadCustomisation(currentOrderId, selectedIssueId, false, "HelpCentre", this)
        } else {
            customisationLiveData.value = helpCentreConfiguration.getCustomisation()
        }
    }
}
