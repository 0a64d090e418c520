package bottomnav

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.navigation.bottom.BottomNavigationOwner
import bottomnav.ui.JetBottomNavigation as BottomNavigationBar

/**
 * The bottom navigation bar of the tab [item], its view model made by the factory [get] returns.
 */
@Composable
fun JetBottomNavigation(get: () -> ViewModelProvider.Factory, item: BottomNavigationOwner) {
    BottomNavigationBar(getViewModelFactory = get, bottomNavigationOwner = item)
}
