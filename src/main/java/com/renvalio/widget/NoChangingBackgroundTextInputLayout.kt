/*
 * Keeps this layout's background and its edit text's background free of color filters, clearing
 * them after each drawable state change and each setError call. Before the first layout, or while
 * one is pending, the clear after setError waits for the next layout change; otherwise it runs at
 * once.
 */
package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class NoChangingBackgroundTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextInputLayout(
    context,
    attrs,
    defStyleAttr
) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Cleared after super so a filter set during the state change does not remain.
        background?.clearColorFilter()
        editText?.background?.clearColorFilter()
    }

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)

        fun clearBackgroundTint() {
            background?.clearColorFilter()
            editText?.background?.clearColorFilter()
        }
        if (!isLaidOut || isLayoutRequested) {
            val onLayoutChangeListener = object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the listener fire only once, so later layouts
                    // leave the backgrounds alone.
                    view.removeOnLayoutChangeListener(this)
                    clearBackgroundTint()
                }
            }
            addOnLayoutChangeListener(onLayoutChangeListener)
        } else {
            clearBackgroundTint()
        }
    }
}
