/*
 * Counts the lines a string wraps to at a given width and paint; ReviewViewHolder compares this
 * count against the comment's maxLines.
 */
package app.reviews

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView

internal fun TextView.countLines(
    text: String,
    deviceWidth: Int,
    paint: TextPaint
): Int {
    // The layout adds no line spacing or font padding, so only wrapping at deviceWidth decides the
    // count.
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, deviceWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(0.0f, 1.0f)
        .setIncludePad(false)
        .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
        .build()

    return layout.lineCount
}
