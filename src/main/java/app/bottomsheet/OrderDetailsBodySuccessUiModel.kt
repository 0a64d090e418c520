/*
 * Groups the order-details body sections; with no arguments, the review, actions and help sections
 * are null, the address is EmptyCollectionUiModel and both receipts start as ReceiptLoading.
 */
package app.bottomsheet

import androidx.compose.runtime.Immutable

@Immutable
data class OrderDetailsBodySuccessUiModel(
    val orderReviewUiModel: OrderReviewUiModel? = null,
    val orderAddressUiModel: CollectionUiModel = CollectionUiModel.EmptyCollectionUiModel,
    val postOrderActionsUiModel: PostOrderActionsUiModel? = null,
    val receiptOverviewUiModel: ReceiptUiModel = ReceiptUiModel.ReceiptLoading,
    val receiptDetailedUiModel: ReceiptUiModel = ReceiptUiModel.ReceiptLoading,
    val helpCenterUiModel: HelpCenterUiModel? = null,
)
