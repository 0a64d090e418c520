package actionviews

import actions.ActionListenerHandler
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.display.HelpAction
import app.display.handleAction
import com.renvalio.helpcentre.databinding.ItemHelpButtonBinding
import help.analytics.HelpCentreAnalytics

/**
 * Adds a button for [action] to [parent], its label cut to [maxLines] lines. A click tracks the
 * action's event, when it has one, and performs the action.
 */
fun addActionView(
    parent: LinearLayout,
    maxLines: Int,
    action: HelpAction,
    helpCentreAnalytics: HelpCentreAnalytics,
    actionListenerHandler: ActionListenerHandler,
) {
    ItemHelpButtonBinding.inflate(LayoutInflater.from(parent.context), parent, true).helpButton.apply {
        text = action.title
        this.maxLines = maxLines
        setOnClickListener {
            action.buttonEvent?.let { helpCentreAnalytics.trackActionClicked(it) }
            action.handleAction(actionListenerHandler)
        }
    }
}
