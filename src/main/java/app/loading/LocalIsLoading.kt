package app.loading

import androidx.compose.runtime.compositionLocalOf

/**
 * True while the content below shows placeholder data, so each part draws its shimmer instead.
 */
val LocalIsLoading = compositionLocalOf { false }
