package valvivan

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.theme.JetTheme

/**
 * Shows [content] in a modal bottom sheet over the activity's own content, whatever that content
 * is (views or Compose). The content gets the sheet's handle, to hide the sheet itself, and the
 * modifier for its root. Once the sheet is hidden, by the content, a swipe or a tap outside, its
 * view is removed from the activity again.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun showBottomSheet(
    activity: ComponentActivity,
    content: @Composable (SheetHandle, Modifier) -> Unit,
) {
    val root = activity.findViewById<ViewGroup>(android.R.id.content)
    val sheetView = ComposeView(activity)
    sheetView.setContent {
        JetTheme {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            var isShown by remember { mutableStateOf(true) }
            if (isShown) {
                ModalBottomSheet(
                    onDismissRequest = { isShown = false },
                    sheetState = sheetState,
                ) {
                    content(remember(sheetState) { SheetHandle(sheetState) { isShown = false } }, Modifier)
                }
            } else {
                LaunchedEffect(Unit) { root.post { root.removeView(sheetView) } }
            }
        }
    }
    root.addView(
        sheetView,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
    )
}

/** The open sheet as its content sees it: the content can only hide it. */
@OptIn(ExperimentalMaterial3Api::class)
class SheetHandle internal constructor(
    private val state: SheetState,
    private val onHidden: () -> Unit,
) {

    /** Slides the sheet away and closes it; returns once it is hidden. */
    suspend fun hide() {
        state.hide()
        onHidden()
    }
}
