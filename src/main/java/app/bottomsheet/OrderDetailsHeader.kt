package app.bottomsheet

internal val OrderDetailsHeaderSuccessUiModel?.isEmptyState: Boolean
    get() = when {
        this == null -> true
        // In the case that even one of these items is empty its best to hide the header
        orderStatusUiModel is OrderStatusUiModel.OrderStatusEmptyUiModel -> true
        // A null tracking model falls through to false. Only OrderTrackingEmptyUiModel hides the
        // header.
        orderStatusIllustrationMapUiModel is OrderTrackingUiModel.OrderTrackingEmptyUiModel -> true
        else -> false
    }
