package app.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Shows [content], or [loadingContent] while [isLoading] returns true. The content stays laid out
 * (invisible) under the loading content, so the container keeps its size when loading toggles.
 */
@Composable
internal fun LoadingContainer(
    content: @Composable () -> Unit,
    loadingContent: @Composable () -> Unit,
    isLoading: () -> Boolean,
) {
    val loading = isLoading()
    Box(contentAlignment = Alignment.Center) {
        Box(Modifier.alpha(if (loading) 0f else 1f)) {
            content()
        }
        if (loading) {
            loadingContent()
        }
    }
}
