package bottomsheet

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet shown by [showComposeBottomSheet]: whether its details are open, which its key
 * follows, and [close].
 */
class ComposeBottomSheetState(private val dialog: Dialog) {

    var detailOpen: Boolean by mutableStateOf(false)

    val key: Boolean
        get() = detailOpen

    fun isDetailOpen(): Boolean = detailOpen

    fun close() = dialog.dismiss()
}

/**
 * Shows [content] in a bottom sheet over the fragment's screen. The content gets the sheet's state
 * and the modifier to lay itself out with.
 */
fun Fragment.showComposeBottomSheet(content: @Composable (ComposeBottomSheetState, Modifier) -> Unit) {
    val dialog = BottomSheetDialog(requireContext())
    val state = ComposeBottomSheetState(dialog)
    dialog.setContentView(ComposeView(requireContext()).apply { setContent { content(state, Modifier) } })
    dialog.show()
}
