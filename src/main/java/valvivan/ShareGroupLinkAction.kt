package valvivan

import android.content.Context
import androidx.compose.runtime.State
import app.cyneza.ValviVanBasketUiModel
import menu.valvivan.ValviVanBasketViewModel

class ShareGroupLinkAction(
    private val viewModel: ValviVanBasketViewModel,
    private val basketState: State<ValviVanBasketUiModel?>,
    private val context: Context,
) : () -> Unit {

    /**
     * Dismisses the bottom sheet, then passes the basket's group URL, if any, to [shareGroupLink].
     */
    override fun invoke() {
        // Dismissal happens even when there is no group URL, so the sheet closes regardless.
        viewModel.dismissBottomSheet()
        val groupUrl = basketState.value?.groupURL
        // A null basket or a null groupUrl skips sharing silently and reports nothing.
        if (groupUrl != null) {
            shareGroupLink(context, groupUrl)
        }
    }
}
