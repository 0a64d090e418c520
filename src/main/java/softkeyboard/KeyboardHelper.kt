package softkeyboard

import android.view.View
import keyboard.KeyboardHider

/** Hides the software keyboard for the account screens; a screen without a view has none to hide. */
class KeyboardHelper(private val keyboardHider: KeyboardHider) {

    fun hide(view: View?) {
        view?.let { keyboardHider.hide(it) }
    }
}
