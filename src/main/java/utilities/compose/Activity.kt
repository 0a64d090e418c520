package utilities.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ComponentActivity

/** Walks up the context wrappers to the hosting activity, or null if there is none. */
@Composable
fun activity(): ComponentActivity? {
    var context: Context = LocalContext.current
    // The loop stops at the first context that is not a wrapper, for example the base application
    // context.
    while (context is ContextWrapper) {
        if (context is ComponentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
