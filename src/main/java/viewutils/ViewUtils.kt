package viewutils

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.app.Activity
import keyboard.KeyboardHider

/** Converts dp to pixels for the given resources' density. */
class DimensionConverter {
    fun toPx(dp: Float, resources: Resources): Float = dp * resources.displayMetrics.density
}

fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setHidden(view: View, hidden: Boolean) = setVisible(view, !hidden)

/** Hides the keyboard of the context's activity window. */
fun hideKeyboard(context: Context) {
    val focused = (context as? Activity)?.currentFocus ?: return
    KeyboardHider(context).hide(focused)
}

/** A short sideways shake. */
fun shake(view: View) {
    ObjectAnimator.ofFloat(view, "translationX", 0f, 12f, -12f, 6f, -6f, 0f)
        .setDuration(300)
        .start()
}
