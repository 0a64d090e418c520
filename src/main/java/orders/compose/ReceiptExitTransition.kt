/*
 * Supplies the receipt route's exit animation. It slides out toward the end edge over 300 ms when
 * returning to the details route, and otherwise returns null so the NavHost's default exit
 * transition applies.
 */
package orders.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import app.orders.navigation.OrdersNavigator

object ReceiptExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? =
        if (transition.targetState.destination.route == OrdersNavigator.OrderRoute.DETAILS.screenRoute) {
            // targetState is the entry about to be shown, so this branch runs when going back to
            // details. The End direction reverses the Start slide used on entry.
            transition.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                tween(300)
            )
        } else { null }
}
