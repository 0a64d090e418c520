package keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Shows the software keyboard for the view that has the input focus. */
fun Context.showKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}
