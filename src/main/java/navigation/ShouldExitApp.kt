package navigation

import androidx.navigation.fragment.NavHostFragment

/**
 * True when the host shows its graph's first screen, so going up leaves the activity instead of
 * going back to an earlier screen of the graph.
 */
fun NavHostFragment.shouldExitApp(): Boolean = navController.previousBackStackEntry == null
