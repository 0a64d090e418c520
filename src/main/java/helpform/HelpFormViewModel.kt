/*
 * Runs a help form: loadFormState builds the form's configuration and prefilled state from the
 * sign-in state, stored config and incoming data, then posts a Loaded event each time the recent
 * order list emits. submitRequest turns user input into a SupportRequest and sets it on a private
 * LiveData. requestUiStateLiveData reacts to each new request by sending it through the
 * repository, logging analytics events, emitting button states and posting form events. The shared
 * FormState and selectedSource carry values from loadFormState into later submissions; until
 * loadFormState runs, submissions use HelpSource.HelpCenter.
 */
package helpform

import help.analytics.HelpCentreAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import auth.AuthStateMapper
import auth.AuthStateProvider
import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType
import com.renvalio.helpcentre.ui.form.compose.component.OrderHistoryItemData
import time.formatting.DateFormatter
import helpcentre.StorageProvider
import helpformmodel.FormInput
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.format.PriceFormatter
import network.error.NetworkError
import order.OrderService
import request.HelpFormData
import request.HelpSource
import support.SupportRequest
import result.Result2
import result.getOrDefault
import result.map
import result.onFailure
import result.onSuccess
import state.FormConfig
import state.FormEvent
import state.FormState
import submission.FormSubmission
import support.HelpFormRepository
import help.di.SupportResponse as SupportRequestResponse

/**
 * ordersRepository is a plain constructor parameter rather than a property, because only the lazy
 * orderHistoryItems initializer uses it.
 */
class HelpFormViewModel(
    private val helpFormRepository: HelpFormRepository,
    private val authStateProvider: AuthStateProvider,
    private val customerServiceConfig: StorageProvider,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val moneyFormatter: PriceFormatter,
    ordersRepository: OrderService,
) : ViewModel() {
    /**
     * A single instance is mutated in place by every loadFormState call and handed to each Loaded
     * event, so observers holding an earlier event see later changes.
     */
    private val formState: FormState = FormState()
    /**
     * Written with postValue, so any thread can update it, and observers receive only the latest
     * value posted.
     */
    val formEventLiveData: MutableLiveData<FormEvent> = MutableLiveData<FormEvent>()

    /**
     * Each value set here starts a new send through the switchMap in requestUiStateLiveData.
     */
    private val uiStateLiveData: MutableLiveData<SupportRequest> = MutableLiveData()

    /**
     * Replaced on every loadFormState and sent as selectedSource.value with each request.
     */
    private var selectedSource: HelpSource = HelpSource.HelpCenter

    /**
     * Keeps the current order collector so that it can be cancelled before a new one starts.
     */
    private var orderHistoryJob: Job? = null

    /**
     * The lazy builder fetches orders at most once per ViewModel, on the first loadFormState;
     * later loads collect the value already held by this LiveData.
     */
    private val orderHistoryItems: LiveData<ImmutableList<OrderHistoryItemData>> by lazy {
        liveData {
            // A failed fetch falls back to an empty list. For example, an order stamped 10 days
            // ago is kept, while one stamped 61 days ago, or one with no timestamp, is dropped.
            val orders = ordersRepository.getOrders()
                .map { ordersResponse ->
                    // Only orders placed within the last 60 days
                    ordersResponse.orders.filter { order ->
                        order.statusInfo.timestamp
                            ?.let {
                                // The cutoff is recomputed from the current time for each order.
                                ZonedDateTime.parse(it)
                                    .isAfter(ZonedDateTime.now().minusDays(60))
                            } ?: false
                    }
                }
                .getOrDefault(emptyList())

            emit(
                orders.map { order ->
                    OrderHistoryItemData(
                        id = order.id,
                        restaurantName = order.restaurantInfo.name,
                        orderDate = order.statusInfo.timestamp?.let {
                            // An order with no timestamp gets an empty date string.
                            DateFormatter.formatDateTime(it, FormatStyle.SHORT)
                        } ?: "",
                        friendlyOrderNumber = order.friendlyId,
                        orderSize = order.basketInfo.items.size,
                        orderTotalPrice = moneyFormatter.formatPriceWithoutSymbol(order.basketInfo.total)
                    )
                }.toImmutableList()
            )
        }
    }

    /**
     * switchMap creates a fresh liveData block for every SupportRequest, so each submission is
     * sent once while this LiveData is observed; the private setter stops callers from replacing
     * the pipeline.
     */
    var requestUiStateLiveData: LiveData<ButtonState> = uiStateLiveData.switchMap { supportRequest ->
        liveData {
            // Loading is emitted before the network call so the button can show progress.
            emit(ButtonState.Loading)
            // The click is logged on every send, before its outcome is known.
            trackSendEmailClickEvent()
            // onSuccess and onFailure only log events; the same result then goes on to the when
            // below.
            helpFormRepository.sendSupportRequest(supportRequest)
                .onSuccess {
                    trackFormSentEvent()
                }
                .onFailure {
                    trackFormError(it)
                }.let { result ->
                    when (result) {
                        is Result2.Failure -> {
                            val error = result.error
                            // Only a NetworkError.CustomError that carries a payload takes this
                            // branch; other errors fall through to the disabled state.
                            val customError = (error as? NetworkError.CustomError<*>)?.customError
                            if (customError != null) {
                                // Its title and message are posted as a Submitted event, with
                                // missing values sent as empty strings.
                                val supportResponse = customError as SupportRequestResponse
                                formEventLiveData.postValue(
                                    FormEvent.Submitted(
                                        supportResponse.title ?: "",
                                        supportResponse.message ?: ""
                                    )
                                )
                            } else {
                                // The button is disabled and carries the error so the UI can show
                                // it.
                                emit(ButtonState.DisabledState(error))
                            }
                        }
                        is Result2.Success -> {
                            // body() can be null, so every field read below is null-safe.
                            val supportResponse = result.value.body()
                            val title = supportResponse?.title
                            val message = supportResponse?.message
                            // For example, a title of "Thanks" with an empty message still takes
                            // the fallback path.
                            if (supportResponse == null || title.isNullOrEmpty() || message.isNullOrEmpty()) {
                                // Fall back to the request's value or the signed-in user's email
                                val fallback = supportRequest.reason
                                    ?: AuthStateMapper.map(authStateProvider.getAuthState())?.email
                                    ?: ""
                                formEventLiveData.postValue(
                                    FormEvent.Error(fallback = fallback)
                                )
                            } else {
                                formEventLiveData.postValue(
                                    FormEvent.Error(title, message)
                                )
                            }
                            // Set on every success outcome, whether or not the response held a
                            // title and message.
                            FormSubmission.isSubmitted = true
                            emit(ButtonState.Enabled)
                        }
                    }
                }
        }
    }
        private set

    fun loadFormState(data: HelpFormData) {
        formEventLiveData.postValue(FormEvent.Loading)
        // A null auth state leaves firstName, email and phone empty.
        val authState = AuthStateMapper.map(authStateProvider.getAuthState())
        // Prefill is enabled only when the config allows it and the user is not logged in.
        val formConfig = FormConfig(
            isPrefillEnabled = customerServiceConfig.getConfig()
                .getPrefillEnabled() && !authStateProvider.isLoggedIn(),
            isPhoneEnabled = customerServiceConfig.getConfig().getPhoneEnabled(),
            isEmailEnabled = customerServiceConfig.getConfig().getEmailEnabled(),
            phoneNumber = customerServiceConfig.getConfig().supportPhone,
            isLoggedIn = authStateProvider.isLoggedIn(),
            queryTypes = data.queryTypes.ifEmpty {
                // An empty queryTypes list is replaced by one selected entry, built from the
                // defaults, but only when both default fields are non-blank; otherwise the form
                // gets no query types.
                if (data.defaultQueryName.isNotBlank() && data.defaultQueryId.isNotBlank()) {
                    listOf(HelpQueryType(data.defaultQueryName, data.defaultQueryId, true))
                } else {
                    emptyList()
                }
            }
        )
        // The chosen query is the selected entry, else the first entry, else the defaults; these
        // read data.queryTypes rather than the config's list.
        val selectedQuery = data.queryTypes.find { it.isSelected }
        val firstQuery = data.queryTypes.firstOrNull()
        val formState = formState.apply {
            this.firstName = authState?.firstName ?: ""
            // Guests get an empty email and phone, even if the auth state holds them.
            this.email = if (authState?.isGuest() == true) {
                ""
            } else {
                authState?.email ?: ""
            }
            this.phone = if (authState?.isGuest() == true) {
                ""
            } else {
                authState?.phone ?: ""
            }
            this.orderNumber = data.orderNumber
            this.queryTypeId = selectedQuery?.id ?: firstQuery?.id ?: data.defaultQueryId
            this.queryTypeName = selectedQuery?.name ?: firstQuery?.name ?: data.defaultQueryName
        }
        this.selectedSource = data.source
        // Cancelling first stops an earlier load from posting Loaded events that carry its
        // outdated config.
        orderHistoryJob?.cancel()
        orderHistoryJob = viewModelScope.launch {
            orderHistoryItems.asFlow().collect { items ->
                formState.orderDate = items.find { it.id == formState.orderNumber }?.orderDate.orEmpty()
                formEventLiveData.postValue(
                    FormEvent.Loaded(
                        formConfig,
                        formState,
                        items
                    )
                )
            }
        }
    }

    fun submitRequest(data: FormInput) {
        val isLoggedIn = authStateProvider.isLoggedIn()
        // Values from the auth state are read only when the user is logged in and prefill is on;
        // otherwise they are null.
        val currentState = if (isLoggedIn && customerServiceConfig.getConfig().getPrefillEnabled()) {
            AuthStateMapper.map(authStateProvider.getAuthState())
        } else {
            null
        }
        val firstName = currentState?.firstName
        val email = currentState?.email
        val phone = currentState?.phone
        val isPrefillEnabled = customerServiceConfig.getConfig().getPrefillEnabled()

        // setValue must be called on the main thread. When prefill is on, each override wins over
        // the auth value; when it is off, those three fields are sent as null.
        uiStateLiveData.setValue(
            SupportRequest(
                data.name,
                data.email,
                data.phone,
                data.email,
                data.message,
                if (isPrefillEnabled) data.firstNameOverride ?: firstName else null,
                if (isPrefillEnabled) data.emailOverride ?: email else null,
                if (isPrefillEnabled) data.phoneOverride ?: phone else null,
                selectedSource.value
            )
        )
    }

    /**
     * The label embeds the error's string form after "form_error_".
     */
    private fun trackFormError(error: NetworkError) {
        helpCentreAnalytics.logEvent(
            pageName = "/help",
            eventCategory = "engagement",
            eventAction = "form_email_exampleco",
            eventLabel = String.format("form_error_%s", error)
        )
    }

    private fun trackFormSentEvent() {
        helpCentreAnalytics.logEvent(
            pageName = "/help",
            eventCategory = "engagement",
            eventAction = "form_email_exampleco",
            eventLabel = "form_sent"
        )
    }

    /**
     * Logged at the start of every send from requestUiStateLiveData.
     */
    private fun trackSendEmailClickEvent() {
        helpCentreAnalytics.logEvent(
            pageName = "/help",
            eventCategory = "engagement",
            eventAction = "form_email_exampleco",
            eventLabel = "click_send_email_exampleco"
        )
    }
}
