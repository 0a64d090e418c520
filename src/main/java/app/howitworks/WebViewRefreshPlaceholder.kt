package app.howitworks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

/**
 * The empty page that stands in for the how-it-works web view while it is rebuilt; onShown runs once
 * when it appears.
 */
@Composable
internal fun WebViewRefreshPlaceholder(onShown: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize())
    LaunchedEffect(Unit) { onShown() }
}
