/*
 * Converts a StepResponse into the DisplayData subtype for its screen type, chosen by a when over
 * step.type. Each branch copies the fields its screen needs from the shared step.data. A null body
 * becomes an empty list, and lists and maps are turned into immutable collections. Only the
 * bad-item issue branch reshapes data: it sorts the categories with the nested comparator and
 * wraps each one as an ItemOption. The object holds no state, so calls to create do not depend on
 * each other or on their order.
 */
package app.display

import app.display.items.ItemOption
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

internal object DisplayDataFactory {
    /**
     * The when is used as an expression and has no else branch, so it must cover every FlowScreen
     * value, and a new screen type will not compile until it gets a branch here. Every branch sets
     * headerIcon to null, so no display data built here carries a header icon.
     */
    fun create(step: StepResponse): DisplayData = when (step.type) {
        FlowScreen.TEXT_AND_ACTIONS -> {
            // step.data is read without a cast, so its type declares the fields of every screen,
            // and each branch reads only the ones its screen shows.
            val data = step.data
            // body may be absent, and orEmpty turns it into an empty list, but actions and
            // experimentEvents go to toImmutableList with no empty fallback. footerBanner is
            // converted with toBanner before it is stored.
            DisplayTextAndActionsData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                actions = data.actions.toImmutableList(),
                footerBanner = data.footerBanner.toBanner(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
            )
        }
        // Has the same fields as the text screen except the footer banner, and adds form inputs,
        // which like body default to an empty list when absent.
        FlowScreen.INPUT_AND_ACTIONS -> {
            val data = step.data
            DisplayInputAndActionsData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                actions = data.actions.toImmutableList(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
                inputs = data.inputs.orEmpty().toImmutableList(),
            )
        }
        // additionalContextControl becomes placeholderTextReplacement, a string-to-string map
        // stored as an ImmutableMap.
        FlowScreen.ITEM_SELECTION -> {
            val data = step.data
            DisplayItemSelectionData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                items = data.items.toImmutableList(),
                actions = data.actions.toImmutableList(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
                placeholderTextReplacement = data.additionalContextControl.toImmutableMap(),
            )
        }
        // Builds issueOptionCategory from categorisedHelpActions: the categories are sorted by
        // categoryId, then each becomes an ItemOption whose id, title and actions come from that
        // category. A null categoryIcon becomes an empty string, which pieIconResource maps to -1.
        // For example, categories that arrive as [B, A], where A's id sorts before B's, come out
        // as [A, B]. sortedWith is stable, so categories with equal ids keep their response order.
        FlowScreen.BAD_ITEM_ISSUE_SELECTION -> {
            val data = step.data
            DisplayBadItemIssueSelectionData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                issueOptionActions = data.issueOptionActions.toImmutableList(),
                issueOptionCategory = data.categorisedHelpActions
                    .sortedWith(ItemTitleComparator())
                    .map { it: IssueOptionCategory ->
                        ItemOption(
                            id = it.categoryId,
                            title = it.categoryName,
                            icon = it.categoryIcon ?: "",
                            actions = it.helpActions.toImmutableList()
                        )
                    }
                    .toImmutableList(),
                leaveReviewAction = data.leaveReviewAction,
                callRestaurantAction = data.callRestaurantAction,
                foodSafetyAction = data.foodSafetyAction,
                actions = data.actions.toImmutableList(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
            )
        }
        // dueDateHeader is a list, converted like body but with no empty fallback. dueDate and
        // dueDateRange pass through unchanged.
        FlowScreen.ORDER_STATUS_CHECK -> {
            val data = step.data
            DisplayOrderStatusCheckData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                dueDateHeader = data.dueDateHeader.toImmutableList(),
                dueDate = data.dueDate,
                dueDateRange = data.dueDateRange,
                actions = data.actions.toImmutableList(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
            )
        }
        // Carries both the current dueDate and the new due date and range, plus a message and its
        // header. footerBanner is converted with toBanner, as in the text screen.
        FlowScreen.LATE_ORDER_UPDATE_RECEIVED -> {
            val data = step.data
            DisplayLateOrderUpdateData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                dueDate = data.dueDate,
                newDueDate = data.newDueDate,
                newDueDateRange = data.newDueDateRange,
                message = data.message,
                messageHeader = data.messageHeader,
                body = data.body.orEmpty().toImmutableList(),
                actions = data.actions.toImmutableList(),
                footerBanner = data.footerBanner.toBanner(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
            )
        }
        // The fields map exactly as in ITEM_SELECTION, but the result is
        // DisplayMealDealItemSelectionData, so the two screens stay separate types.
        FlowScreen.MEAL_DEAL_ITEM_SELECTION -> {
            val data = step.data
            DisplayMealDealItemSelectionData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                items = data.items.toImmutableList(),
                actions = data.actions.toImmutableList(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
                placeholderTextReplacement = data.additionalContextControl.toImmutableMap(),
            )
        }
        // refundAmountHeader and refundAmount pass through as received, and no items are read for
        // this screen.
        FlowScreen.COMPENSATION_METHOD_SELECTION -> {
            val data = step.data
            DisplayCompensationMethodSelectionData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                actions = data.actions.toImmutableList(),
                refundAmountHeader = data.refundAmountHeader,
                refundAmount = data.refundAmount,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
            )
        }
        // Unlike the method selection screen, this one reads items and stores its refund label as
        // refundAmountTitle.
        FlowScreen.COMPENSATION_SUMMARY_SELECTION -> {
            val data = step.data
            DisplayCompensationSummarySelectionData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                items = data.items.toImmutableList(),
                actions = data.actions.toImmutableList(),
                refundAmountTitle = data.refundAmountTitle,
                refundAmount = data.refundAmount,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
            )
        }
        // footerBanner is stored as received without toBanner, and quitFlowAction is added to the
        // usual fields.
        FlowScreen.REQUEST_CSAT -> {
            val data = step.data
            DisplayRequestCsatData(
                headerIcon = null,
                header = data.header,
                title = data.title,
                body = data.body.orEmpty().toImmutableList(),
                actions = data.actions.toImmutableList(),
                footerBanner = data.footerBanner,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents.toImmutableList(),
                quitFlowAction = data.quitFlowAction,
            )
        }
    }

    /**
     * This comparator orders categories by categoryId, not by categoryName. compareValues uses
     * natural ordering and ranks null before any non-null value.
     */
    private class ItemTitleComparator : Comparator<IssueOptionCategory> {
        override fun compare(o1: IssueOptionCategory, o2: IssueOptionCategory): Int =
            compareValues(o1.categoryId, o2.categoryId)
    }
}
