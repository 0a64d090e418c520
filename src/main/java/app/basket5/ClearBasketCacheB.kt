/*
 * Zero-argument function object that empties the repository's basket cache each time it is
 * invoked.
 */
package app.basket5

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ClearBasketCacheB(
    private val basketRepository: BasketRepository
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        basketRepository.getBasketCache().clear()
    }
}
