package stampcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import tracking2.MenuTelleNiaTracker

/**
 * Tracks the stamp card sheet being seen when it shows and dismissed when it goes.
 */
@Composable
fun StampCardWidgetTracking(tracker: MenuTelleNiaTracker) {
    DisposableEffect(Unit) {
        tracker.trackDialogView()
        onDispose { tracker.trackDialogDismiss() }
    }
}
