package widgets

import android.view.View

object ViewUtils {

    /** Takes the focus (and with it the keyboard and drop-down) off [view]. */
    @JvmStatic
    fun clearFocus(view: View?) {
        view?.clearFocus()
    }
}
