package keyboard

import android.content.Context
import android.view.View

/**
 * Keyboard calls for views, on [KeyboardHider].
 */
object KeyboardUtils {

    fun hideKeyboard(view: View) {
        KeyboardHider(view.context).hide(view)
    }

    @JvmStatic
    fun showKeyboard(context: Context) {
        context.showKeyboard()
    }
}

/** Hides the software keyboard shown for this view's window. */
fun View.hideKeyboard() {
    KeyboardHider(context).hide(this)
}
