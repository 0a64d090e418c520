/*
 * Maps every kind of DisplayData in the help flow onto one of three step shapes through
 * FlowContent.of. Input steps become InputContent with their inputs, the regular and meal-deal
 * item selections become CheckboxesContent with their items, and each remaining kind becomes
 * TextContent. Every shape also keeps the original display, its response type and the modals map
 * in the base class. The when is an expression with no else branch, so it must cover every
 * DisplayData subtype, and each new subtype needs a branch here.
 */
package steps

import app.display.DisplayBadItemIssueSelectionData
import app.display.DisplayCompensationMethodSelectionData
import app.display.DisplayCompensationSummarySelectionData
import app.display.DisplayData
import app.display.DisplayInputAndActionsData
import app.display.DisplayItemSelectionData
import app.display.DisplayLateOrderUpdateData
import app.display.DisplayMealDealItemSelectionData
import app.display.DisplayOrderStatusCheckData
import app.display.DisplayRequestCsatData
import app.display.DisplayTextAndActionsData
import app.display.FlowScreen
import app.display.FormInput
import app.display.HelpAction
import app.display.Item
import app.display.StepResponse

/**
 * One step of the consumer-help flow as the flow sheet shows it: its header, title, body lines and
 * actions; [cancelAction] is the step's close button (a step without one can't be cancelled).
 */
sealed class FlowContent(
    val display: DisplayData,
    val responseType: FlowScreen,
    val modals: Map<String, StepResponse>,
) {
    /**
     * These step fields are abstract so that each subclass fills them from its constructor, while
     * display, responseType and modals stay plain base properties. In every branch, of copies
     * header, title and body unchanged from the display.
     */
    abstract val header: String
    abstract val title: String
    /**
     * Passed through as the display's own list, so its order, and an empty list, reach the step
     * unchanged.
     */
    abstract val body: List<String>
    /**
     * Built per branch, usually from display.actions alone. A bad-item issue step puts its issue
     * option actions first, so issue options [A, B] and actions [C] give [A, B, C]. A CSAT request
     * step adds quitFlowAction at the end, and a null one adds nothing because listOfNotNull drops
     * it.
     */
    abstract val actions: List<HelpAction>
    /**
     * Taken from the display's closeButton in every branch, so the display alone decides whether
     * the step can be closed.
     */
    abstract val cancelAction: HelpAction?

    companion object {
        /**
         * The step of [display]: its inputs for an input step, its items for an item selection,
         * else its text and actions.
         */
        fun of(display: DisplayData, responseType: FlowScreen, modals: Map<String, StepResponse>): FlowContent =
            when (display) {
                is DisplayInputAndActionsData -> InputContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton, display.inputs,
                )
                is DisplayItemSelectionData -> CheckboxesContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton, display.items,
                )
                is DisplayMealDealItemSelectionData -> CheckboxesContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton, display.items,
                )
                is DisplayTextAndActionsData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton,
                )
                is DisplayBadItemIssueSelectionData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.issueOptionActions + display.actions, display.closeButton,
                )
                is DisplayCompensationMethodSelectionData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton,
                )
                is DisplayCompensationSummarySelectionData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton,
                )
                is DisplayLateOrderUpdateData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton,
                )
                is DisplayOrderStatusCheckData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions, display.closeButton,
                )
                is DisplayRequestCsatData -> TextContent(
                    display, responseType, modals, display.header, display.title, display.body,
                    display.actions + listOfNotNull(display.quitFlowAction), display.closeButton,
                )
            }
    }
}

/** A step of text and actions. */
class TextContent(
    display: DisplayData,
    responseType: FlowScreen,
    modals: Map<String, StepResponse>,
    override val header: String,
    override val title: String,
    override val body: List<String>,
    override val actions: List<HelpAction>,
    override val cancelAction: HelpAction?,
) : FlowContent(display, responseType, modals)

/** A step whose form [inputs] are sent with its post action. */
class InputContent(
    display: DisplayData,
    responseType: FlowScreen,
    modals: Map<String, StepResponse>,
    override val header: String,
    override val title: String,
    override val body: List<String>,
    override val actions: List<HelpAction>,
    override val cancelAction: HelpAction?,
    val inputs: List<FormInput>,
) : FlowContent(display, responseType, modals)

/** A step whose checked [items] are sent with its post action. */
class CheckboxesContent(
    display: DisplayData,
    responseType: FlowScreen,
    modals: Map<String, StepResponse>,
    override val header: String,
    override val title: String,
    override val body: List<String>,
    override val actions: List<HelpAction>,
    override val cancelAction: HelpAction?,
    val items: List<Item>,
) : FlowContent(display, responseType, modals)
