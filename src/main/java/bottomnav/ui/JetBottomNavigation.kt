/*
 * Draws a bottom navigation bar from a view model's state, and routes taps and the navigation
 * commands that result from them. JetBottomNavigation gets the view model, collects its state for
 * rendering, and in a launched effect collects its event flow against the current lifecycle owner.
 * Navigate commands go back into the view model together with the context and the owner.
 * NavigateBack goes to the caller's callback. NavigationContent only renders: it marks items whose
 * owner matches the given owner as selected, and it reports each click with that flag.
 */
package bottomnav.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState as collectAsComposeState
import app.flow.collectWithLifecycle
import app.navigation.bottom.BottomNavigationOwner
import app.navigation.bottom.BottomNavigationState
import app.navigation.bottom.BottomNavigationViewModel
import app.navigation.bottom.BottomNavigationItem as DisplayNavigationItem
import app.navigation.bottom.NavigationCommand
import app.theme.JetTheme
import androidx.lifecycle.ViewModelProvider

/**
 * The factory lambda runs only when no viewModel argument is passed, because Kotlin evaluates a
 * default parameter expression only when the argument is omitted.
 */
@Suppress("ComposeModifierComposed")
@Composable
fun JetBottomNavigation(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    bottomNavigationOwner: BottomNavigationOwner,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    animated: Boolean = false,
    onNavigateBack: () -> Unit = {},
    viewModel: BottomNavigationViewModel = viewModel(factory = getViewModelFactory()),
) {
    // Each new state value read through this delegate recomposes the function and passes the new
    // state down to NavigationContent.
    val state by viewModel.observeState().collectAsComposeState()

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect is keyed on viewModel and lifecycleOwner, so changing either cancels the running
    // collection and starts a new one. The context is not a key, so the lambda keeps the context
    // captured when the effect started.
    LaunchedEffect(viewModel, lifecycleOwner) {
        viewModel.eventFlow
            .collectWithLifecycle(lifecycleOwner) { event ->
                when {
                    // Navigate carries data, so it is matched by type; NavigateBack is matched by
                    // equality. Any other event falls through both branches and is ignored.
                    event is NavigationCommand.Navigate -> viewModel.onBottomNavigationEvent(context, bottomNavigationOwner, event)
                    event == NavigationCommand.NavigateBack -> onNavigateBack()
                }
            }
    }

    NavigationContent(
        state = state,
        bottomNavigationOwner = bottomNavigationOwner,
        onItemClicked = viewModel::onItemClicked,
        visible = visible,
        modifier = modifier,
        animated = animated,
    )
}

@Composable
private fun NavigationContent(
    state: BottomNavigationState,
    bottomNavigationOwner: BottomNavigationOwner,
    onItemClicked: (DisplayNavigationItem, Boolean) -> Unit,
    visible: Boolean,
    modifier: Modifier = Modifier,
    animated: Boolean = false,
) {
    // An offset of it (the full height) starts the bar one height below its resting place. For
    // example, a 56px bar begins 56px lower and slides up.
    val enterTransition = if (animated) {
        slideInVertically(initialOffsetY = { it })
    } else {
        // Without animation, setting visible shows or hides the bar at once.
        EnterTransition.None
    }
    val exitTransition = if (animated) {
        slideOutVertically(targetOffsetY = { it })
    } else {
        ExitTransition.None
    }

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        BottomNavigation(
            backgroundColor = JetTheme.colors.background,
        ) {
            // In any state other than Content, the bar is drawn with its background but no items.
            if (state is BottomNavigationState.Content) {
                // Selection compares each item's owner with the given owner, so every item sharing
                // that owner is marked selected.
                state.items.forEach { item ->
                    val isSelected = item.owner == bottomNavigationOwner

                    // The click passes isSelected, so the handler can tell a tap on the current
                    // item apart from a switch to another one.
                    BottomNavigationItem(
                        selected = isSelected,
                        onClick = {
                            onItemClicked(item, isSelected)
                        },
                        icon = {
                            Icon(
                                painter = painterResource(item.iconRes),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = if (isSelected) {
                                    // The selected icon uses the brand tint; unselected icons fall
                                    // to the secondary text colour below.
                                    JetTheme.colors.brandPrimary
                                } else {
                                    JetTheme.colors.textSecondary
                                },
                            )
                        },
                        modifier = Modifier.testTag(item.testTag),
                        label = {
                            Text(
                                text = stringResource(item.titleRes),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = JetTheme.typography.caption,
                            )
                        },
                        selectedContentColor = JetTheme.colors.selectedContent,
                        unselectedContentColor = JetTheme.colors.textSecondary,
                    )
                }
            }
        }
    }
}
