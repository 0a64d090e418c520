/*
 * A Material text view that consumes every touch event, so touches never reach its default touch
 * handling.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textview.MaterialTextView

internal class FutureTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    // Consumes every touch so the title cannot be interacted with
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
