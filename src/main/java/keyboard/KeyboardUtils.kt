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
