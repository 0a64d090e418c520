/*
 * Suspending block that passes null to setNumberState on the shared Int state each time it runs.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ResetStateCoroutine(
    private val mutableState: MutableState<Int?>
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mutableState.setNumberState(null)
    }
}
