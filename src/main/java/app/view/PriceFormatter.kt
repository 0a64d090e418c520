package app.view

import android.graphics.Paint
import android.widget.TextView

/**
 * Puts a price into a text view as a price before discount: struck through.
 */
object PriceFormatter {

    /** Returns the view, so the caller can show it in the same line. */
    fun format(textView: TextView, price: String): TextView {
        textView.text = price
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        return textView
    }
}
