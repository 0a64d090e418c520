package screenstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import auth.AuthStateProvider

/**
 * What the search results screen knows about the user when it is composed.
 */
class ScreenState(
    val isLoggedIn: Boolean,
)

@Composable
fun rememberScreenState(authStateProvider: AuthStateProvider): ScreenState =
    remember(authStateProvider) { ScreenState(isLoggedIn = authStateProvider.isLoggedIn()) }
