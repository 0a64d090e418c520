package com.renvalio.activebasketfinder.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import android.view.animation.OvershootInterpolator

/**
 * The active basket finder's indicator: a basket button showing how many items the open basket
 * holds, which pops in when it is shown.
 */
class ZalleFenFinderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setCount(count: Int) {
        text = count.toString()
    }

    fun animateIn() {
        scaleX = 0f
        scaleY = 0f
        animate()
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .start()
    }
}
