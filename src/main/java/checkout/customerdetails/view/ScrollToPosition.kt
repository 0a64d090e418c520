/*
 * Suspending helper that maps a scroll event's position through dt0.a_2.d and passes the result to
 * listState.l; it must run inside a coroutine.
 */
package checkout.customerdetails.view

import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent
import x0.r0_2

internal suspend fun scrollToPosition(
    listState: r0_2,
    scrollState: CustomerDetailsEvent.ScrollEventState
) {
    val position = dt0.a_2.d(scrollState.position())
    listState.l(position)
}
