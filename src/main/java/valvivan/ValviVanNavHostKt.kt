/*
 * Builds the group-order navigation graph with four routes: create group, join group, group basket
 * and order completed. The caller picks the start route and passes one params value, which the
 * create and join routes cast to their own type, so the start route and the params type must
 * match. View models are reached through lambdas that run when a destination composes. Finishing
 * the basket replaces it on the back stack with the completed screen. The basket and completed
 * routes slide in horizontally.
 */
package valvivan

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.menu.viewmodel.MenuViewModel
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel
import com.renvalio.menu.valvivan.JoinGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel
import com.renvalio.menu.model.DisplayDeliveryFees
import app.valvivan.welcoming.ValviVanCreateGroupScreen
import app.valvivan.welcoming.ValviVanJoinGroupScreen
import app.imagedata.ImageDataSource
import menu.display.ChargeType
import menu.valvivan.ValviVanMarker
import viewmodel.ViewModelFactory

@Composable
public fun ValviVanNavHost(
    params: ValviVanMarker?,
    navController: NavHostController,
    imageProvider: ImageDataSource,
    startDestination: String,
    getMenuViewModel: () -> MenuViewModel,
    creteGroupOrderViewModelFactory: () -> ValviVanCreateGroupViewModel.AssistedFactory,
    joinGroupOrderViewModelFactory: () -> ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelAssistedFactory,
    getViewModelFactory: () -> ViewModelFactory,
    onBackPressed: () -> Unit,
    onAdjustmentInfoIconClicked: (String, ChargeType) -> Unit,
    onDeliveryFeeInfoIconClicked: (DisplayDeliveryFees) -> Unit,
) {
    // startDestination must equal one of the GroupRoute screenRoute strings registered below, or
    // the graph has no matching start.
    NavHost(navController = navController, startDestination = startDestination) {
        composable(GroupRoute.CREATE_GROUP.screenRoute) {
            // The unchecked cast throws if params is null or not a CreateGroupOrderParams, so this
            // route must only be reached with create-group params.
            ValviVanCreateGroupScreen(
                createGroupOrderParams = params as CreateGroupOrderParams,
                getViewModelFactory = creteGroupOrderViewModelFactory,
                onBackButtonClicked = onBackPressed,
                menuViewModel = getMenuViewModel()
            )
        }
        composable(GroupRoute.JOIN_GROUP.screenRoute) {
            // Same rule as the create route: params must be a JoinGroupOrderParams here, or the
            // cast throws.
            ValviVanJoinGroupScreen(
                params as JoinGroupOrderParams,
                joinGroupOrderViewModelFactory,
                onBackPressed,
                getMenuViewModel()
            )
        }
        // SlideDirection.Left moves the entering screen leftward from the right edge over 300ms.
        // The exit slides it away to the right.
        composable(
            route = GroupRoute.GROUP_BASKET.screenRoute,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300)
                )
            }
        ) {
            // getMenuViewModel is invoked on each composition of this destination, so whether the
            // screens share one instance depends entirely on that lambda.
            ValviVanBasketScreen(
                menuViewModel = getMenuViewModel(),
                imageProvider = imageProvider,
                onBackButtonPressed = onBackPressed,
                getViewModelFactory = getViewModelFactory,
                onAdjustmentInfoIconClicked = onAdjustmentInfoIconClicked,
                onDeliveryFeeInfoIconClicked = onDeliveryFeeInfoIconClicked,
                onParticipantBasketCompleted = {
                    navController.navigate(GroupRoute.ORDER_COMPLETED.screenRoute) {
                        // Popping up to the basket removes it from the back stack. Pressing back
                        // on the completed screen then returns to whatever was beneath the basket,
                        // not to the basket.
                        popUpTo(GroupRoute.GROUP_BASKET.screenRoute) {
                            // inclusive = true pops the basket entry itself, not just the entries
                            // above it.
                            inclusive = true
                        }
                    }
                }
            )
        }

        // This route uses the same 300ms horizontal slide as the basket, so moving from one to the
        // other looks continuous.
        composable(
            route = GroupRoute.ORDER_COMPLETED.screenRoute,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300)
                )
            }
        ) {
            // This screen receives only the menu view model and factory. It has no back callback,
            // so leaving it is left to the nav controller.
            ValviVanOrderCompletedScreen(
                menuViewModel = getMenuViewModel(),
                getViewModelFactory = getViewModelFactory
            )
        }
    }
}
