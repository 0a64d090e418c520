package windowsize

import android.app.Activity
import androidx.compose.runtime.Composable

/**
 * The width class of the window a screen is shown in: Compact for phones in portrait, Medium for
 * large phones in landscape and small tablets, Expanded for tablets.
 */
enum class WindowSizeClass {
    Compact,
    Medium,
    Expanded,
}

/**
 * The [activity]'s current window width class, from the width in dp of its configuration.
 */
@Composable
fun calculateWindowSizeClass(activity: Activity): WindowSizeClass {
    val widthDp = activity.resources.configuration.screenWidthDp
    return when {
        widthDp < 600 -> WindowSizeClass.Compact
        widthDp < 840 -> WindowSizeClass.Medium
        else -> WindowSizeClass.Expanded
    }
}
