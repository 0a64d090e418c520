/*
 * Supplies the receipt route's enter animation. It slides in toward the start edge over 300 ms
 * when arriving from the details route, and otherwise returns null so the NavHost's default enter
 * transition applies.
 */
package orders.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import app.orders.navigation.OrdersNavigator

object ReceiptEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        if (transition.initialState.destination.route == OrdersNavigator.OrderRoute.DETAILS.screenRoute) {
            // initialState is the entry being left, so this branch runs only when details opens
            // the receipt. Any other origin gets the default animation.
            transition.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                tween(300)
            )
        } else { null }
}
