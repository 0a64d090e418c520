/*
 * Drives the account credit screen from two view-model LiveData streams: historyState renders the
 * balance and history list, and applyState renders the outcome of a submitted paycode. Each render
 * first hides the form, progress and network-error panes and disables input, then shows only what
 * the new state needs, so those panes never stack from earlier states. Paycodes go out through
 * paycodeRequests, and a successful apply triggers a history reload. Apply failures become inline
 * field errors, the network pane, a retry snackbar or a dialog. Every apply success or failure is
 * reported to accountCreditTracker.
 */
package accountcredit

import android.content.res.Resources
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfiguration
import app.consumer.CreditHistory
import app.consumer.CreditHistoryItem
import app.consumer.PaycodeResponse
import app.format.PriceFormatter
import com.privomex.ui.view.JetEditText
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import com.renvalio.account.UiState
import errors.PaycodeFailure
import java.util.Currency
import tracking.AccountCreditTracker
import tracking.CreditScreenViewedEvent
import tracking.GenericErrorEvent
import tracking.NetworkErrorEvent
import tracking.PaycodeAlreadyUsedEvent
import tracking.PaycodeExpiredEvent
import tracking.PaycodeInvalidEvent
import tracking.PaycodeRejectedEvent
import tracking.PaycodeServerErrorEvent
import tracking.PaycodeSuccessEvent
import viewmodel.AccountCreditViewModel

/**
 * All listeners and observers are wired during construction. showDialog and showSnackbar default
 * to the handlers in AccountCreditHandlers and can be replaced by passing other functions of the
 * same shape.
 */
internal class AccountCreditViewBinder(
    private val rootView: View,
    private val resources: Resources,
    appConfiguration: AppConfiguration,
    private val moneyFormatter: PriceFormatter,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: AccountCreditViewModel,
    private val baseAccountFragment: BaseAccountFragment,
    private val accountCreditTracker: AccountCreditTracker,
    private val accountCreditListAdapter: CreditHistoryAdapter = CreditHistoryAdapter(resources, moneyFormatter),
    currencyRetriever: (currencyCode: String) -> String = { Currency.getInstance(it).symbol },
    private val showDialog: (
        BaseAccountFragment,
        FragmentManager,
        messageId: Int
    ) -> Unit = errorDialogHandler,
    private val showSnackbar: (
        AccountCreditViewBinder,
        View,
        messageId: Int,
        doWithRetry: Boolean
    ) -> Unit = snackbarHandler
) {

    // Views are looked up once from rootView. Each id must exist in the inflated layout, or the
    // non-null typed properties fail with an exception at construction.
    private val historyList: RecyclerView = rootView.findViewById(R.id.list_history)
    private val paycodeInput: JetEditText = rootView.findViewById(R.id.edittext_paycode)
    private val balanceText: TextView = rootView.findViewById(R.id.text_balance)
    private val applyButton: Button = rootView.findViewById(R.id.button_apply_paycode)
    private val retryButton: Button = rootView.findViewById(R.id.error_pane_button_retry)

    private val historyHeader = rootView.findViewById<ViewGroup>(R.id.list_header)
    private val formContainer: ViewGroup = rootView.findViewById(R.id.container_form)
    private val listContainer: ViewGroup = rootView.findViewById(R.id.container_list)
    private val progressContainer: View = rootView.findViewById(R.id.container_progress_read)
    private val networkErrorContainer: ViewGroup = rootView.findViewById(R.id.container_error_network)
    private val coordinatorLayout: CoordinatorLayout = rootView.findViewById(R.id.container_root)

    // Last balance passed to showBalance, starting at 0 until a history success arrives;
    // onPaycodeSuccess redisplays this stored value.
    private var balance: Float = 0f

    // Reused for every reload, so the history state holds at most one of these.
    private val historyAfterPaycodeObserver = Observer<UiState<CreditHistory>> { uiState ->
        onGetHistoryAfterPaycode(uiState)
    }

    init {
        applyButton.setOnClickListener { applyPaycode() }
        // Re-evaluates the apply button after every edit, so typing enables it and clearing the
        // field disables it.
        paycodeInput.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            override fun afterTextChanged(s: Editable?) {
                updateApplyEnabled()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no op
            }

        })
        // Only IME_ACTION_GO submits and consumes the event; other actions return false so the
        // keyboard's default handling still runs.
        paycodeInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    applyPaycode()
                    true
                }
                else -> false
            }
        }

        // fill the balance header with the currency symbol from the app configuration
        val currencyCode = appConfiguration.moneyCurrencyCode
        // With the default retriever, a code that java.util.Currency does not recognise makes
        // getInstance throw here, so construction fails.
        val currencySymbol = currencyRetriever(currencyCode)

        val localizedText = resources.getString(R.string.account_credit_history_balance, currencySymbol)

        val amountHeader: TextView = historyHeader.findViewById(R.id.credit_history_amount)
        amountHeader.text = localizedText
        historyList.layoutManager = LinearLayoutManager(rootView.context)
        historyList.adapter = accountCreditListAdapter

        // History is observed before applyState. LiveData hands an observer its latest value once
        // the owner is started, so an already loaded history or pending apply renders immediately.
        observeHistory()
        viewModel.applyState.observe(viewLifecycleOwner, Observer { uiState -> updateViewStateOnApplyPaycode(uiState) })


        accountCreditTracker.track(CreditScreenViewedEvent)
    }

    // Sends the raw field text unchecked. The apply button is disabled on empty text, but the GO
    // key, network retry and snackbar retry also call this. Results return through applyState.
    internal fun applyPaycode() {
        viewModel.paycodeRequests.submit(paycodeInput.text.toString())
    }

    // updateViewStateOnApplyPaycode left the form hidden; it reappears only when the reloaded
    // history reaches Success and showHistory overwrites the stored balance with the server's
    // value.
    private fun onPaycodeSuccess() {
        accountCreditTracker.track(PaycodeSuccessEvent)
        showBalance(balance)
        showPaycodeSuccess()
        retryHistory()
    }

    private fun showPaycodeSuccess() {
        showSnackbarMessage(R.string.account_credit_paycode_success, false)
    }

    private fun onPaycodeInvalid() {
        accountCreditTracker.track(PaycodeInvalidEvent)
        showPaycodeError(R.string.account_credit_paycode_invalid)
    }

    private fun onPaycodeRejected() {
        accountCreditTracker.track(PaycodeRejectedEvent)
        showPaycodeError(R.string.account_credit_paycode_server_error)
    }

    private fun onPaycodeExpired() {
        accountCreditTracker.track(PaycodeExpiredEvent)
        showPaycodeError(R.string.account_credit_paycode_expired)
    }

    private fun onPaycodeAlreadyUsed() {
        accountCreditTracker.track(PaycodeAlreadyUsedEvent)
        showPaycodeError(R.string.account_credit_paycode_already_used)
    }

    private fun onPaycodeServerError() {
        accountCreditTracker.track(PaycodeServerErrorEvent)
        showPaycodeError(R.string.account_credit_paycode_server_error)
    }

    fun onGetHistory(uiState: UiState<CreditHistory>) {
        renderHistoryState(uiState)
    }

    fun onGetHistoryAfterPaycode(uiState: UiState<CreditHistory>) {
        renderHistoryState(uiState)
    }

    // Points the shared retry button at applyPaycode. handleHistoryFailure points it at the
    // history reload instead, so the most recent failure decides what retry does. Only the network
    // pane is shown here.
    private fun handleNetworkError() {
        accountCreditTracker.track(NetworkErrorEvent)
        retryButton.setOnClickListener { applyPaycode() }
        showNetworkError()
    }

    // Unlike the network case, the form comes back, and the snackbar offers retry.
    private fun handleGenericError() {
        accountCreditTracker.track(GenericErrorEvent)
        // show the form container and enable inputs
        showFormContainer()
        enableInput()
        showSnackbarMessage(R.string.account_credit_paycode_server_error, true)
    }

    private fun observeHistory() {
        viewModel.historyState.observe(viewLifecycleOwner, Observer { uiState -> onGetHistory(uiState) })
    }

    // Starts the load, then attaches the reload observer. The observer from observeHistory stays
    // attached too, and both route each state through renderHistoryState with showError left true.
    private fun reloadHistoryAfterPaycode() {
        viewModel.loadHistory(viewModel.historyRequest())
        viewModel.historyState.observe(
            viewLifecycleOwner,
            historyAfterPaycodeObserver
        )
    }

    private fun retryHistory() {
        reloadHistoryAfterPaycode()
    }

    // Network failures show the retry pane; any other failure shows a dialog through the
    // fragment's parentFragmentManager.
    private fun handleHistoryFailure(uiState: UiState.DisabledState<CreditHistory>) {
        retryButton.setOnClickListener { reloadHistoryAfterPaycode() }
        when (uiState.error) {
            is PaycodeFailure.Network -> showNetworkError()
            else -> showHistoryErrorDialog()
        }
    }

    private fun handleApplyError(uiState: UiState.DisabledState<PaycodeResponse>) {
        val param = uiState.error

        // Server codes are matched with contains in the order written, so a code containing both
        // the NowRejected and Expired values takes the rejected branch. A Server code matching
        // none is treated as invalid. Form and input are restored before the field error, so the
        // user can correct the code. NowRejected and ServerError show the same message but track
        // different events.
        when (param) {
            is PaycodeFailure.Server -> {
                showFormContainer()
                enableInput()
                when {
                    param.code.contains(NowRejected) -> onPaycodeRejected()
                    param.code.contains(AlreadyUsed) -> onPaycodeAlreadyUsed()
                    param.code.contains(ServerError) -> onPaycodeServerError()
                    param.code.contains(Expired) -> onPaycodeExpired()
                    else -> onPaycodeInvalid()
                }
            }
            is PaycodeFailure.Network -> handleNetworkError()
            else -> handleGenericError()
        }
    }

    // Loading shows only progress, leaving the form hidden and input disabled until an outcome
    // arrives. A DisabledState is routed by failure type in handleApplyError.
    fun updateViewStateOnApplyPaycode(uiState: UiState<PaycodeResponse>) {
        hideFormContainer()
        hideProgress()
        hideNetworkError()
        disableInput()

        when (uiState) {
            is UiState.Success -> {
                onPaycodeSuccess()
            }
            is UiState.DisabledState<PaycodeResponse> -> {
                handleApplyError(uiState)
            }
            is UiState.Loading -> {
                showProgress()
            }
        }
    }

    // With showError false, a failure leaves every pane reset above hidden and input disabled.
    // listContainer is not reset here, so it keeps its last visibility until showHistory changes
    // it.
    fun renderHistoryState(uiState: UiState<CreditHistory>, showError: Boolean = true) {
        hideFormContainer()
        hideProgress()
        hideNetworkError()
        disableInput()

        when (uiState) {
            is UiState.Success -> {
                showHistory(uiState.data)
            }
            is UiState.DisabledState<CreditHistory> -> {
                if (showError) handleHistoryFailure(uiState)
            }
            is UiState.Loading -> {
                showProgress()
            }
        }
    }

    // An empty history hides the list container without clearing the adapter; a non-empty one
    // replaces the adapter's items and shows the list.
    private fun showHistory(history: CreditHistory) {
        showFormContainer()
        enableInput()
        showBalance(history.balance)

        if (history.history.isEmpty()) hideHistoryList() else showHistoryList(history.history)
    }


    private fun showHistoryErrorDialog() {
        showDialog(
            baseAccountFragment,
            baseAccountFragment.parentFragmentManager,
            R.string.account_credit_history_error_message
        )
    }

    // Uses the same empty-text rule as updateApplyEnabled, so re-enabling input does not enable
    // apply for an empty field.
    private fun enableInput() {
        paycodeInput.isEnabled = true
        applyButton.isEnabled = !TextUtils.isEmpty(paycodeInput.text.toString())
    }

    private fun disableInput() {
        paycodeInput.isEnabled = false
        applyButton.isEnabled = false
    }

    private fun showSnackbarMessage(resId: Int, withRetry: Boolean) {
        showSnackbar(
            this,
            coordinatorLayout,
            resId,
            withRetry
        )
    }

    private fun showProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    // The message is set on the JetEditText itself, and focus moves to the field so the user can
    // edit the rejected code.
    private fun showPaycodeError(resId: Int) {
        paycodeInput.error = resources.getString(resId)
        paycodeInput.requestFocus()
    }

    private fun showNetworkError() {
        networkErrorContainer.visibility = View.VISIBLE
    }

    private fun showHistoryList(items: List<CreditHistoryItem>) {
        accountCreditListAdapter.setItems(items)
        listContainer.visibility = View.VISIBLE
    }

    private fun showFormContainer() {
        formContainer.visibility = View.VISIBLE
    }

    // Stores the value for onPaycodeSuccess, then formats it as a Double, because formatPrice
    // takes Double rather than Float.
    private fun showBalance(balance: Float) {
        this.balance = balance
        balanceText.text = moneyFormatter.formatPrice(balance.toDouble(), true).toString()
    }

    private fun hideFormContainer() {
        formContainer.visibility = View.GONE
    }

    private fun hideProgress() {
        progressContainer.visibility = View.GONE
    }

    private fun hideNetworkError() {
        networkErrorContainer.visibility = View.GONE
    }

    private fun hideHistoryList() {
        listContainer.visibility = View.GONE
    }

    private fun updateApplyEnabled() {
        applyButton.isEnabled = !TextUtils.isEmpty(paycodeInput.text.toString())
    }

    // Server failure codes compared by handleApplyError through substring matching on
    // PaycodeFailure.Server.code.
    companion object {
        private const val ServerError = "40003"
        private const val Expired = "40004"
        private const val NowRejected = "40001"
        private const val AlreadyUsed = "40002"
    }
}
