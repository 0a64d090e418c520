/*
 * Wraps the resolved bottom sheet id and the caller's callback as a no-argument action that does
 * nothing when no id was resolved.
 */
package app.order.notification

import app.bottomsheet.InformativeBottomSheetUiModel.InformativeBottomSheetId

internal class SubStatusAction(
    private val subStatus: InformativeBottomSheetId?,
    private val subStatusAction: (subStatusId: InformativeBottomSheetId) -> Unit,
) : () -> Unit {

    override fun invoke() {
        subStatus?.let {
            subStatusAction(it)
        }
    }
}
