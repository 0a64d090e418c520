/*
 * Hides the software keyboard through the input method service, from a KeyboardHider or the
 * top-level hideKeyboard.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the software keyboard shown for a view's window.
 */
class KeyboardHider(private val context: Context) {

    fun hide(view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide it however it was shown; a detached view has no window token, so nothing is
        // hidden.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun hideKeyboard(view: View) {
    KeyboardHider(view.context).hide(view)
}
