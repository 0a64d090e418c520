package flow

import android.view.View
import app.display.FormInput
import app.display.HelpAction
import app.display.Item

/** The views of one flow step template. */
interface FlowView {
    val view: View

    fun showText(header: String, title: String, body: List<String>)

    fun showInputs(inputs: List<FormInput>, values: Map<String, Any>)

    fun showItems(items: List<Item>, checkedIds: Set<String>)

    fun showActions(actions: List<HelpAction>)
}

/** A flow step template with form inputs: the values typed, by input id. */
interface FlowInputAndActionsView : FlowView {
    val inputValues: Map<String, Any>
}
