package actionbuttons

import actions.ActionListenerHandler
import actionviews.addActionView
import android.widget.LinearLayout
import help.analytics.HelpCentreAnalytics
import helpactions.HelpActions

/** Adds one help button per action, as the help centre draws its actions. */
object ActionButtonsBuilder {
    /**
     * Appends a button for each of [actions] to [container], its label cut to [maxLines] lines; a
     * click tracks the action's event and performs it through [actionListenerHandler].
     */
    fun addButtons(
        container: LinearLayout,
        maxLines: Int,
        actions: HelpActions,
        analytics: HelpCentreAnalytics,
        actionListenerHandler: ActionListenerHandler,
    ) {
        actions.actions.forEach { action -> addActionView(container, maxLines, action, analytics, actionListenerHandler) }
    }
}
