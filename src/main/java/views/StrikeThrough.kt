package views

import android.graphics.Paint
import android.widget.TextView

/**
 * Shows [text] struck through, as an old price beside the discounted one, and returns the view so
 * the caller can go on to show it.
 */
fun TextView.strikeThrough(text: String): TextView {
    this.text = text
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    return this
}
