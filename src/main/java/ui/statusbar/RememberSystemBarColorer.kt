package ui.statusbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import utilities.compose.findActivity

/**
 * The system bar colours of the activity that hosts this composition.
 */
@Composable
fun rememberSystemBarColorer(): SystemBarColorer {
    val view = LocalView.current
    val window = findActivity().window
    return remember(view, window) { StatusBarColorController(view, window) }
}
