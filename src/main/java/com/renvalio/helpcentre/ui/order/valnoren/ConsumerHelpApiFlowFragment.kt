/*
 * Shows one help-flow step inside a bottom sheet dialog, started either from a URL and HTTP method
 * (optionally with JSON post data) or from an already fetched step, all passed in through fragment
 * arguments. onViewCreated registers action callbacks, copies the arguments into the view model
 * and observes its state. onStart then sends the GET or POST request and clears the arguments.
 * Each state change switches between a loading view, an error presenter and a flow view chosen
 * from the ViewAnimator's children by the template config's stub id. Both cancel and dismiss
 * publish a "VALNOREN_FLOW" fragment result to the parent fragment manager.
 */
package com.renvalio.helpcentre.ui.order.valnoren

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ViewAnimator
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvalio.error.ErrorPresenter
import com.renvalio.helpcentre.R
import com.renvalio.utilities.date.gson.GsonFactory
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import app.core.managedComponent
import cache.ConsumerHelpStepCache
import assertions.ViewAssertions
import validation.ViewValidator
import injection.ConsumerHelpComponent
import errors.ConsumerHelpErrorAction
import errors.ConsumerHelpErrorCode
import urls.UrlResolver
import flow.ActionListenerHandler
import flow.FlowInputAndActionsView
import flow.FlowTypeBinder
import flow.FlowView
import flow.TemplateViewFactory
import factory.ConsumerHelpViewModelFactory
import logging.FlowLogEvents
import kirk.events.LogEvent
import viewmodel.ConsumerHelpState
import viewmodel.ConsumerHelpViewModel
import steps.CheckboxesContent
import steps.FlowDataWrapper
import steps.FlowStepMapper
import steps.FlowStepResponse
import steps.InputContent
import elements.CheckedElementsReader
import monitoring.Kirk
import chat.ChatActions
import mapper.ResponseMapper
import analytics.HelpCentreAnalytics
import login.LoginActivityDelegate
import javax.inject.Inject

class ConsumerHelpApiFlowFragment : SmoothBottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(url: String, method: String): ConsumerHelpApiFlowFragment {
            // Passes no data, so ARG_DATA is absent and readArguments leaves postData unchanged.
            return newInstanceWithData(url, method)
        }

        @JvmStatic
        fun newInstanceWithData(url: String, method: String, data: Any? = null): ConsumerHelpApiFlowFragment {
            return ConsumerHelpApiFlowFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_URL", url)
                    putString("ARG_METHOD", method)
                    // readArguments reads this JSON back as a FlowDataWrapper and keeps only its
                    // data property, so the object's serialized form must fit that type.
                    data?.let { data ->
                        putString("ARG_DATA", GsonFactory.configure(GsonBuilder()).create().toJson(data))
                    }
                }
            }
        }

        @JvmStatic
        fun newInstanceWithStep(stepResponse: FlowStepResponse): ConsumerHelpApiFlowFragment {
            return ConsumerHelpApiFlowFragment().apply {
                arguments = Bundle().apply {
                    // No URL or method is stored here, so onStart falls through to its logging
                    // branch; the step is mapped in readArguments and loaded through loadFlow.
                    putString("ARG_FLOW_STEP", GsonFactory.configure(GsonBuilder()).create().toJson(stepResponse))
                }
            }
        }
    }

    @Inject
    lateinit var helpCentreAnalytics: HelpCentreAnalytics

    @Inject
    lateinit var loginActivityDelegate: LoginActivityDelegate

    @Inject
    lateinit var viewModelFactory: ConsumerHelpViewModelFactory

    @Inject
    lateinit var flowTypeBinder: FlowTypeBinder

    @Inject
    lateinit var actionListenerHandler: ActionListenerHandler

    @Inject
    lateinit var responseMapper: ResponseMapper

    @Inject
    lateinit var urlResolver: UrlResolver

    @Inject
    lateinit var chatActions: ChatActions

    @Inject
    lateinit var stepCache: ConsumerHelpStepCache

    @Inject
    lateinit var kirk: Kirk

    private val component: ConsumerHelpComponent by managedComponent {
        ConsumerHelpComponent.create()
    }

    /**
     * The factory is an injected field, so the view model must not be read before onAttach has run
     * component.inject.
     */
    private val viewModel by viewModels<ConsumerHelpViewModel> { viewModelFactory }

    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var scrollContainer: ViewGroup
    /**
     * Replaced on every successful state by bindFlowView; submitForm casts it when the current
     * flow is InputContent.
     */
    private var flowView: FlowView? = null
    private lateinit var flowViewAnimator: ViewAnimator
    private lateinit var loadingContainer: View

    private lateinit var templateViewFactory: TemplateViewFactory

    private var expandOnStart = false

    override fun isAnchorEnabled() = expandOnStart

    /**
     * The anchored behaviour lets the content sit from the top, while the plain bottom sheet
     * behaviour pins it to the bottom; the cast requires scrollContainer's parent to be a
     * FrameLayout.
     */
    override fun onAnchorBehaviorReady() {
        super.onAnchorBehaviorReady()
        (scrollContainer.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.NO_GRAVITY
            // The params are assigned back so the view lays itself out again with the new gravity.
            scrollContainer.layoutParams = this
        }
    }

    override fun onBottomSheetBehaviorReady() {
        super.onBottomSheetBehaviorReady()
        (scrollContainer.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.BOTTOM
            scrollContainer.layoutParams = this
        }
    }

    /**
     * Every handler registered here hands back false as its boolean result; the remote data
     * handler also returns the merged form map.
     */
    private fun registerCallbacks() {

        with(actionListenerHandler) {

            attach(this@ConsumerHelpApiFlowFragment)

            setUrlActionHandler { url ->
                submitUrl(url)
                false
            }

            setRemoteDataHandler { url, data ->
                val result: Map<String, Any> = submitForm(url, data)
                Pair(false, result)
            }

            setDismissHandler {
                dismiss()
            }
        }

    }

    private fun submitUrl(url: String) {
        viewModel.requestUrl(url)
    }

    /**
     * Caller data goes in first and view values are added after, so the view wins on equal keys;
     * e.g. data {a=1} with inputValues {a=2, b=3} gives {a=2, b=3}.
     */
    private fun submitForm(url: String, data: Map<String, Any>): Map<String, Any> {
        val submittedData = mutableMapOf<String, Any>().apply { putAll(data) }

        when (viewModel.flow) {
            is InputContent -> {
                // An `as` cast to a non-null type throws if flowView is null or was built from a
                // different template.
                val input = flowView as FlowInputAndActionsView
                submittedData.apply { putAll(input.inputValues) }
            }
            is CheckboxesContent -> {
                // Reads from whichever child the animator currently shows, which findFlowView
                // selected during binding.
                val checkedElements = CheckedElementsReader.getCheckedElements(
                    flowViewAnimator.currentView.findViewById(R.id.ll_buttons_container)
                )
                // Any "items" entry from the caller's data is replaced by the checked items.
                submittedData["items"] = checkedElements.items
            }
            else -> {}
        }

        // The same merged map is sent and returned, so the remote data handler passes on exactly
        // what was submitted.
        viewModel.submitForm(url, submittedData)

        return submittedData
    }

    private fun readArguments() {
        // onStart clears the arguments after its first request, so an empty bundle means the view
        // model already holds url, method and data.
        if (requireArguments().isEmpty) {
            // state restored
            return
        }

        with(viewModel) {
            url = requireArguments().getString("ARG_URL")
            method = requireArguments().getString("ARG_METHOD")

            val serializedData = requireArguments().getString("ARG_DATA")
            val json: Gson = GsonFactory.configure(GsonBuilder()).create()

            // isNullOrEmpty covers both a missing key and an empty string, keeping postData
            // untouched in either case.
            if (!serializedData.isNullOrEmpty()) {
                postData = json.fromJson(serializedData, FlowDataWrapper::class.java).data
            }

            val serializedStep = requireArguments().getString("ARG_FLOW_STEP")
            if (!serializedStep.isNullOrEmpty()) {
                val stepResponse = json.fromJson(serializedStep, FlowStepResponse::class.java)
                // Setting flow here makes onViewCreated call loadFlow with this step instead of
                // loadDefault.
                flow = FlowStepMapper.map(stepResponse)
                stepName = stepResponse.stepName
            }
        }
    }

    private fun handleState(state: ConsumerHelpState?) {

        if (state == null) {
            return
        }

        // Only LOADING, ERROR and SUCCESS change the screen; any other status is ignored.
        when (state.status) {

            ConsumerHelpState.Status.LOADING -> showLoading()

            ConsumerHelpState.Status.ERROR -> showError()

            ConsumerHelpState.Status.SUCCESS -> {
                // State data reaches the action handler before the view is bound, and binding
                // happens before showContent sets up the sheet behaviour.
                actionListenerHandler.setState(viewModel.stateData)
                bindFlowView()
                showContent()
            }

            else -> {
            }
        }
    }

    /**
     * The parameter is a resource id passed to setBackgroundResource; nothing happens if the
     * window or the material bottom sheet view is missing.
     */
    private fun setDialogBackground(color: Int) {

        requireDialog().window?.let { window ->

            window.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )?.let { bottomSheet ->
                bottomSheet.setBackgroundResource(color)
            }
        }
    }

    private fun showError() {

        // onViewCreated made the sheet transparent, so the error screen needs its own white
        // background.
        setDialogBackground(com.renvalio.app.design.R.color.white)
        val requestUrl = viewModel.url
        ErrorPresenter.builder(context)
            .withCode(ConsumerHelpErrorCode.CONSUMER_HELP_API_ERROR)
            .withAction(ConsumerHelpErrorAction.CHAT_WITH_US) {
                helpCentreAnalytics.trackClick(requestUrl, "click_open_livechat")
                actionListenerHandler.startChat(null, null, null, emptyList())
                dismiss()
            }
            .withAction(ConsumerHelpErrorAction.NO_THANKS) {
                helpCentreAnalytics.trackClick(requestUrl, "click_close")
                dismiss()
            }
            .show(flowViewAnimator)

        loadingContainer.visibility = View.GONE

        // This replaces the fragment's own cancel listener from onViewCreated, so a cancel after
        // an error records "click_close".
        requireDialog().setOnCancelListener {
            helpCentreAnalytics.trackClick(requestUrl, "click_close")
        }
    }

    /**
     * Walks the animator's children for the matching id, inflating a ViewStub on first match and
     * showing that index; e.g. children [A, B] with stubIdRes = B displays index 1. With no match,
     * the last child is returned and displayedChild stays unchanged.
     */
    private fun findFlowView(@IdRes stubIdRes: Int): View {

        var view: View? = null

        if (flowViewAnimator.childCount > 0) {
            for (childIndex in 0 until flowViewAnimator.childCount) {
                var child = flowViewAnimator.getChildAt(childIndex)
                // without a matching id the last child is returned
                view = child

                if (child.id == stubIdRes) {

                    if (child is ViewStub) {
                        // inflate to obtain inflated view
                        child = child.inflate()
                    }

                    child.visibility = View.VISIBLE
                    flowViewAnimator.displayedChild = childIndex

                    view = child
                    break
                }
            }
        }

        // With no children, view is still null here and `!!` throws.
        ViewValidator.validate(view!!)
        return view
    }

    private fun bindFlowView() {
        // Reached only on SUCCESS, where a flow must exist; a null flow throws here.
        val flow = viewModel.flow!!
        val config = viewModel.templateConfig

        title = flow.title
        // The sheet can be cancelled only when the step defines a cancel action.
        isCancelable = flow.cancelAction != null

        val flowViewStubView = findFlowView(config.stubIdRes)
        ViewAssertions.assertNotNull(flowViewStubView, "flowView null for ")

        flowView = templateViewFactory.createFlowView(flowViewStubView, viewModel.templateConfig)
        flowTypeBinder.bind(flowView!!, flow, viewModel.postData)
    }

    private fun showContent() {

        flowViewAnimator.visibility = View.VISIBLE
        loadingContainer.visibility = View.GONE
        ErrorPresenter.clearError(flowViewAnimator)

        // Behaviour setup needs a finished layout; if the scroll view is not laid out yet or has a
        // layout pending, setup waits for its next layout change.
        val isLaidOut: Boolean = ViewCompat.isLaidOut(nestedScrollView)

        if (isLaidOut && !nestedScrollView.isLayoutRequested) {

            // Without a dialog the setup is skipped and only a log event is sent.
            if (dialog != null) {
                setupBehavior(requireDialog())
            } else {
                kirk.log(
                    LogEvent.Factory.create(
                        "CHAD-5572",
                        "dialog is null and fragment ${isAdded}",
                    )
                )
            }

        } else {

            nestedScrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first, so setup runs once even though later layout passes would call
                    // this again.
                    view.removeOnLayoutChangeListener(this)

                    if (dialog != null) {
                        setupBehavior(requireDialog())
                    } else {
                        kirk.log(
                            LogEvent.Factory.create(
                                "CHAD-5572",
                                "dialog is null and fragment ${isAdded}",
                            )
                        )
                    }
                }
            })
        }
    }

    private fun showLoading() {
        flowViewAnimator.visibility = View.GONE
        loadingContainer.visibility = View.VISIBLE
        ErrorPresenter.clearError(flowViewAnimator)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login results are forwarded so the delegate can resume after a sign-in started from this
        // flow.
        loginActivityDelegate.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the fields are set before anything else reads
        // them; the template factory below needs the injected analytics and handler.
        component.inject(this)
        super.onAttach(context)
        templateViewFactory = TemplateViewFactory(helpCentreAnalytics, actionListenerHandler)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismissing also runs onDismiss, which sets the same result key with the same bundle.
        dismiss()
        parentFragmentManager.setFragmentResult(
            "VALNOREN_FLOW",
            bundleOf(
                "RESULT_KEY_CANCEL" to true,
                "RESULT_KEY_ORDER_UPDATE" to true,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style applies when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the dialog fragment places the returned view itself.
        val view = inflater.inflate(R.layout.fragment_consumer_help_flow, container, false)

        nestedScrollView = view.findViewById(R.id.scrollViewSelector)
        scrollContainer = view.findViewById(R.id.scrollViewContent)
        loadingContainer = view.findViewById(R.id.loading_view)
        flowViewAnimator = view.findViewById(R.id.flow_animator)

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager.setFragmentResult(
            "VALNOREN_FLOW",
            bundleOf(
                "RESULT_KEY_CANCEL" to true,
                "RESULT_KEY_ORDER_UPDATE" to true,
            ),
        )
    }

    override fun onStart() {
        super.onStart()

        // Both come from readArguments on first creation, or from the view model's retained values
        // once the arguments are cleared.
        val url = viewModel.url
        val method = viewModel.method

        when {

            method == "GET" -> {
                // A GET needs a non-null URL; `!!` throws otherwise.
                submitUrl(url!!)
                // Clearing makes readArguments skip its copy the next time the view is created.
                requireArguments().clear()
            }

            // A POST is sent only when there is data to submit; an empty POST, a null method or a
            // preloaded step all reach the logging branch.
            method == "POST" && viewModel.postData.isNotEmpty() -> {
                submitForm(url!!, viewModel.postData)
                requireArguments().clear()
            }

            else -> {
                kirk.log(
                    FlowLogEvents.create("FlowStateless", "6", "onStart $url - $method")
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resizes the activity window for the soft keyboard so input fields in the sheet stay
        // reachable.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setDialogBackground(com.renvalio.app.design.R.color.transparent)
        // Registers the fragment so its onCancel runs when the dialog is cancelled.
        requireDialog().setOnCancelListener(this)

        registerCallbacks()

        helpCentreAnalytics.trackScreen()

        // Must run before the loading choice below and before onStart reads url and method.
        readArguments()

        viewModel.state.observe(this) { state ->
            handleState(state)
        }

        with(viewModel) {
            // A step passed in through arguments is shown directly; otherwise the view model loads
            // its default.
            flow?.let { f ->
                this.loadFlow(f, viewModel.templateConfig)
            } ?: this.loadDefault()
        }
    }

}
