/*
 * Injects itself from a new DaggerAccountComponent in onAttach, inflates the credit layout and
 * hands the view, its dependencies and the view model to an AccountCreditViewBinder, which does
 * the screen's work. The binder is created with each view and dropped with it.
 */
package accountcredit

import accountdi.DaggerAccountComponent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.config.AppConfiguration
import app.core.getProvided
import app.format.PriceFormatter
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import tracking.AccountCreditTracker
import viewmodel.AccountCreditViewModel
import viewmodel.ViewModelFactory
import javax.inject.Inject

/** The account credit screen of the legacy settings graph: the balance and a paycode form. */
class AccountCreditFragment : BaseAccountFragment() {

    /**
     * Resolved lazily on first read, which happens in onViewCreated, after onAttach has set
     * viewModelFactory.
     */
    private val viewModel: AccountCreditViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var moneyFormatter: PriceFormatter

    @Inject
    lateinit var accountCreditTracker: AccountCreditTracker

    private var viewBinder: AccountCreditViewBinder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view callback, so every lateinit field is set by the time onViewCreated
        // reads them.
        DaggerAccountComponent.builder()
            .appComponent(requireContext().applicationContext.getProvided())
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_credit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinder = AccountCreditViewBinder(
            view,
            resources,
            appConfiguration,
            moneyFormatter,
            viewLifecycleOwner,
            viewModel,
            this,
            accountCreditTracker
        )
    }

    override fun onDestroyView() {
        // The fragment can outlive its view; clearing the binder lets the old view and its
        // listeners be released.
        viewBinder = null
        super.onDestroyView()
    }
}
