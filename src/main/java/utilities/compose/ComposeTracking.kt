package utilities.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * Calls [onFirst] once (the flag survives saved state) and [onSecond] when the effect
 * is disposed, unless the activity is only being recreated for a configuration change.
 */
@Composable
fun ComposableTracking(
    key: Any? = Unit,
    onFirst: (() -> Unit)? = null,
    onSecond: (() -> Unit)? = null,
) {
    // The latest lambdas are called without restarting the effect when callers pass new instances.
    val onFirstCurrent by rememberUpdatedState(newValue = onFirst)
    val onSecondCurrent by rememberUpdatedState(newValue = onSecond)
    val currentActivity = activity()

    // Saveable, so onFirst is not called again after recreation or a key change.
    var isInitialized by rememberSaveable { mutableStateOf(false) }

    DisposableEffect(key1 = key) {
        if (!isInitialized) {
            onFirstCurrent?.invoke()
            // Only runs while false, so this always sets the flag to true.
            isInitialized = !isInitialized
        }
        onDispose {
            // If no activity is found, this comparison is false and onSecond is never called.
            if (currentActivity?.isChangingConfigurations == false) {
                onSecondCurrent?.invoke()
            }
        }
    }
}
