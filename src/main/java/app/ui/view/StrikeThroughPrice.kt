package app.ui.view

import android.graphics.Paint
import android.widget.TextView

/**
 * Shows price struck through, as a price before discount; returns the view so the caller can show
 * it in the same line.
 */
fun TextView.strikeThroughPrice(price: String): TextView {
    text = price
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    return this
}
