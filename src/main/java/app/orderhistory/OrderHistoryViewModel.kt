/*
 * Holds the order-history screen's state: a cached paged flow of order items, Compose State flags
 * for loading, refresh, retry and loader visibility, and LiveData for the empty state and
 * refresh-after-login. As the paging flow maps orders, it records each one in a set.
 * enablePubNubOrderUpdates then subscribes to the status stream of the first active order that has
 * one. A status-change message pushes true through emptyState until setLoading(true) clears it.
 * Disconnects and timeouts trigger a repository refresh, and onCleared stops the repository.
 */
package app.orderhistory

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.driverlocation.OrderMessage
import app.order.data.OrderTrackingController
import app.order2.Order
import app.orders.history.OrderHistoryPager
import app.orderhistory2.OrderHistoryItemUiModelFactory
import app.orderhistory2.OrderHistoryStateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import order.state.OrderItem
import order.state.OrderScreenState
import order.tracking.OrderHistoryTracker
import orders.tracking.PubNubResult

class OrderHistoryViewModel(
    orderHistoryPagingSource: OrderHistoryPager,
    orderNotificationRepository: OrderTrackingController,
    orderHistoryItemUiModelFactory: OrderHistoryItemUiModelFactory,
    orderHistoryUiModelFactory: OrderHistoryStateMapper,
    orderHistoryEventLogger: OrderHistoryTracker
) : ViewModel() {

    private val notificationRepository = orderNotificationRepository
    private val itemUiModelFactory = orderHistoryItemUiModelFactory
    private val uiModelFactory = orderHistoryUiModelFactory
    private val eventLogger = orderHistoryEventLogger
    /**
     * Filled by the paging map and read by enablePubNubOrderUpdates when no list is passed. It
     * only grows, so orders from earlier pages and refreshes stay in it.
     */
    private val trackedOrders = mutableSetOf<Order>()

    private val mutableLoading = mutableStateOf(false)
    val loading: State<Boolean> = mutableLoading

    private val mutableRefreshing = mutableStateOf(false)
    val refreshing: State<Boolean> = mutableRefreshing

    private val emptyStateSource = MutableLiveData(false)
    /**
     * Set true by a status-change message and cleared by setLoading(true).
     */
    private val mutableResetFlag = MutableLiveData(false)

    // Emits the latest value of either source.
    val emptyState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // A status change therefore makes emptyState emit true even when orders are listed, until
        // a later setEmptyState or setLoading(true) emits again.
        addSource(mutableResetFlag) { value = it }
        addSource(emptyStateSource) { value = it }
    }

    private val mutableShowingLoader = mutableStateOf(true)
    val showingLoader: State<Boolean> = mutableShowingLoader

    /**
     * Latched true once a status stream starts and never reset, which is what blocks any further
     * stream.
     */
    private var updatesEnabled = false

    private val mutableRetryEnabled = mutableStateOf(false)
    val retryEnabled: State<Boolean> = mutableRetryEnabled
    /**
     * Alias of retryEnabled that reads the same State object.
     */
    val shouldRetry: State<Boolean> get() = retryEnabled

    // True from creation until the screen reports that the first page has settled.
    private val mutableInitialLoading = mutableStateOf(true)
    val isInitialLoading: State<Boolean> = mutableInitialLoading

    private val mutableOrderStatusRefreshing = mutableStateOf(false)
    val isOrderStatusRefreshing: State<Boolean> = mutableOrderStatusRefreshing

    private val mutableRefreshAfterLogin = MutableLiveData(false)
    val shouldRefreshAfterLogin: LiveData<Boolean> = mutableRefreshAfterLogin

    init {
        trackedOrders.clear()
    }

    /**
     * The mapping lambda records each order before turning it into an OrderItem. cachedIn sits
     * after the map, so the mapped pages are what viewModelScope caches for new collectors.
     */
    val ordersFlow: Flow<PagingData<OrderItem>> = orderHistoryPagingSource
        .createPagingData()
        .map { pagingData ->
            pagingData.map { order ->
                trackedOrders.add(order)
                itemUiModelFactory.makeUiModel(order)
            }
        }
        .cachedIn(viewModelScope)

    private suspend fun collectOrderMessages(order: Order) {
        // The stream is requested before the guard, so observeStatus is still called for each
        // order after updates are enabled.
        val messages = notificationRepository.observeStatus(order.statusInfo)
        // Only one status stream is collected for the lifetime of the view model.
        when {
            messages == null || updatesEnabled -> return
            else -> {
                // collect suspends while the stream runs, so the forEach in
                // enablePubNubOrderUpdates does not reach the next order until it ends.
                updatesEnabled = true
                messages.collect { pubNubResult ->
                    val orderRefreshed = pubNubResult is PubNubResult.OnMessageReceived<*> &&
                        (pubNubResult.message as OrderMessage).orderChangedType == OrderMessage.OrderChangedType.STATUS
                    // A message counts as a status change only when its payload, cast to
                    // OrderMessage, has change type STATUS.
                    if (orderRefreshed) {
                        mutableResetFlag.value = true
                    }

                    // On an unexpected disconnect or a timeout, the repository is refreshed while
                    // collection continues on the same stream.
                    val reconnectPubnub = pubNubResult is PubNubResult.OnUnexpectedDisconnect || pubNubResult == PubNubResult.OnTimeout
                    if (reconnectPubnub) {
                        notificationRepository.refresh()
                    }
                }
            }
        }
    }

    /**
     * Returns the launched Job. Without an argument it uses every order the paging flow has mapped
     * so far, and only orders whose status is active are tried.
     */
    fun enablePubNubOrderUpdates(orders: List<Order>? = null) =
        viewModelScope.launch {
            val ordersToRefresh = orders ?: trackedOrders
            ordersToRefresh.filter { it.statusInfo.isActive }
                .forEach { collectOrderMessages(it) }
        }

    /**
     * Passes showingLoader as the signed-in flag and onRetryOrders as the retry callback, so a
     * retry from the mapped state turns both showingLoader and retryEnabled on.
     */
    fun mapLoadStates(loadStates: CombinedLoadStates, ordersCount: Int): OrderScreenState {
        return uiModelFactory.mapLoadStates(
            combinedLoadStates = loadStates,
            itemCount = ordersCount,
            isSignedIn = showingLoader.value,
            onRetryAction = ::onRetryOrders
        )
    }

    /**
     * Same result as mapLoadStates.
     */
    fun getOrderScreenState(loadStates: CombinedLoadStates, ordersCount: Int): OrderScreenState =
        mapLoadStates(loadStates, ordersCount)

    fun onPullToRefresh(refreshing: Boolean) = setRefreshing(refreshing)

    fun onInitialLoadingFinished() {
        mutableInitialLoading.value = false
    }

    fun onOrderStatusRefresh(refreshing: Boolean) {
        mutableOrderStatusRefreshing.value = refreshing
    }

    fun refreshOrdersAfterLogin(refresh: Boolean) {
        mutableRefreshAfterLogin.value = refresh
    }

    /**
     * Opposite of onRetryOrders: hides the loader and clears the retry request.
     */
    fun resetRetry() {
        mutableShowingLoader.value = false
        mutableRetryEnabled.value = false
    }

    fun setLoading(loading: Boolean) {
        // Starting a load clears the reset flag, so emptyState emits false.
        if (loading) mutableResetFlag.value = false
        mutableLoading.value = loading
    }

    fun setRefreshing(refreshing: Boolean) {
        // Only the start of a pull-to-refresh is logged.
        if (refreshing) eventLogger.trackPullToRefresh()
        mutableRefreshing.value = refreshing
    }

    fun onRetryOrders() {
        mutableShowingLoader.value = true
        mutableRetryEnabled.value = true
    }

    fun setEmptyState(isEmpty: Boolean) {
        // An empty result forces showingLoader on, which mapLoadStates then passes as signed-in.
        // Passing false leaves the loader unchanged.
        if (isEmpty) mutableShowingLoader.value = true
        emptyStateSource.value = isEmpty
    }

    override fun onCleared() {
        // Collection running in viewModelScope is cancelled by the scope itself, and this stops
        // the repository as well.
        notificationRepository.stop()
    }
}
