package app.bottomsheet

/**
 * Arguments are positional, so their order must match CompleteNotificationUiModel's constructor.
 */
fun ShortNotificationUiModel.toCompleteUiModel(
    backgroundColor: Long,
    iconTint: Long,
    contentColor: Long
): CompleteNotificationUiModel = CompleteNotificationUiModel(
    type,
    visible,
    dismiss,
    iconRes,
    textRes,
    backgroundColor,
    iconTint,
    contentColor,
)
