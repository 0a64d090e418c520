/*
 * Shows one step of a help flow in a dialog. create() keeps the StepResponse in a field, and
 * onAttach injects dependencies and builds a TemplateViewFactory that reports user actions back to
 * this fragment through its FlowActionListener callbacks. onViewCreated then shows the animator
 * child that matches the step's template and binds the mapped step view model to it. The callbacks
 * start activities, dial a number or navigate to login, and several of them dismiss the dialog.
 * Every dismissal posts a cancel result under "VALNOREN_FLOW" to the parent fragment manager.
 */
package com.renvalio.helpcentre.ui.order.valnoren

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ViewAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.articles.HelpQueryType
import app.navigation.Navigator
import ft.managedComponent
import h10.withRequestCode
import hu.HelpCentreIntentCreator
import iu.HelpCentreAnalytics
import javax.inject.Inject
import l10.LoginDestination
import ma0.dialPhoneNumber
import mu.LoginActivityDelegate
import nu.HelpCentreComponent
import pu.HelpCentreConfiguration
import pv.ActionableView
import pv.FlowActionListener
import pv.FlowTypeBinder
import pv.PaymentMethod
import pv.TemplateViewFactory
import tu.FlowAction
import tu.StepResponse
import tu.StepViewModelMapper

/*
Shows a step of the consumer help flow as a dialog.
 */
class ConsumerHelpApiFlowDialogFragment : DialogFragment(), FlowActionListener {
	@Inject
	lateinit var flowTypeBinder: FlowTypeBinder

	@Inject
	lateinit var helpCentreConfiguration: HelpCentreConfiguration

	@Inject
	lateinit var helpCentreAnalytics: HelpCentreAnalytics

	@Inject
	lateinit var loginActivityDelegate: LoginActivityDelegate

	@Inject
	lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

	@Inject
	lateinit var navigator: Navigator

	private val component by managedComponent { HelpCentreComponent.create() }

	private var stepResponse: StepResponse? = null

	private lateinit var templateViewFactory: TemplateViewFactory
	private lateinit var flowViewAnimator: ViewAnimator

	companion object {
		fun create(stepResponse: StepResponse) =
			ConsumerHelpApiFlowDialogFragment().apply {
				assignStepResponse(stepResponse)
			}

		/**
		 * Being declared inside the class's companion lets create() set the private field without
		 * a public setter. The step lives only in this field, so a fragment built any other way
		 * has no step.
		 */
		private fun ConsumerHelpApiFlowDialogFragment.assignStepResponse(stepResponse: StepResponse) {
			this.stepResponse = stepResponse
		}
	}

	/**
	 * OR-ing keeps the window's existing flags, and writing the attributes back is what makes the
	 * window apply the change. It runs from onStart because the dialog's window exists by then.
	 */
	private fun applyDimBehind() {
		requireDialog().window?.let { window ->
			val layoutParams = window.attributes
			layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
			window.attributes = layoutParams
		}
	}

	override fun onAttach(context: Context) {
		// Injection has to finish before the factory below reads helpCentreAnalytics.
		component.inject(this)
		super.onAttach(context)

		templateViewFactory = TemplateViewFactory(helpCentreAnalytics, flowActionListener = this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The style only takes effect if it is set before the dialog is created, so it goes in
		// onCreate.
		setStyle(STYLE_NORMAL, R.style.Dialog_Flow)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View = inflater.inflate(R.layout.fragment_consumer_help_flow, container, false).apply {
		// The label is needed because inside apply, this is the inflated view.
		this@ConsumerHelpApiFlowDialogFragment.flowViewAnimator = findViewById(R.id.flow_animator)

		val spinnerContainer = findViewById<View>(R.id.loading_view)
		spinnerContainer.visibility = View.GONE
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// This fires on every dismissal, including the ones after opening an article, tagged help
		// or a URL, so the parent receives RESULT_KEY_CANCEL as true in those cases too.
		parentFragmentManager.setFragmentResult(
			"VALNOREN_FLOW",
			bundleOf("RESULT_KEY_CANCEL" to true)
		)
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		requireDialog().setOnCancelListener(this)

		// With no step supplied, the dialog dismisses itself instead of showing anything.
		stepResponse?.let { showStep(it) } ?: dismiss()
	}

	override fun onStart() {
		super.onStart()

		applyDimBehind()

		// A screen view is tracked each time the dialog starts, not only once.
		helpCentreAnalytics.trackScreenView(stepResponse!!.step().screenName())
	}

	override fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		super.onActivityResult(requestCode, resultCode, data)
		loginActivityDelegate.onActivityResult(requestCode, resultCode, data)
	}

	private fun setStepResponse(stepResponse: StepResponse) {
		this.stepResponse = stepResponse
	}

	/**
	 * Only a PaymentMethod view, and only when the step has an action, gets the extra action
	 * binding in showStep.
	 */
	private fun isActionableView(actionableView: ActionableView, stepResponse: StepResponse) =
		actionableView is PaymentMethod && stepResponse.step().action() != null

	private fun showStep(stepResponse: StepResponse) {
		setStepResponse(stepResponse)

		// Without a matching stub the last child stays as the flow view
		var currentFlowView: View? = null
		// Children are scanned in order and the first id match wins. For example, with children
		// [A, stub B, C] and stubIdRes equal to B's id, B is inflated, replaces the stub at index
		// 1, and index 1 is displayed.
		for (i in 0 until flowViewAnimator.childCount) {
			val child = flowViewAnimator.getChildAt(i)
			currentFlowView = child
			if (child.id == stepResponse.template().stubIdRes) {
				currentFlowView = if (child is ViewStub) child.inflate() else child
				currentFlowView.visibility = View.VISIBLE
				flowViewAnimator.displayedChild = i
				break
			}
		}

		// This fails only when the animator has no children at all.
		checkNotNull(currentFlowView) { "flowview null for: ${stepResponse.template()}" }

		val stepViewModel = StepViewModelMapper.map(stepResponse)

		// Without a cancel action, back presses and outside touches cannot close the dialog.
		isCancelable = stepViewModel.cancelAction() != null

		val actionableView = templateViewFactory.create(
			currentFlowView,
			stepResponse.template()
		)

		flowTypeBinder.bind(
			actionableView,
			stepViewModel,
			emptyMap()
		)

		// This binds the step's action on top of the generic binding above.
		if (isActionableView(actionableView, stepResponse)) {
			(actionableView as PaymentMethod).bindAction(
				stepResponse.step().action()!!,
				1,
				false
			) { true }
		}
		// Requests a new layout pass after a stub may have been inflated.
		requireView().requestLayout()
	}

	override fun onCallPhoneNumber(phoneNumber: String) {
		dialPhoneNumber(requireActivity(), phoneNumber)
	}

	override fun onLoginRequested() {
		// The dialog stays open here, so onActivityResult can pass the result on to
		// loginActivityDelegate.
		navigator.navigate(requireActivity(), withRequestCode(LoginDestination(), 13613))
	}

	override fun onShowQueries(queries: List<HelpQueryType>) {
		// Unlike the article path, this leaves the dialog open.
		requireActivity().startActivity(helpCentreIntentCreator.createQueriesIntent(requireActivity(),
			"", queries, helpCentreConfiguration.helpCentreMode()))
	}

	override fun onShowArticle(articleId: String) {
		requireActivity().startActivity(helpCentreIntentCreator.createArticleIntent(requireContext(), articleId))
		dismiss()
	}

	override fun onAction(action: FlowAction) {

	}

	override fun onShowTaggedHelp(title: String?, body: String?, footer: String?, tags: List<String>) {
		requireActivity().startActivity(helpCentreIntentCreator.createTaggedHelpIntent(requireContext(), "valnoren_flow",
			body, title, footer, tags, helpCentreConfiguration.contactOptions(), helpCentreConfiguration.helpCentreMode()))

		dismiss()
	}

	override fun onContinue() {

	}

	override fun onCloseClicked() {
		// Tracks the step action's analytics label, when one exists, before closing.
		stepResponse!!.step().action()?.analyticsLabel()?.let { helpCentreAnalytics.trackAction(it) }
		onDismissFlow()
	}

	override fun onDismissFlow() {
		dismiss()
	}

	override fun onShowModal(modalKey: String) {

	}

	override fun onOpenExternalUrl(url: String) {

	}

	override fun onOpenUrl(url: String) {
		val context = requireContext()
		// Opening the URL is handed to FlowAction with the configured web view options, and then
		// the dialog closes.
		FlowAction.openUrl(context, helpCentreIntentCreator, url, helpCentreConfiguration.webViewOptions())
		dismiss()
	}

	override fun onSubmit(url: String, data: Map<String, Any>) {

	}
}
