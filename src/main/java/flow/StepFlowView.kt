/*
 * Builds one flow step's views in code. Each show method empties its container before adding
 * children, so showing a new step replaces the old content instead of adding to it. The text
 * fields are kept by input id, and inputValues reads their typed strings back; the check boxes and
 * buttons are kept only as views. Text, input and item views are hidden when they are empty, but
 * the actions container stays visible even with no actions.
 */
package flow

import android.text.Html
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.display.FormInput
import app.display.HelpAction
import app.display.Item
import com.renvalio.helpcentre.R
import help.analytics.HelpCentreAnalytics
import views.hide
import views.show

/**
 * The step template's views: header, title and body text, one text field per form input, one
 * check box per item (in ll_buttons_container, tagged with the item's id) and one button per
 * action. A clicked action is tracked and handed to [actionListenerHandler].
 */
class StepFlowView(
    override val view: View,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val actionListenerHandler: ActionListenerHandler,
) : FlowInputAndActionsView {

    /**
     * Looked up once at construction; if any of the six ids is missing from the layout, assigning
     * the null to its non-null property throws.
     */
    private val headerView: TextView = view.findViewById(R.id.flow_header)
    private val titleView: TextView = view.findViewById(R.id.flow_title)
    private val bodyView: TextView = view.findViewById(R.id.flow_body)
    private val inputsContainer: LinearLayout = view.findViewById(R.id.flow_inputs_container)
    private val itemsContainer: LinearLayout = view.findViewById(R.id.ll_buttons_container)
    private val actionsContainer: LinearLayout = view.findViewById(R.id.flow_actions_container)

    /**
     * Keeps the fields in input order; if an input id repeats, both views are added but the map
     * keeps only the later field.
     */
    private val inputFields = LinkedHashMap<String, EditText>()

    override val inputValues: Map<String, Any>
        get() = inputFields.mapValues { (_, field) -> field.text.toString() }

    override fun showText(header: String, title: String, body: List<String>) {
        headerView.text = header
        // Only an empty header is hidden; the title is always shown, even when it is empty.
        if (header.isEmpty()) headerView.hide() else headerView.show()
        titleView.text = title
        // Body lines may hold simple HTML; each is its own line.
        bodyView.text = Html.fromHtml(body.joinToString("<br>"), Html.FROM_HTML_MODE_LEGACY)
        // For example, body ["a", "<b>b</b>"] becomes "a<br><b>b</b>": two lines, the second in
        // bold.
        if (body.isEmpty()) bodyView.hide() else bodyView.show()
    }

    override fun showInputs(inputs: List<FormInput>, values: Map<String, Any>) {
        inputsContainer.removeAllViews()
        // Cleared together with the views, so inputValues never returns fields from a previous
        // step.
        inputFields.clear()
        inputs.forEach { input ->
            val field = EditText(view.context).apply {
                // An empty placeholder falls back to the label: a placeholder "" with the label
                // "Email" gives the hint "Email".
                hint = input.placeholder.ifEmpty { input.label }
                contentDescription = input.label
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // Refills the field from the last post by input id; an id that is not there leaves
                // the field empty, and other value types show their toString().
                values[input.id]?.let { setText(it.toString()) }
            }
            inputFields[input.id] = field
            inputsContainer.addView(field)
        }
        if (inputs.isEmpty()) inputsContainer.hide() else inputsContainer.show()
    }

    override fun showItems(items: List<Item>, checkedIds: Set<String>) {
        itemsContainer.removeAllViews()
        items.forEach { item ->
            itemsContainer.addView(CheckBox(view.context).apply {
                // The tag holds the item's id and is the only link from a check box back to its
                // item.
                tag = item.id
                // A null name or price is left out: name "Fries" with a null price shows "Fries",
                // and with price 2.50 it shows "Fries  2.50".
                text = listOfNotNull(item.name, item.price).joinToString("  ")
                isChecked = item.id in checkedIds
            })
        }
        if (items.isEmpty()) itemsContainer.hide() else itemsContainer.show()
    }

    override fun showActions(actions: List<HelpAction>) {
        actionsContainer.removeAllViews()
        actions.forEach { action ->
            actionsContainer.addView(Button(view.context).apply {
                text = action.title
                setOnClickListener {
                    // Tracking runs before the action is handled, and only when the action has a
                    // button event.
                    action.buttonEvent?.let(helpCentreAnalytics::trackEventModel)
                    actionListenerHandler.onAction(action)
                }
            })
        }
    }
}
