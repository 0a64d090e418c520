/*
 * Suspending block that calls action each time it runs, without suspending or using the scope.
 */
package orderdetails.composable

import kotlinx.coroutines.CoroutineScope

class OrderHeaderActionCoroutineB(
    private val action: () -> Unit
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}
