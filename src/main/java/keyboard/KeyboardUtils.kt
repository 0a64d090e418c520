package keyboard

import android.view.View

/**
 * Keyboard calls for views, on [KeyboardHider].
 */
object KeyboardUtils {

    fun hideKeyboard(view: View) {
        KeyboardHider(view.context).hide(view)
    }
}

/** Hides the software keyboard shown for this view's window. */
fun View.hideKeyboard() {
    KeyboardHider(context).hide(this)
}
