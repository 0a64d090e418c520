package flow

import android.view.View
import help.analytics.HelpCentreAnalytics

/** Creates the flow view of a step template over the template's inflated views. */
class TemplateViewFactory(
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val actionListenerHandler: ActionListenerHandler,
) {
    fun createFlowView(view: View, templateConfig: TemplateConfig): FlowView =
        StepFlowView(view, helpCentreAnalytics, actionListenerHandler)
}
