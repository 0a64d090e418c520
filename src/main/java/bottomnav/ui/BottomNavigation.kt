package bottomnav.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import app.navigation.bottom.BottomNavigationOwner

/**
 * The bottom navigation bar of a screen whose view models all come from one factory: the bar's
 * view model is taken from [getViewModelFactory], and [selectedItem] is the tab shown as current.
 * A disabled bar is hidden.
 */
@Composable
fun BottomNavigation(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    selectedItem: BottomNavigationOwner,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    JetBottomNavigation(
        getViewModelFactory = getViewModelFactory,
        bottomNavigationOwner = selectedItem,
        modifier = modifier,
        visible = enabled,
    )
}
