/*
 * Holds fixed Compose content as vals of one object, so each lambda is built once and then reused.
 * One lambda draws a tinted check icon as AnimatedVisibilityScope content. The other three render
 * a TextFilter with hard-coded Italian arguments that differ only in selection state and count.
 */
package app.ixvarel.refine

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal object TextFilterSingletons{
/**
 * The AnimatedVisibilityScope receiver means this can only be passed as content to
 * AnimatedVisibility. The 8dp start padding keeps the 16dp icon apart from whatever comes before
 * it.
 */
val textFilterLambda1: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp).`size`(size = 16.dp),
                    tint = AppTheme.colors.iconTint)
}


/**
 * These three calls set cuisinesCount to 0, 123 and null in turn, and their click handlers do
 * nothing.
 */
val textFilterLambda2: @Composable () -> Unit = @Composable {
TextFilter(
        id = "italian",
        text = "Italian",
        isSelected = false,
        cuisinesCount = 0,
        onFilterClicked = {  })
}


val textFilterLambda3: @Composable () -> Unit = @Composable {
TextFilter(
        id = "italian",
        text = "Italian",
        isSelected = false,
        cuisinesCount = 123,
        onFilterClicked = {  })
}


val textFilterLambda4: @Composable () -> Unit = @Composable {
TextFilter(
        id = "italian",
        text = "Italian",
        isSelected = true,
        cuisinesCount = null,
        onFilterClicked = {  })
}


}
