/*
 * Completes a review form model by enabling selector tags that depend on the order's delivery mode
 * and review type, and by attaching the current callbacks. The in-progress flag is taken from the
 * caller only for the IN_PROGRESS_STATE source.
 */
package app.order.notification

import app.bottomsheet.ReviewFormSource
import app.bottomsheet.ReviewFormUiModel
import app.order2.Order
import app.order2.ReviewInfo

class OrderFormUiModelMapper {
    private fun buildSelectorTags(
        order: Order,
    ): Map<String, Boolean> =
        when {
            // Orders that are not for delivery get no tags; review types other than the two listed
            // also yield an empty map.
            !order.information.isForDelivery -> emptyMap()
            else ->
                buildMap {
                    when (order.reviewInfo.type) {
                        ReviewInfo.ReviewType.MARKETPLACE_WITH_ETA -> {
                            put("marketplace_time_range_selector_tag", true)
                        }
                        ReviewInfo.ReviewType.DEFAULT -> {
                            put("delivery_timing_selector_tag", true)
                            put("default_time_range_selector_tag", true)
                        }
                        else -> {}
                    }
                }
        }

    /**
     * Both callbacks are replaced on every call, while isInProgress keeps the incoming model's
     * value unless the source is IN_PROGRESS_STATE.
     */
    fun updateForm(
        updateType: ReviewFormSource,
        order: Order,
        updatedUiModel: ReviewFormUiModel,
        inProgress: Boolean,
        onFormValueChanged: (ReviewFormUiModel) -> Unit,
        onSubmitAction: () -> Unit
    ): ReviewFormUiModel =
        updatedUiModel.copy(
            enabledFields = buildSelectorTags(order),
            isInProgress = when (updateType) {
                ReviewFormSource.IN_PROGRESS_STATE -> inProgress
                else -> updatedUiModel.isInProgress
            },
            onFormValueChanged = onFormValueChanged,
            onSubmitAction = onSubmitAction,
        )
}
