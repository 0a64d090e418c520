package valvivan

import androidx.compose.runtime.Composable
import m1.u2_2
import m1.v2_2

class TopBarContent(
    private val hostState: v2_2,
) {

    /**
     * Renders the [TopBarContent] content with the captured host state; the passed one is not used.
     */
    @Composable
    fun renderContent(
        scaffoldHostState: v2_2,
    ) {
        val topBarContentHostState = hostState

        // This uses the host state captured at construction, so snackbars come from that host.
        u2_2.b(
            topBarContentHostState,
            snackbar = { snackbarData -> BasketSnackbar(snackbarData) },
        )
    }
}
