package app.menu.holder

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method that only opens ClickableSpans under a touch. It offers no caret and no drag
 * selection.
 */
public class ClickSpanMovementMethod : BaseMovementMethod() {

    /**
     * Returning false stops the user from placing a cursor or selecting arbitrary ranges.
     */
    public override fun canSelectArbitrarily(): Boolean = false

    public override fun initialize(widget: TextView, text: Spannable) {
        // Clears any selection the text carried over, so no link starts highlighted.
        Selection.removeSelection(text)
    }

    public override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {

            // Calculate xy position of touch
            var x = event.x.toInt()
            // Touch coordinates are relative to the view, but the layout's are not. Subtract
            // padding and add scroll, e.g. x 120, padding 16, scrollX 0 gives 104.
            var y = event.y.toInt()

            // Adjust for padding
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            // Adjust for scrolling
            x += widget.scrollX
            y += widget.scrollY

            // Find TextView format information (i.e. set of lines)
            val layout = widget.layout
            val line = layout.getLineForVertical(y)

            // Using the line as well as x coordinate, find the character offset within that line
            val characterOffset = layout.getOffsetForHorizontal(line, x.toFloat())

            // Search text for links at that character offset
            val link = buffer.getSpans(characterOffset, characterOffset, ClickableSpan::class.java)

            // If a link is found, select it and handle the event; otherwise clear the selection
            if (link.isNotEmpty()) {
                // Selecting the span's full range highlights the whole link while it is handled.
                Selection.setSelection(buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]))
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                }
                // Consumes the event so the TextView does no further handling of this touch.
                return true
            }
            // A touch off any link drops an earlier highlight and lets the event pass on.
            Selection.removeSelection(buffer)
        }
        return false
    }

    public companion object {
        @Volatile
        private var instance: ClickSpanMovementMethod? = null

        public fun getInstance(): ClickSpanMovementMethod =
                instance ?:
                synchronized(this) {
                    instance ?: ClickSpanMovementMethod().also { instance = it }
                }
    }
}
