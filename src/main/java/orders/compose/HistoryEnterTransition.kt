/*
 * Supplies the details route's enter animation. It slides in toward the start edge over 300 ms
 * when arriving from the history route, and otherwise returns null so the NavHost's default enter
 * transition applies.
 */
package orders.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import app.orders.navigation.OrdersNavigator

object HistoryEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        if (transition.initialState.destination.route == OrdersNavigator.OrderRoute.HISTORY.screenRoute) {
            // initialState is the entry being left, so this branch runs only when navigation comes
            // from history. tween(300) sets a 300 ms duration.
            transition.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                tween(300)
            )
        } else { null }
}
