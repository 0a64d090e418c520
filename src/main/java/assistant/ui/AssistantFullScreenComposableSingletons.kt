/*
 * Holds composable lambdas as mutable properties of one object, so each lambda is a single shared
 * instance that other code can replace. The sheet lambda builds a full assistant screen from a
 * fixed configuration and a constant initial UI state, and it reads emptyComposable for its
 * content slot each time it runs.
 */
package assistant.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import pj.AssistantFullScreenConfig

/**
 * Holds the composable lambdas used throughout the assistant full screen.
 */
object AssistantFullScreenComposableSingletons {
    /**
     * The image has a null content description, so accessibility services treat it as decorative.
     */
    var imageComposable: @Composable () -> Unit = {
        Image(
            painter = rememberVectorPainter(
                ImageVector.vectorResource(id = app.resources.R.drawable.img_pie_jet_help_2_large)
            ),
            contentDescription = null,
            modifier = Modifier.size(232.dp),
            alignment = Alignment.Center,
        )
    }

    /**
     * Draws nothing. sheetComposable reads this property each time it runs, so reassigning it
     * changes that screen's content.
     */
    var emptyComposable: @Composable () -> Unit = {}

    /**
     * The flow only ever holds AssistantUiState.Initial and onEvent ignores every event, so this
     * screen stays in its initial state.
     */
    var sheetComposable: @Composable () -> Unit = {
        val state = mutableStateOf(0)

        val screenState = AssistantFullScreenConfig(
            state,
            true,
            true,
            true,
            true,
            true,
            false,
            false,
        )

        AssistantFullScreen(
            screenState,
            onEvent = {},
            uiState = MutableStateFlow(AssistantUiState.Initial).collectAsState(),
            content = emptyComposable,
        )
    }

    var footerComposable: @Composable () -> Unit = {
        AssistantFooter()
    }
}
