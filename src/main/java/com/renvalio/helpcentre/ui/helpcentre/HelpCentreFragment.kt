/*
 * Renders the help centre screen as the HelpCentreView that a DataResultHandler drives.
 * Dependencies are injected in onAttach. Each helpCentreData emission from the activity-scoped
 * view model goes to the handler, which calls back into the show/hide methods here for the order
 * card, self-serve, FAQ and contact blocks. The view model is refreshed when a child flow reports
 * an order change, when a help notification message arrives, or through the login delegate. Button
 * clicks log analytics, then open a section activity or run the action through the shared
 * ActionListenerHandler.
 */
package com.renvalio.helpcentre.ui.helpcentre

import actions.ActionListenerHandler
import actionviews.addActionView
import help.analytics.HelpCentreAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import auth.AuthStateProvider
import com.renvalio.experiment.fullstack.Exp2Feature
import com.renvalio.experiment.fullstack.ExperimentFeature
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.databinding.FragmentHelpCentreBinding
import com.renvalio.helpcentre.databinding.ItemHelpButtonBinding
import com.renvalio.helpcentre.model.OrderWrapperResourceProvider
import com.renvalio.helpcentre.pushnotification.HelpNotificationHandler
import com.renvalio.utilities.ui.viewBinding
import app.core.managedComponent
import app.display.HelpAction
import app.display.HelpActionType
import app.display.handleAction
import configuration.HelpConfiguration
import formatting.OrderDateFormatter
import helpaction.HelpModal
import injection.HelpComponent
import intents.HelpCentreIntentCreator
import java.time.format.FormatStyle
import javax.inject.Inject
import login.LoginActivityResultDelegate
import app.navigation.Navigator
import notifications.NotificationChannels
import options.ActionOptionFormatter
import options.ActionOptionFormatter.Option
import orders.Order
import orders.OrderStatus
import orderstatus.OrderStatusUtils
import orderstatus.OrderTimeBandHelper
import presentation.DataResultHandler
import presentation.HelpCentreView
import search.SearchFaqRequest
import sections.HelpSection
import viewmodel.HelpCentreViewModel
import views.hide
import views.show

/**
 * Every view change goes through the HelpCentreView overrides, so the DataResultHandler built in
 * onViewCreated never touches the binding directly.
 */
@Suppress("TooManyFunctions")
internal class HelpCentreFragment : Fragment(R.layout.fragment_help_centre), HelpCentreView {
    @Inject
    lateinit var actionListenerHandler: ActionListenerHandler

    @Inject
    lateinit var authStateProvider: AuthStateProvider

    @Inject
    lateinit var helpCentreAnalytics: HelpCentreAnalytics

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var helpConfiguration: HelpConfiguration

    /**
     * Both experiment flags feed the DataResultHandler and shouldShowSearchMenu, and they are read
     * independently of each other.
     */
    @Inject
    lateinit var helpGuidingAutomationTopFeature: ExperimentFeature

    @Inject
    lateinit var helpGuidingAutomationTopExp2Feature: Exp2Feature

    @Inject
    lateinit var orderStatusUtils: OrderStatusUtils

    @Inject
    lateinit var orderWrapperResourceProvider: OrderWrapperResourceProvider

    @Inject
    lateinit var loginActivityResultDelegate: LoginActivityResultDelegate

    @Inject
    lateinit var orderTimeBandHelper: OrderTimeBandHelper

    @Inject
    lateinit var navigator: Navigator

    /**
     * Scoped to the activity rather than the fragment, so helpCentreData and its last value
     * outlive this fragment's view and are shared with any other requester that uses the activity
     * as owner.
     */
    private val viewModel by viewModels<HelpCentreViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * Lazily built by managedComponent; its first use is the inject call in onAttach.
     */
    private val helpComponent by managedComponent { HelpComponent.create() }

    private val binding by viewBinding(FragmentHelpCentreBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must run before onCreate, because the result listener and onViewCreated read lateinit
        // fields that throw if still unset.
        helpComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires when a child fragment posts a result under "VALNOREN_FLOW". The screen is tracked as
        // viewed again on return, but data is reloaded only when the result says the order
        // changed.
        childFragmentManager.setFragmentResultListener("VALNOREN_FLOW", this) { _, bundle ->
            helpCentreAnalytics.trackHelpCentreViewed(helpConfiguration.trackingContext)
            // A missing key counts as false, so a result without it only re-tracks the view and
            // does not reload.
            if (bundle.getBoolean("RESULT_KEY_ORDER_UPDATE", false)) {
                viewModel.refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true)

        actionListenerHandler.attach(this)
        // Done on every view creation so onActivityResult can forward login results to a delegate
        // that already knows the view model.
        loginActivityResultDelegate.register(viewModel)

        // Update UI with new data
        val helpCentreDataResultHandler = DataResultHandler(
            view = this,
            resources = resources,
            helpGuidingAutomationTopFeature = helpGuidingAutomationTopFeature,
            helpGuidingAutomationTopExp2Feature = helpGuidingAutomationTopExp2Feature,
            orderStatusUtils = orderStatusUtils,
            customerServiceConfig = helpConfiguration.customerServiceConfig,
            authStateProvider = authStateProvider,
        )

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. Because the
        // view model outlives the view, a recreated view is handed the latest data again.
        viewModel.helpCentreData.observe(viewLifecycleOwner) { data ->
            helpCentreDataResultHandler.handle(data)
        }

        // The collection is tied to the view's lifecycle scope, and each message received triggers
        // a full refresh.
        HelpNotificationHandler(NotificationChannels).observeMessages(viewLifecycleOwner.lifecycleScope) {
            viewModel.refresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginActivityResultDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returning from another activity, not only on first
        // creation.
        helpCentreAnalytics.trackHelpCentreViewed(helpConfiguration.trackingContext)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops any items already in the menu, so when the flags are off the menu
        // ends up empty. refreshOptionsMenu re-runs this method after a flag-dependent state
        // change.
        menu.clear()
        if (shouldShowSearchMenu()) {
            inflater.inflate(com.renvalio.helpcentre.R.menu.menu_helpcentre, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == com.renvalio.helpcentre.R.id.menu_search_faq) {
            navigator.navigate(requireActivity(), SearchFaqRequest())
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Either flag alone is enough. For example, a first flag not in VARIANT_A with a second flag
     * in VARIANT_A still shows search.
     */
    private fun shouldShowSearchMenu() =
        helpGuidingAutomationTopFeature.variant == ExperimentFeature.Variant.VARIANT_A ||
            helpGuidingAutomationTopExp2Feature.variant == Exp2Feature.Variant.VARIANT_A

    override fun showSelfServeActions(actions: List<HelpAction>) {
        // Clearing first keeps repeated calls from stacking duplicate actions. It also removes any
        // section buttons that showSelfServeSections added to the same container.
        binding.selfServeActionContainer.removeAllViews()

        actions.forEach { action ->
            createActionView(action, binding.selfServeActionContainer)
        }

        binding.selfServeActionContainer.show()
        binding.selfServeActionTitle.show()
    }

    override fun setActionModals(actionModals: Map<String, HelpModal>) {
        actionListenerHandler.setModals(actionModals)
    }

    override fun showSelfServeSections(sectionList: List<HelpSection>) {
        // An empty list returns before touching visibility, so the container keeps whatever state
        // it had.
        if (sectionList.isEmpty()) return
        sectionList.forEach { section ->
            ItemHelpButtonBinding.inflate(LayoutInflater.from(requireContext()), binding.selfServeActionContainer, true)
                .helpButton
                .apply {
                    text = section.title
                    // Padding is zeroed on each section button after inflation, unlike the FAQ
                    // buttons, which keep the layout's padding.
                    setPadding(0, 0, 0, 0)
                    setOnClickListener { onSectionClicked(section, it) }
                }
        }

        binding.selfServeActionContainer.show()
        binding.selfServeActionTitle.show()
    }

    override fun hideCallRestaurantLabel() {
        binding.labelJeCallRestaurant.hide()
    }

    override fun showCallRestaurantLabel() {
        binding.labelJeCallRestaurant.show()
    }

    override fun hideSelfServe() {
        // The call-restaurant label is hidden together with the self-serve block, so hiding
        // self-serve needs no separate label call.
        hideCallRestaurantLabel()
        binding.selfServeActionContainer.hide()
        binding.selfServeActionTitle.hide()
    }

    override fun hideFaqSections() {
        binding.faqActionContainer.hide()
    }

    override fun showFaqSections(sectionList: List<HelpSection>) {
        binding.faqActionContainer.show()
        // Buttons are appended without clearing, so calling this twice without reset shows each
        // section twice.
        sectionList.forEach { section ->
            val button = ItemHelpButtonBinding.inflate(LayoutInflater.from(requireContext()), binding.faqActionContainer, true)
                .helpButton
            button.text = section.title
            button.setOnClickListener {
                onFaqSectionClicked(section, it)
            }
        }
    }

    override fun showContent() {
        binding.containerError.errorFrameContainer.hide()
        binding.containerContent.show()
        binding.containerProgress.hide()
    }

    override fun hideOrderCard() {
        binding.cardOrderContainer.hide()
    }

    override fun showOrderCardWithoutLogin() {
        binding.cardOrderContainer.show()
        binding.cardLogin.loginBlock.hide()
    }

    /**
     * Finished, cancelled or unknown orders show their short-style status date; orders still in
     * progress show a time band instead. The when is exhaustive over OrderStatus, so adding a
     * status value requires placing it in one branch.
     */
    private fun formatOrderTime(order: Order): String = when (order.statusInfo.status.let { OrderStatus.from(it) }) {
        OrderStatus.DELIVERED,
        OrderStatus.COMPLETED,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        OrderStatus.UNKNOWN,
        -> OrderDateFormatter.format(order.statusInfo.date, FormatStyle.SHORT)
        OrderStatus.ON_ITS_WAY,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.ORDER_READY,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ACCEPTED,
        OrderStatus.PROCESSING,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> orderTimeBandHelper.getTimeBand(order)
    }

    override fun showOrder(order: Order) {
        binding.cardOrderContainer.show()
        with(binding) {
            labelRestaurantName.text = order.restaurant.name
            // The order number and the status-dependent time from formatOrderTime fill the
            // help_label_order_number_date string.
            labelOrderNumberDate.text = resources.getString(
                R.string.help_label_order_number_date,
                order.orderNumber,
                formatOrderTime(order),
            )
            // The status text is resolved from the whole order by the resource provider rather
            // than from the raw status string.
            labelOrderStatus.text = orderWrapperResourceProvider.getStatusText(order, requireContext())
        }
    }

    override fun refreshOptionsMenu() {
        // Invalidating the activity menu makes onCreateOptionsMenu run again, re-checking
        // shouldShowSearchMenu.
        requireActivity().invalidateOptionsMenu()
    }

    override fun showContactOptions(actions: List<HelpAction>, options: HashSet<Option>) {
        // With exactly one MAIL action that has a non-empty action value, the label is set to an
        // empty string; any other mix uses the formatted options.
        binding.labelContactOptions.text = buildOptionText(actions, options)
    }

    override fun showContactActions(actions: List<HelpAction>) {
        binding.contactBlockActionContainer.show()
        // Like showFaqSections, this appends without clearing and relies on reset to remove
        // earlier views.
        actions.forEach { action ->
            createActionView(action, binding.contactBlockActionContainer)
        }
    }

    override fun hideContactActions() {
        binding.contactBlockActionContainer.hide()
    }

    override fun addFaqAction(action: HelpAction) {
        binding.faqActionContainer.show()
        ItemHelpButtonBinding.inflate(LayoutInflater.from(requireContext()), binding.faqActionContainer, true).helpButton.apply {
            text = action.title
            setOnClickListener { onActionClicked(action, it) }
        }
    }

    override fun reset() {
        // Keeps the first child of the FAQ container and the first two of the contact container,
        // removing everything after them. This clears views added by addFaqAction, showFaqSections
        // and showContactActions before new data is drawn.
        binding.faqActionContainer.removeViews(1, binding.faqActionContainer.childCount - 1)
        binding.contactBlockActionContainer.removeViews(2, binding.contactBlockActionContainer.childCount - 2)
    }

    override fun setOrderCardBackground(color: Int) {
        // The argument is applied as a drawable or colour resource id, not as an ARGB colour
        // value.
        binding.cardOrderContainer.setBackgroundResource(color)
    }

    @Suppress("MaxLineLength")
    private fun createActionView(action: HelpAction, parent: LinearLayout) {
        // Analytics and the click listener handler are handed to addActionView, which builds and
        // attaches the view under the given parent.
        addActionView(parent, 1, action, helpCentreAnalytics, actionListenerHandler)
    }

    private fun onSectionClicked(section: HelpSection, view: View) {
        helpCentreAnalytics.trackSectionClicked(section)
        // Builds the section's intent and starts it from the host activity after tracking the
        // click.
        requireActivity().startActivity(helpCentreIntentCreator.createIntent(requireContext(), section))
    }

    private fun onFaqSectionClicked(section: HelpSection, view: View) {
        // Same tracking and navigation as onSectionClicked; FAQ and self-serve sections differ
        // only in which container holds the button.
        helpCentreAnalytics.trackSectionClicked(section)
        requireActivity().startActivity(helpCentreIntentCreator.createIntent(requireContext(), section))
    }

    private fun onActionClicked(action: HelpAction, view: View) {
        // Tracking happens only when buttonEvent is present, but the action is performed either way.
        action.buttonEvent?.let { EventData ->
            helpCentreAnalytics.trackActionClicked(EventData)
        }
        // The action is handed to the shared listener handler, which also holds the modals set
        // through setActionModals.
        action.handleAction(actionListenerHandler)
    }

    /**
     * Builds the options summary string. Returns an empty string for a single mail action with a payload.
     */
    private fun buildOptionText(actions: List<HelpAction>, options: HashSet<Option>) =
        if (actions.size == 1 && actions[0].type == HelpActionType.MAIL && actions[0].action.isNotEmpty()) {
            ""
        } else {
            // The option set is formatted with the help configuration; the actions list only
            // decides whether this branch is taken.
            ActionOptionFormatter.format(options, resources, helpConfiguration)
        }
}
