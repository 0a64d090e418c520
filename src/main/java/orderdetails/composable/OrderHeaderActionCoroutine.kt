/*
 * Suspending block that ignores its coroutine scope and calls onClickAction once each time it
 * runs.
 */
package orderdetails.composable

import kotlinx.coroutines.CoroutineScope

class OrderHeaderActionCoroutine(
    private val onClickAction: () -> Unit
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onClickAction()
    }
}
