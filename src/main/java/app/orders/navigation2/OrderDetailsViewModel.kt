/*
 * Drives an order details screen for one order id: it loads the order, then keeps the header,
 * body, review form, banner and modal sheets up to date. Raw data lands in private MutableLiveData
 * sources (order, status, route, route-message flag, driver location, connection result).
 * MediatorLiveData instances rebuild the header and body UI models through injected factories
 * whenever one of those sources changes. After a successful load, two subscriptions delivering
 * PubNubResult values push live order-status and driver-location updates, which trigger status and
 * route refreshes. A refresh cancels both subscriptions and reloads, so they restart from the new
 * order's status.
 */
package app.orders.navigation2

import analytics.PushNotificationConsentEventLogger
import analytics.ReviewOrderTrackingEventLogger
import analytics.SignupEventLogger
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.order2.Order
import app.order2.RestaurantInfo
import app.order2.Route
import app.order2.Status2
import app.order2.StatusInfo
import engagement.OrderEngagementEventLogger
import app.featureflags.BrandMarketingFeature
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.bottomsheet.ActionBottomSheetUiModel
import app.bottomsheet.InformativeBottomSheetUiModel
import app.bottomsheet.ModalType
import app.bottomsheet.OrderDetailsBodySuccessUiModel
import app.bottomsheet.OrderDetailsDialogUiModel
import app.bottomsheet.OrderDetailsHeaderSuccessUiModel
import app.bottomsheet.OrderDetailsRefreshScope
import app.bottomsheet.OrderDetailsUiState
import app.bottomsheet.ReviewFormSource
import app.bottomsheet.ReviewFormUiModel
import app.bottomsheet.SignUpContent
import app.bottomsheet.Brand as SupportedBrands
import order.OrderService
import app.driverlocation.DriverLocation
import app.driverlocation.OrderMessage
import orders.tracking.PubNubResult
import app.order.data.BrandRepository
import app.order.data.OrderStatusTracker
import app.order.data.OrderTrackingController
import result.Result2
import app.display.OrderStatus as OrderStatusType
import app.order.notification.BrandSignupBottomSheetFactory
import app.order.notification.DialogUiModelFactory
import app.order.notification.InformativeBottomSheetFactory
import app.order.notification.OrderDetailsBodySuccessUiModelFactory
import app.order.notification.OrderDetailsHeaderSuccessUiModelFactory as OrderDetailsHeaderMapper
import app.order.notification.OrderErrorUiFactory
import app.order.notification.OrderFormUiModelMapper
import app.order.notification.PushConsentBottomSheetFactory
import lorrovia.OrderDetailsLorroviaDirector
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent as LorroviaSurvey
import orders.usecase.GetOrderRouteUseCase
import orders.usecase.TrackingNotificationUseCase
import order.status.OrderStatusChecker

class OrderDetailsViewModel(
    private val brandSignupRepository: BrandRepository,
    private val driverLocationRepository: OrderStatusTracker,
    private val ordersRepository: OrderService,
    private val orderNotificationRepository: OrderTrackingController,
    private val getOrderRouteUseCase: GetOrderRouteUseCase,
    private val hasRouteMessageOnNotificationHistoryUseCase: TrackingNotificationUseCase,
    private val orderDetailsBrandSignupFeature: BrandMarketingFeature,
    private val orderDetailsHeaderSuccessUiModelFactory: OrderDetailsHeaderMapper,
    private val orderDetailsBodySuccessUiModelFactory: OrderDetailsBodySuccessUiModelFactory,
    private val reviewFormUiModelFactory: OrderFormUiModelMapper,
    private val actionBottomSheetUiModelFactory: PushConsentBottomSheetFactory,
    private val informativeBottomSheetUiModelFactory: InformativeBottomSheetFactory,
    private val pushNotificationConsentEventLogger: PushNotificationConsentEventLogger,
    private val reviewOrderTrackingEventLogger: ReviewOrderTrackingEventLogger,
    private val orderDetailsDialogUiModelFactory: DialogUiModelFactory,
    private val orderDetailsErrorUiModelFactory: OrderErrorUiFactory,
    private val brandSignupBannerUiModelFactory: BrandSignupBottomSheetFactory,
    private val orderStatusUtils: OrderStatusChecker,
    private val orderDetailsLorroviaDirector: OrderDetailsLorroviaDirector,
    private val signupEventLogger: SignupEventLogger,
    private val orderEngagementEventLogger: OrderEngagementEventLogger,
    private val orderId: String
) : ViewModel() {

    // Passed to the push consent sheet factory when the order loads, so callers must set it
    // through updateNotificationsEnabled before that load completes for the sheet to see it; it
    // stays false otherwise.
    private var notificationsEnabled: Boolean = false

    // Assigned only when getOrder succeeds. The mediator callbacks, route refresh and review code
    // all read it, so they must not run before the first successful load. requestOrderRoute avoids
    // this by returning early while orderLiveData is still empty.
    private lateinit var currentOrder: Order
    // Both job fields let the init*UpdateFlow methods skip starting a second collector while one
    // is active. loadOrderDetails cancels them on refresh so the next load can start fresh ones.
    private var driverLocationJob: Job? = null
    private var orderStatusJob: Job? = null

    private val orderLiveData: MutableLiveData<Order> = MutableLiveData<Order>()
    private val orderStatusLiveData: MutableLiveData<Status2> = MutableLiveData<Status2>()
    private val routeLiveData: MutableLiveData<Route> = MutableLiveData<Route>()
    private val hasRouteMessageLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val driverLocationLiveData: MutableLiveData<DriverLocation> = MutableLiveData<DriverLocation>()
    private val pubNubResultLiveData: MutableLiveData<PubNubResult> = MutableLiveData<PubNubResult>()

    // Starts from an empty header model. Each source passes its own refresh scope to the header
    // factory. The route and route-message sources share ORDER_ROUTE, so either change rebuilds
    // the route part of the header. As with any MediatorLiveData, the sources are only followed
    // while the header has an active observer.
    private val orderDetailsHeaderLiveData: MediatorLiveData<OrderDetailsHeaderSuccessUiModel> =
        MediatorLiveData<OrderDetailsHeaderSuccessUiModel>(OrderDetailsHeaderSuccessUiModel()).apply {
            addSource(orderLiveData) { updateOrderDetailsHeaderSuccess(OrderDetailsRefreshScope.ORDER) }
            addSource(orderStatusLiveData) { updateOrderDetailsHeaderSuccess(OrderDetailsRefreshScope.ORDER_STATUS) }
            addSource(routeLiveData) { updateOrderDetailsHeaderSuccess(OrderDetailsRefreshScope.ORDER_ROUTE) }
            addSource(hasRouteMessageLiveData) { updateOrderDetailsHeaderSuccess(OrderDetailsRefreshScope.ORDER_ROUTE) }
            addSource(driverLocationLiveData) { updateOrderDetailsHeaderSuccess(OrderDetailsRefreshScope.DRIVER_LOCATION) }
            addSource(pubNubResultLiveData) {
                updateOrderDetailsHeaderSuccess(OrderDetailsRefreshScope.DRIVER_LOCATION_STATUS)
            }
        }
    val orderDetailsHeaderSuccessLiveData: LiveData<OrderDetailsHeaderSuccessUiModel> =
        orderDetailsHeaderLiveData

    // The body depends only on the order and its latest status, so route and driver updates never
    // rebuild it.
    private val orderDetailsBodyLiveData: MediatorLiveData<OrderDetailsBodySuccessUiModel> =
        MediatorLiveData<OrderDetailsBodySuccessUiModel>(OrderDetailsBodySuccessUiModel()).apply {
            addSource(orderLiveData) { updateOrderDetailsBodySuccess() }
            addSource(orderStatusLiveData) { updateOrderDetailsBodySuccess() }
        }
    val orderDetailsBodySuccessLiveData: LiveData<OrderDetailsBodySuccessUiModel> =
        orderDetailsBodyLiveData

    // The receipt screen reads its detailed receipt from the body.
    val orderDetailsState: LiveData<OrderDetailsBodySuccessUiModel> get() = orderDetailsBodySuccessLiveData

    // Seeded with a default form so updateReviewForm has a non-null form to pass on. It is rebuilt
    // with the ORDER source each time a new order is published.
    private val reviewFormLiveData: MediatorLiveData<ReviewFormUiModel> =
        MediatorLiveData<ReviewFormUiModel>(ReviewFormUiModel()).apply {
            addSource(orderLiveData) { updateReviewForm(ReviewFormSource.ORDER) }
        }
    val reviewFormLiveDataValue: LiveData<ReviewFormUiModel> = reviewFormLiveData

    private val lorroviaSurveyState = mutableStateOf<LorroviaSurvey?>(null)
    val lorroviaSurvey: State<LorroviaSurvey?> = lorroviaSurveyState

    private val actionBottomSheetState = mutableStateOf<ActionBottomSheetUiModel?>(null)
    val actionBottomSheet: State<ActionBottomSheetUiModel?> = actionBottomSheetState

    private val informativeBottomSheetState = mutableStateOf<InformativeBottomSheetUiModel?>(null)
    val informativeBottomSheet: State<InformativeBottomSheetUiModel?> = informativeBottomSheetState

    private val genericErrorState = mutableStateOf(false)
    val isGenericErrorVisible: State<Boolean> = genericErrorState

    private val dialogState = mutableStateOf<OrderDetailsDialogUiModel?>(null)
    val dialog: State<OrderDetailsDialogUiModel?> = dialogState

    // Holds the single open modal. showBottomSheet only replaces ModalType.Nothing, so only one
    // sheet can be open at a time until dismissBottomSheetModal resets it.
    private val bottomSheetState = mutableStateOf(ModalType.Nothing)
    val bottomSheet: State<ModalType> = bottomSheetState

    // Loading until the first getOrder result. It becomes Empty on success, or the factory's error
    // model on failure.
    private val orderDetailsUiStateFlow = mutableStateOf<OrderDetailsUiState>(OrderDetailsUiState.Loading)
    val orderDetailsUiState: State<OrderDetailsUiState> = orderDetailsUiStateFlow

    // Raised only by the error model's retry action and lowered when getOrder returns, so it
    // covers retries from the error screen rather than pull-to-refresh.
    private val isLoading = mutableStateOf(false)
    val loadingState: State<Boolean> = isLoading

    // Set by refreshOrder and cleared at the end of loadOrderDetails when keepPrevious is true.
    // While it is true, further refreshOrder calls are ignored.
    private var refreshing = mutableStateOf(false)
    val isRefreshing: State<Boolean> = refreshing

    // Set true by a refresh that follows a submitted review. It is only reset when the UI calls
    // updateAfterReviewRefresh.
    private var afterReviewRefresh = mutableStateOf(false)
    val isAfterReviewRefresh: State<Boolean> = afterReviewRefresh

    private val brandSignupBannerState = mutableStateOf<SignUpContent?>(null)
    val brandSignupBanner: State<SignUpContent?> = brandSignupBannerState

    private val signingUpToBrandState = mutableStateOf(false)
    val isSigningUpToBrand: State<Boolean> = signingUpToBrandState

    // The first load runs with keepPrevious false, so the header is reset to its empty model and
    // no jobs are cancelled.
    init {
        loadOrderDetails()
    }

    // A null survey from the director leaves any earlier survey in place instead of clearing it.
    private fun updateLorroviaSurvey() {
        orderDetailsLorroviaDirector.getSurvey(currentOrder)?.let {
            lorroviaSurveyState.value = it
        }
    }

    // The two checks are independent, so one status can both start and stop tracking. For example,
    // ON_ITS_WAY with a null tracking field starts the flow (if none is active), updates the
    // repository, and then stops it. Statuses other than the two listed never start tracking.
    private fun updateDriverLocationTracking(statusInfo: StatusInfo) {
        val statusType = OrderStatusType.fromValue(statusInfo.status)
        if (statusType == OrderStatusType.ON_ITS_WAY || statusType == OrderStatusType.DRIVER_AT_CUSTOMER) {
            initDriverLocationUpdateFlow(statusInfo)
            driverLocationRepository.updateStatus(statusInfo)
        }
        if (shouldStopDriverLocationTracking(statusInfo)) {
            driverLocationRepository.stop()
        }
    }

    // The factory may return null. In that case no modal is requested and no consent-shown event
    // is logged. The sheet's dismiss action is wired to dismissBottomSheetModal.
    private fun showPushNotificationConsentBottomSheet() {
        actionBottomSheetState.value = actionBottomSheetUiModelFactory.createBottomSheet(
            currentOrder.id,
            notificationsEnabled,
            ActionBottomSheetUiModel.ActionBottomSheetKind.PUSH_NOTIFICATION_CONSENT_ACTION,
            ::dismissBottomSheetModal
        )
        if (actionBottomSheetState.value != null) {
            showBottomSheet(ModalType.PushNotificationConsent)
            trackPushNotificationConsentShown()
        }
    }

    // The in-progress flag is cleared on both outcomes. A failure logs the error message and shows
    // the generic error. A success rebuilds the banner through updateBrandSignupBanner, which
    // passes true where checkBrandSignup passed false.
    private fun signUpToBrandNewsletter(brand: SupportedBrands) {
        viewModelScope.launch {
            val brandId = brand.brandId
            signingUpToBrandState.value = true
            signupEventLogger.trackSignupStarted(brandId)
            when (val result = brandSignupRepository.signupToBrandId(brandId)) {
                is Result2.Failure -> {
                    signingUpToBrandState.value = false
                    signupEventLogger.trackSignupFailed(brandId, result.error.message)
                    showGenericError(true)
                }

                is Result2.Success -> {
                    signingUpToBrandState.value = false
                    signupEventLogger.trackSignupSucceeded(brandId)
                    updateBrandSignupBanner()
                }
            }
        }
    }

    // Built from currentOrder and the latest status info, which is null until refreshOrderStatus
    // has succeeded once. The trailing lambda is the body's review entry point: it opens the
    // review form modal and logs the opening.
    private fun updateOrderDetailsBodySuccess() {
        viewModelScope.launch {
            val body = orderDetailsBodySuccessUiModelFactory.make(
                currentOrder,
                orderStatusLiveData.value?.statusInfo
            ) {
                showBottomSheet(ModalType.OrderReviewForm)
                reviewOrderTrackingEventLogger.trackReviewFormOpened()
            }
            orderDetailsBodyLiveData.value = body
        }
    }

    // The factory gets the refresh scope plus the current value of every source, any of which may
    // still be null. The first callback runs a suspend action in a child of this coroutine. The
    // second builds an informative sheet and opens it as FindOutMore. A null result leaves the
    // previous header showing.
    private fun updateOrderDetailsHeaderSuccess(event: OrderDetailsRefreshScope) {
        viewModelScope.launch {
            orderDetailsHeaderSuccessUiModelFactory.make(
                event,
                currentOrder,
                orderStatusLiveData.value,
                routeLiveData.value,
                hasRouteMessageLiveData.value,
                driverLocationLiveData.value,
                pubNubResultLiveData.value,
                { action -> launch { action() } },
                { informativeBottomSheetType ->
                    informativeBottomSheetState.value =
                        informativeBottomSheetUiModelFactory.create(informativeBottomSheetType)
                    showBottomSheet(ModalType.FindOutMore)
                }
            )?.let { orderDetailsHeaderLiveData.value = it }
        }
    }

    // When the form defaults to the current LiveData value and that value is null, the elvis
    // return exits before anything is written. User edits come back through the update callback as
    // USER_INTERACTION, carrying the edited form. Submission is routed to onSubmitOrderReview.
    private fun updateReviewForm(
        source: ReviewFormSource,
        reviewForm: ReviewFormUiModel? = reviewFormLiveData.value,
        inProgress: Boolean = false
    ) {
        reviewFormLiveData.value = reviewFormUiModelFactory.updateForm(
            source,
            currentOrder,
            reviewForm ?: return,
            inProgress,
            { updateReviewForm(ReviewFormSource.USER_INTERACTION, it) },
            ::onSubmitOrderReview
        )
    }

    // Shows the banner only when the restaurant has a brand id, the feature returns marketing info
    // for that brand, and the repository reports the user as not yet signed up. Any failed check
    // exits without touching the banner state.
    private fun checkBrandSignup(restaurantInfo: RestaurantInfo) {
        viewModelScope.launch {
            val brandId = restaurantInfo.brandId ?: return@launch
            val brandMarketingInfo =
                orderDetailsBrandSignupFeature.getBrandMarketingInfo(brandId) ?: return@launch
            if (brandSignupRepository.isUserSignedUpToBrand(brandId)) {
                return@launch
            }
            brandSignupBannerState.value = brandSignupBannerUiModelFactory.create(
                restaurantInfo,
                brandMarketingInfo,
                false,
                { showBottomSheet(ModalType.BrandSignup) },
                ::signUpToBrandNewsletter
            )
        }
    }

    // Only STATUS, DETAILS and ROUTE changes do anything. A ROUTE message uses invokeBackgrounds
    // so the route is fetched as known-available, without checking history.
    private fun onOrderMessage(orderMessage: OrderMessage) {
        when (orderMessage.orderChangedType) {
            OrderMessage.OrderChangedType.STATUS -> refreshOrderStatus()
            OrderMessage.OrderChangedType.DETAILS -> refreshOrder()
            OrderMessage.OrderChangedType.ROUTE -> refreshOrderRoute(invokeBackgrounds = true)
            else -> {}
        }
    }

    // If observeStatus returns null, nothing is collected and the job finishes at once, so a later
    // status can try again. Each message is cast to DriverLocation and dropped unless its orderId
    // matches this screen's. Timeouts and unexpected disconnects are published for the header and
    // stop the repository. Subscribe and reconnect results are only published.
    private fun initDriverLocationUpdateFlow(statusInfo: StatusInfo) {
        if (driverLocationJob?.isActive == true) {
            return
        }
        driverLocationJob = viewModelScope.launch {
            driverLocationRepository.observeStatus(statusInfo)?.collect { result ->
                when (result) {
                    is PubNubResult.OnMessageReceived<*> -> {
                        val driverLocation = result.message as DriverLocation
                        if (driverLocation.orderId == orderId) {
                            driverLocationLiveData.value = driverLocation
                        }
                    }

                    PubNubResult.OnTimeout, PubNubResult.OnUnexpectedDisconnect -> {
                        pubNubResultLiveData.value = result
                        driverLocationRepository.stop()
                    }

                    PubNubResult.OnSubscribed, PubNubResult.OnReconnected -> {
                        pubNubResultLiveData.value = result
                    }

                    else -> {}
                }
            }
        }
    }

    // Mirrors the driver flow, but each message is cast to OrderMessage and dispatched through
    // onOrderMessage. A timeout or disconnect only stops the repository; it is not published to
    // the header.
    private fun initOrderStatusUpdateFlow(statusInfo: StatusInfo) {
        if (orderStatusJob?.isActive == true) {
            return
        }
        orderStatusJob = viewModelScope.launch {
            orderNotificationRepository.observeStatus(statusInfo)?.collect { result ->
                when (result) {
                    is PubNubResult.OnMessageReceived<*> -> {
                        val orderMessage = result.message as OrderMessage
                        if (orderMessage.orderId == orderId) {
                            onOrderMessage(orderMessage)
                        }
                    }

                    PubNubResult.OnTimeout, PubNubResult.OnUnexpectedDisconnect -> {
                        orderNotificationRepository.stop()
                    }

                    else -> {}
                }
            }
        }
    }

    // Driver tracking ends once the order is finished or there is nothing left to listen to.
    private fun shouldStopDriverLocationTracking(statusInfo: StatusInfo): Boolean =
        orderStatusUtils.isFinished(statusInfo.status) || statusInfo.tracking == null

    // With keepPrevious true the header keeps its content and both jobs are cancelled, so the
    // init*UpdateFlow calls below can subscribe again. Otherwise the header is reset and any
    // running jobs are left alone.
    private fun loadOrderDetails(keepPrevious: Boolean = false) {
        if (keepPrevious) {
            orderStatusJob?.cancel()
            driverLocationJob?.cancel()
        } else {
            orderDetailsHeaderLiveData.value = OrderDetailsHeaderSuccessUiModel()
        }
        viewModelScope.launch {
            when (val result = ordersRepository.getOrder(orderId)) {
                is Result2.Failure -> {
                    isLoading.value = false
                    orderDetailsUiStateFlow.value =
                        orderDetailsErrorUiModelFactory.createErrorUiModel(result.error) {
                            isLoading.value = true
                            refreshOrder(isRetry = true)
                        }
                }

                is Result2.Success -> {
                    val order = result.value
                    // currentOrder must be assigned before orderLiveData is set, because the
                    // mediator callbacks that fire on that write read currentOrder.
                    currentOrder = order
                    isLoading.value = false
                    orderLiveData.value = order
                    orderDetailsUiStateFlow.value = OrderDetailsUiState.Empty
                    initOrderStatusUpdateFlow(order.statusInfo)
                    updateDriverLocationTracking(order.statusInfo)
                    // Called with defaults, so it exits if the route flag is already false and
                    // otherwise fetches the route or checks notification history.
                    refreshOrderRoute()
                    showPushNotificationConsentBottomSheet()
                    updateLorroviaSurvey()
                    checkBrandSignup(order.restaurantInfo)
                    trackOrderEngagement(order.statusInfo)
                }
            }

            // Runs after either branch, so a refresh always ends its refreshing state even when
            // getOrder fails.
            if (keepPrevious) {
                refreshing.value = false
            }
        }
    }

    // Unlike checkBrandSignup, this skips the signed-up check and runs synchronously. It is only
    // called after a successful signup, to show the banner in its signed-up form.
    private fun updateBrandSignupBanner() {
        val brandId = currentOrder.restaurantInfo.brandId ?: return
        val brandMarketingInfo = orderDetailsBrandSignupFeature.getBrandMarketingInfo(brandId) ?: return
        brandSignupBannerState.value = brandSignupBannerUiModelFactory.create(
            currentOrder.restaurantInfo,
            brandMarketingInfo,
            true,
            { showBottomSheet(ModalType.BrandSignup) },
            ::signUpToBrandNewsletter
        )
    }

    // A rating of 0 counts as unset. With food 4 and delivery 0, the inner takeIf yields null and
    // nothing is sent. When both are set, the form is marked in progress first. The follow-up
    // action is logged once sendConsumerReview returns, unless it is NO_OP.
    private fun onSubmitOrderReview() {
        val reviewForm = reviewFormLiveDataValue.value ?: return
        // Both ratings are required before a review can be sent.
        reviewForm.foodQualityRating.takeIf { it != 0f }?.let { foodQualityRating ->
            reviewForm.deliveryTimeRating.takeIf { it != 0f }?.let { deliveryTimeRating ->
                updateReviewForm(ReviewFormSource.IN_PROGRESS_STATE, inProgress = true)
                viewModelScope.launch {
                    sendConsumerReview(
                        foodQualityRating,
                        deliveryTimeRating,
                        reviewForm.marketplaceDeliveryTime.value,
                        reviewForm.comments
                    )
                    if (reviewForm.followUpAction != ReviewFormUiModel.FollowUpAction.NO_OP) {
                        reviewOrderTrackingEventLogger.trackFollowUpAction(
                            orderId,
                            reviewForm.followUpAction,
                            reviewForm.followUpData
                        )
                    }
                }
            }
        }
    }

    // A route message received live marks the route as available; otherwise the notification
    // history is checked when no route message is known yet.
    private fun refreshOrderRoute(keepPrevious: Boolean = false, invokeBackgrounds: Boolean = false) {
        if (invokeBackgrounds) {
            // postValue applies later on the main thread, which is why the coroutine below uses
            // true directly instead of reading this flag back.
            hasRouteMessageLiveData.postValue(true)
        } else {
            // requestOrderRoute path: it needs a loaded order because currentOrder is read below.
            // The default path stops once the history check has reported no route message.
            if (keepPrevious && orderLiveData.value == null) {
                return
            }
            if (!keepPrevious && hasRouteMessageLiveData.value == false) {
                return
            }
        }
        viewModelScope.launch {
            // Three cases: invokeBackgrounds gives true. keepPrevious gives true only when the
            // flag is true, so a stored false becomes null and triggers a fresh history check. The
            // default path passes the flag through as true or null, since false already returned
            // above.
            val hasRouteMessage =
                if (invokeBackgrounds) true else hasRouteMessageLiveData.value?.takeIf { it || !keepPrevious }
            if (hasRouteMessage != null) {
                getOrderRouteUseCase.invoke(
                    currentOrder,
                    orderStatusLiveData.value,
                    hasRouteMessage
                )?.let { routeLiveData.value = it }
            } else {
                // The found callback posts the result and runs the default refresh again, so a
                // route can be fetched. The other callback records false, which makes later
                // default refreshes return early.
                hasRouteMessageOnNotificationHistoryUseCase.notifyOrder(
                    currentOrder,
                    orderStatusLiveData.value,
                    { hasRoute ->
                        hasRouteMessageLiveData.postValue(hasRoute)
                        refreshOrderRoute()
                    },
                    { hasRouteMessageLiveData.postValue(false) }
                )
            }
        }
    }

    // A failed tracking call is ignored and the previous status stays. Setting the status rebuilds
    // the header and body before tracking, route and survey are updated from it.
    private fun refreshOrderStatus() {
        viewModelScope.launch {
            when (val result = ordersRepository.getOrderTracking(orderId)) {
                is Result2.Failure -> {}
                is Result2.Success -> {
                    val status = result.value
                    orderStatusLiveData.value = status
                    updateDriverLocationTracking(status.statusInfo)
                    refreshOrderRoute()
                    updateLorroviaSurvey()
                }
            }
        }
    }

    // Both outcomes clear the form's in-progress state. Success logs the ratings, shows the thanks
    // dialog, closes the review modal and reloads the order as an after-review refresh. Failure
    // shows the generic error and leaves the form open.
    private suspend fun sendConsumerReview(
        foodQualityRating: Float,
        deliveryTimeRating: Float,
        perceivedDeliveryTime: Int?,
        comments: String
    ) {
        when (
            ordersRepository.rateOrder(
                orderId,
                foodQualityRating,
                deliveryTimeRating,
                perceivedDeliveryTime,
                comments
            )
        ) {
            is Result2.Failure -> {
                updateReviewForm(ReviewFormSource.IN_PROGRESS_STATE, inProgress = false)
                showGenericError(true)
            }

            is Result2.Success -> {
                reviewOrderTrackingEventLogger.trackReviewSubmitted(
                    currentOrder,
                    foodQualityRating,
                    deliveryTimeRating
                )
                updateReviewForm(ReviewFormSource.IN_PROGRESS_STATE, inProgress = false)
                showDialog(OrderDetailsDialogUiModel.OrderDetailsDialogType.THANKS_FOR_YOUR_REVIEW)
                dismissBottomSheetModal()
                refreshOrder(afterReview = true)
            }
        }
    }

    // Runs on every successful load, so each refresh logs the current status again.
    private fun trackOrderEngagement(statusInfo: StatusInfo) {
        orderEngagementEventLogger.trackOrderStatus(statusInfo.status)
    }

    private fun trackPushNotificationConsentShown() {
        pushNotificationConsentEventLogger.trackConsentShown()
    }

    // Lets the UI clear the after-review flag once it has reacted to it.
    fun updateAfterReviewRefresh(value: Boolean) {
        afterReviewRefresh.value = value
    }

    // A null type clears the dialog. Each created dialog gets a dismiss action that calls this
    // method with null.
    fun showDialog(type: OrderDetailsDialogUiModel.OrderDetailsDialogType?) {
        dialogState.value = type?.let { orderDetailsDialogUiModelFactory.createDialog(it) { showDialog(null) } }
    }

    fun showGenericError(show: Boolean) {
        genericErrorState.value = show
    }

    fun dismissBottomSheetModal() {
        bottomSheetState.value = ModalType.Nothing
    }

    fun updateNotificationsEnabled(enabled: Boolean) {
        notificationsEnabled = enabled
    }

    // Uses the keepPrevious path: it needs a loaded order, and a stored false route flag leads to
    // a new history check instead of an early return.
    fun requestOrderRoute() {
        refreshOrderRoute(keepPrevious = true)
    }

    // Returns at once while a refresh is running. Retries do not raise the refreshing flag but
    // still reload with keepPrevious, so the header keeps its content while the subscriptions are
    // restarted.
    fun refreshOrder(isRetry: Boolean = false, afterReview: Boolean = false) {
        if (refreshing.value) {
            return
        }
        if (!isRetry) {
            refreshing.value = true
        }
        if (afterReview) {
            afterReviewRefresh.value = true
        }
        loadOrderDetails(keepPrevious = true)
    }

    // A request made while another modal is open is dropped. For example, FindOutMore is ignored
    // while the push consent sheet is showing, and it is not queued for later.
    fun showBottomSheet(bottomSheetType: ModalType) {
        if (bottomSheetState.value == ModalType.Nothing) {
            bottomSheetState.value = bottomSheetType
        }
    }

    companion object {
        /**
         * Builds a provider factory that ignores the requested class and returns the view model
         * made by the injected factory for this orderId, cast to the requested type.
         */
        fun factory(
            factory: OrderDetailsViewModelFactory,
            orderId: String
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(orderId) as T
            }
        }
    }

    // Supplies view models already bound to one order id, because orderId is a constructor
    // argument rather than something set later.
    interface OrderDetailsViewModelFactory {
        fun create(orderId: String): OrderDetailsViewModel
    }
}
