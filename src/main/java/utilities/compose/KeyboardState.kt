/*
 * Exposes whether the soft keyboard is showing as Compose state. A global layout listener on the
 * current view updates it, and the listener is removed when the view changes or the composable
 * leaves.
 */
package utilities.compose

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun isSoftKeyboardOpenState(): State<Boolean> {
    // Stays false until the first layout pass runs the listener.
    val isKeyboardOpen = remember { mutableStateOf(false) }
    val view = LocalView.current
    DisposableEffect(view) {
        // Re-evaluates the IME visibility on every layout pass of the view tree.
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            // When root insets are unavailable, such as before the view is attached, the keyboard
            // is reported as open.
            isKeyboardOpen.value =
                ViewCompat.getRootWindowInsets(view)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return isKeyboardOpen
}
