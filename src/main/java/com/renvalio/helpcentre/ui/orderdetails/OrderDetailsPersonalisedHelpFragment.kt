/*
 * Shows a collapsible help panel for one order, with action buttons and an optional
 * driver-reassign section. Tapping the label or chevron either expands or collapses the panel and
 * loads the order's actions through the view model, or opens the full help centre when
 * personalised help is unavailable. View-model states are passed to a binder built with this
 * fragment. Setup depends on the lifecycle order: onAttach injects dependencies, onCreate reads
 * arguments, onCreateView finds the views, and onActivityCreated builds the binder and view model.
 * The optional presenter is told about toggles, content height and result events from the
 * VALNOREN_FLOW flow.
 */
package com.renvalio.helpcentre.ui.orderdetails

import android.content.Context
import android.graphics.Paint.UNDERLINE_TEXT_FLAG
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider

import com.renvalio.app.design.R.color
import com.renvalio.app.design.R.dimen
import com.renvalio.helpcentre.R.id.can_we_help_chevron
import com.renvalio.helpcentre.R.id.driver_reassign_container
import com.renvalio.helpcentre.R.id.label_can_we_help
import com.renvalio.helpcentre.R.id.ll_buttons_container
import com.renvalio.helpcentre.R.id.loading_view
import com.renvalio.helpcentre.R.layout
import com.renvalio.helpcentre.model.OrderWrapper

import javax.inject.Inject

import actionbuttons.ActionButtonsBuilder

import actions.ActionListenerHandler

import analytics.HelpCentreAnalytics

import api.ConsumerHelpApiService

import valnoren.OrdersValnorenHelpFeature

import configuration.HelpCentreConfiguration

import injection.HelpComponent

import helpactions.HelpActions
import helpactions.HelpCustomisation

import app.featureflags.HelpCentreFeatures

import intents.HelpCentreIntentCreator
import helpnavigation.HelpCentreNavigationListener

import helpview.PersonalisedHelpView

import personalisedhelp.DriverReassignTracker
import personalisedhelp.PersonalisedHelpBinder
import personalisedhelp.PersonalisedHelpListener
import personalisedhelp.PersonalisedHelpViewModel
import personalisedhelp.PersonalisedHelpViewModelFactory

import viewstate.PersonalisedHelpState

import viewutils.ViewAnimations

class OrderDetailsPersonalisedHelpFragment : Fragment(), PersonalisedHelpView, HelpCentreNavigationListener, OnClickListener {

    @Inject
    lateinit var helpCentreFeature: HelpCentreFeatures
    @Inject
    lateinit var consumerHelpApiService: ConsumerHelpApiService
    @Inject
    lateinit var helpCentreConfiguration: HelpCentreConfiguration
    @Inject
    lateinit var analytics: HelpCentreAnalytics
    @Inject
    lateinit var driverReassignTracker: DriverReassignTracker
    @Inject
    lateinit var ordersValnorenHelpFeature: OrdersValnorenHelpFeature
    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator
    @Inject
    lateinit var actionListenerHandler: ActionListenerHandler

    /**
     * Created once and kept, so a later re-attach injects from the same component instead of
     * building a new one.
     */
    private lateinit var helpCentreComponent: HelpComponent

    /**
     * Set only in onCreate from the arguments; reading it before then, or with no arguments,
     * throws because it is lateinit.
     */
    private lateinit var orderWrapper: OrderWrapper
    private var driverReassignEnabled: Boolean = false
    /**
     * Public so the host can change it, but updateDriverReassignAvailable also updates the
     * container when the panel is open.
     */
    var driverReassignAvailable: Boolean = false
    private var inFlight: Boolean = false
    /**
     * Read from arguments in onCreate, then passed to the view model's initialise and to the
     * analytics calls.
     */
    var confirmed: Boolean = false

    private lateinit var buttonContainer: LinearLayout
    private lateinit var progressView: View
    private lateinit var canWeHelpTitleView: TextView
    private lateinit var expandableIcon: ImageView
    private lateinit var driverReassignContainer: ConstraintLayout

    /**
     * Null until onActivityCreated, so every call through ?. before then does nothing.
     */
    private var viewModel: PersonalisedHelpViewModel? = null
    /**
     * Set by the host; while it is null, toggle, height and result callbacks are dropped.
     */
    var presenter: PersonalisedHelpListener? = null
    private lateinit var binder: PersonalisedHelpBinder

    /**
     * Both flags must be true. For example, enabled true from arguments and available false keeps
     * the reassign section hidden.
     */
    private val canShowDriverReassign: Boolean
        get() = driverReassignEnabled && driverReassignAvailable

    private fun showDriverReassignContainer() {
        if (canShowDriverReassign) {
            driverReassignContainer.visibility = VISIBLE
        }
    }

    /**
     * Called on a tap before the button container toggles, so the reassign section opens and
     * closes in step with it. Display is tracked only when the section reads VISIBLE after the
     * toggle.
     */
    private fun updateDriverReassignVisibility() {
        if (canShowDriverReassign) {
            driverReassignContainer.run {
                ViewAnimations.toggleVisibility(this)
                if (visibility == VISIBLE) {
                    driverReassignTracker.trackDisplayed()
                }
            }
        } else {
            driverReassignContainer.visibility = GONE
        }
    }

    private fun trackPersonalisedHelpView() {
        analytics.trackPersonalisedHelpToggled(inFlight, confirmed)
    }

    private fun animateExpandIcon(showExpandedIcon: Boolean) {
        // For example, expanding rotates the chevron to 180 degrees and scales it up to 1.3 over
        // 220 ms; the end action then scales it back to 1.
        val rotationAngle = if (showExpandedIcon) ANGLE_ICON_EXPANDED else ANGLE_ICON_COLLAPSED
        expandableIcon.run {
            ViewCompat.animate(this).apply {
                setInterpolator(AccelerateDecelerateInterpolator())
                setDuration(ANIM_DURATION)
                scaleX(ICON_SCALE_CLOSE).scaleY(ICON_SCALE_CLOSE)
                rotation(rotationAngle)
                withEndAction { applyIconScale(this@OrderDetailsPersonalisedHelpFragment, ICON_SCALE_DEFAULT) }
                start()
            }
        }
    }

    /**
     * The scale-back animation has no explicit start() and relies on the view property animator
     * starting on its own.
     */
    private fun applyIconScale(fragment: OrderDetailsPersonalisedHelpFragment, iconScale: Float) {
        fragment.expandableIcon.run {
            ViewCompat.animate(this).scaleY(iconScale).scaleX(iconScale)
        }
    }

    private fun initHelpCentreComponent() {
        // The component may survive a detach, so it is built only on the first attach, but
        // injection runs on every attach.
        if (!::helpCentreComponent.isInitialized) {
            helpCentreComponent = HelpComponent.create()
        }
        helpCentreComponent.inject(this)
    }

    private fun loadOrderDetails() {
        // Has no effect until the view model exists.
        viewModel?.loadActions(orderWrapper.orderId)
    }

    private fun onViewStateChanged(fragment: OrderDetailsPersonalisedHelpFragment, state: PersonalisedHelpState) {
        // The binder is built in onActivityCreated before the observer is registered, so it is
        // always initialised when a state arrives.
        fragment.binder.bind(state)
    }

    private fun applyButtonContainerHeight(fragment: OrderDetailsPersonalisedHelpFragment, containerHeight: Int) {
        fragment.presenter?.onContentHeightChanged(containerHeight)
    }

    /**
     * Buttons are added to the existing children, so callers clear the container first. Hiding the
     * spinner here ends the loading state.
     */
    override fun showActionButtons(action: HelpActions) {
        ActionButtonsBuilder.addButtons(
            buttonContainer,
            1,
            action,
            analytics,
            actionListenerHandler
        )
        progressView.visibility = GONE
    }

    override fun clearActionButtons() {
        buttonContainer.removeAllViews()
    }

    fun updateDriverReassignAvailable(driverReassignAvailable: Boolean) {
        this.driverReassignAvailable = driverReassignAvailable
        // Before onCreateView the views do not exist, and while the panel is collapsed its
        // visibility is set on the next tap, so only the flag is stored.
        if (::buttonContainer.isInitialized && buttonContainer.visibility == VISIBLE) {
            if (canShowDriverReassign) showDriverReassignContainer() else driverReassignContainer.visibility = GONE
        }
    }

    override fun showExpandableContent() {
        expandableIcon.visibility = VISIBLE
        showDriverReassignContainer()
        // The heights are read now, before the post, so they come from the last measure pass. The
        // reported value is the sum of both containers.
        val containerHeight = buttonContainer.measuredHeight + driverReassignContainer.measuredHeight
        buttonContainer.post { applyButtonContainerHeight(this, containerHeight) }
    }

    override fun onReloadRequested() {
        loadOrderDetails()
    }

    /**
     * Hides everything, including the chevron, so the panel cannot be reopened from this state.
     */
    override fun showErrorState() {
        clearActionButtons()
        progressView.visibility = GONE
        buttonContainer.visibility = GONE
        expandableIcon.visibility = GONE
        driverReassignContainer.visibility = GONE
    }

    /**
     * The divider is sized both by its minimum height and by its layout height, both set to
     * divider_thickness, with a grid_16 gap below it.
     */
    override fun addDividerView() = with(buttonContainer) {
        with(context) {
            val resources = resources
            val dividerView = View(context).apply {
                minimumHeight = resources.getDimensionPixelSize(dimen.divider_thickness)
                setBackgroundColor(ContextCompat.getColor(context, color.dividers_strokes_borders))
            }

            addView(
                dividerView,
                LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    resources.getDimensionPixelSize(dimen.divider_thickness)
                ).apply { bottomMargin = resources.getDimensionPixelSize(dimen.grid_16) }
            )
        }
    }

    /**
     * External refresh point. It reloads only when the fragment is added and the panel is open, so
     * a collapsed panel makes no request.
     */
    fun reloadIfVisible() {
        if (!isAdded || buttonContainer.visibility != VISIBLE) return
        loadOrderDetails()
    }

    /**
     * Loading empties the button container but leaves it open, and hides the reassign container,
     * so it never shows beside a spinner.
     */
    override fun showLoadingState() {
        progressView.visibility = VISIBLE
        clearActionButtons()
        driverReassignContainer.visibility = GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each customisation chosen through the binder is passed to the shared action handler as
        // its action.
        binder = PersonalisedHelpBinder(this@OrderDetailsPersonalisedHelpFragment) { customisation: HelpCustomisation ->
            actionListenerHandler.handleAction(customisation.action())
        }
        actionListenerHandler.attach(this)
        buttonContainer.visibility = GONE
        driverReassignContainer.visibility = GONE
        expandableIcon.visibility = if (viewModel?.isPersonalisedHelpAvailable() == true) VISIBLE else GONE
        // Scoped to this fragment, so the same view model is returned across configuration changes
        // while the fragment lives.
        viewModel = ViewModelProvider(
            this,
            PersonalisedHelpViewModelFactory(
                helpCentreConfiguration,
                consumerHelpApiService,
                ordersValnorenHelpFeature
            )
        )
            .get(PersonalisedHelpViewModel::class.java)
        viewModel?.apply {
            // Observing with the view lifecycle stops updates after the view is destroyed. The
            // observer is registered before initialise so that the first state is not missed.
            viewState().observe(viewLifecycleOwner) {
                onViewStateChanged(
                    this@OrderDetailsPersonalisedHelpFragment,
                    it
                )
            }
            initialise(confirmed)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must finish here, before onActivityCreated, which uses the injected
        // configuration, API service and handler.
        initHelpCentreComponent()
    }

    override fun onClick(view: View) {
        when (view.id) {
            label_can_we_help, can_we_help_chevron -> {
                viewModel?.let { viewModel ->
                    if (viewModel.isPersonalisedHelpAvailable()) {
                        // The argument is read before the container toggles, so true means the
                        // panel is about to expand.
                        animateExpandIcon(buttonContainer.visibility == GONE)
                        updateDriverReassignVisibility()
                        ViewAnimations.toggleVisibility(buttonContainer)
                        trackPersonalisedHelpView()
                        presenter?.onHelpToggled()
                        // Actions are loaded, and the height is reported, only when the tap opens
                        // the panel. Collapsing only reports the toggle.
                        if (buttonContainer.visibility == VISIBLE) {
                            loadOrderDetails()
                            presenter?.onContentHeightChanged(buttonContainer.measuredHeight + driverReassignContainer.measuredHeight)
                        }
                    } else openHelpCentre()
                }
            }
        }
    }

    override fun onNothingToShow() {
        // no-op
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let { arguments ->
            inFlight = arguments.getBoolean(ORDER_IS_INFLIGHT)
            confirmed = arguments.getBoolean(ORDER_IS_CONFIRMED)
            // Throws if the wrapper is missing from the arguments; createInstance always puts it.
            orderWrapper = arguments.getParcelable(ORDER_WRAPPER)!!
            driverReassignEnabled = arguments.getBoolean(ARG_DRIVER_REASSIGN_ENABLED)
        }

        // An order update reports completion and then the update. A cancel reports completion
        // only. A bundle with both flags set calls onValnorenFlowCompleted twice.
        setFragmentResultListener("VALNOREN_FLOW") { _, bundle ->
            if (bundle.getBoolean("RESULT_KEY_ORDER_UPDATE", false)) {
                presenter?.onValnorenFlowCompleted()
                presenter?.onOrderUpdated()
            }
            if (bundle.getBoolean("RESULT_KEY_CANCEL", false)) {
                presenter?.onValnorenFlowCompleted()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(
            layout.fragment_order_details_personalised_help,
            viewGroup,
            false
        ).apply {
            driverReassignContainer = findViewById(driver_reassign_container)
            buttonContainer = findViewById(ll_buttons_container)
            progressView = findViewById(loading_view)
            expandableIcon = findViewById<ImageView>(can_we_help_chevron).apply {
                setOnClickListener(this@OrderDetailsPersonalisedHelpFragment)
            }
            canWeHelpTitleView = findViewById<TextView>(label_can_we_help).apply {
                // ORs in the flag so that the label keeps any paint flags already set.
                paintFlags = paintFlags or UNDERLINE_TEXT_FLAG
                setOnClickListener(this@OrderDetailsPersonalisedHelpFragment)
            }
        }
    }

    /**
     * Every resume resets the panel to collapsed, with the chevron back at 0 degrees and both
     * containers hidden, whatever state was shown before.
     */
    override fun onResume() {
        super.onResume()
        animateExpandIcon(false)
        expandableIcon.visibility = if (viewModel?.isPersonalisedHelpAvailable() == true) VISIBLE else GONE
        buttonContainer.visibility = GONE
        driverReassignContainer.visibility = GONE
    }

    override fun openHelpCentre() {
        // Tracked before the activity starts. requireActivity and requireContext throw if the
        // fragment is detached.
        analytics.trackHelpCentreOpened(inFlight, confirmed)
        requireActivity().startActivity(
            helpCentreIntentCreator.createIntent(
                requireContext(),
                orderWrapper.orderId
            )
        )
    }

    companion object {
        private const val ORDER_IS_INFLIGHT = "order_is_inflight"
        private const val ORDER_IS_CONFIRMED = "order_is_confirmed"
        private const val ORDER_WRAPPER = "order_wrapper"
        private const val ARG_DRIVER_REASSIGN_ENABLED = "order_driver_reassign"
        private const val ANGLE_ICON_EXPANDED = 180f
        private const val ANGLE_ICON_COLLAPSED = 0f
        private const val ICON_SCALE_CLOSE = 1.3f
        private const val ICON_SCALE_DEFAULT = 1f
        private const val ANIM_DURATION = 220L

        /**
         * The isSuccessful value is stored under the confirmed key, which becomes the confirmed
         * field in onCreate.
         */
        fun createInstance(
            inflight: Boolean,
            isSuccessful: Boolean,
            orderWrapper: OrderWrapper,
            isDriverReassignEnabled: Boolean
        ) = OrderDetailsPersonalisedHelpFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ORDER_IS_INFLIGHT, inflight)
                putBoolean(ORDER_IS_CONFIRMED, isSuccessful)
                putParcelable(ORDER_WRAPPER, orderWrapper)
                putBoolean(ARG_DRIVER_REASSIGN_ENABLED, isDriverReassignEnabled)
            }
        }
    }
}
