package flow

import com.renvalio.helpcentre.model.consumerhelp.CheckedItem
import steps.CheckboxesContent
import steps.FlowContent
import steps.InputContent

/**
 * Shows a flow step in its view: the text and actions of every step, the form inputs of an input
 * step and the items of an item selection. [postData] is the form last posted from this sheet: its
 * values refill the inputs and its "items" are checked again.
 */
class FlowTypeBinder {
    fun bind(flowView: FlowView, flow: FlowContent, postData: Map<String, Any>) {
        flowView.showText(flow.header, flow.title, flow.body)
        flowView.showInputs((flow as? InputContent)?.inputs.orEmpty(), postData)
        flowView.showItems((flow as? CheckboxesContent)?.items.orEmpty(), checkedIds(postData["items"]))
        flowView.showActions(flow.actions)
    }

    private fun checkedIds(items: Any?): Set<String> =
        (items as? List<*>).orEmpty().mapNotNull { item ->
            when (item) {
                is CheckedItem -> item.id
                is Map<*, *> -> item["id"]?.toString()
                else -> null
            }
        }.toSet()
}
