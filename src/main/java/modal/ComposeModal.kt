package modal

import android.app.Activity
import androidx.activity.ComponentDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

/**
 * Shows [content] in a dialog over [activity]; content gets the dialog's dismiss and its modifier.
 */
fun showComposeModal(activity: Activity, content: @Composable (dismiss: () -> Unit, modifier: Modifier) -> Unit) {
    val dialog = ComponentDialog(activity)
    dialog.setContentView(ComposeView(activity).apply {
        setContent { content({ dialog.dismiss() }, Modifier) }
    })
    dialog.show()
}
