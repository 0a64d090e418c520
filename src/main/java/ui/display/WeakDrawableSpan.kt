/*
 * Draws an image span centred between the line's top and bottom, and reshapes the line's font
 * metrics so the line is as tall as the drawable. Both getSize and draw read the drawable through
 * the weakly cached getter. getSize stores the descent and extra height in fields that later calls
 * reuse.
 */
package ui.display

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * An [ImageSpan] that keeps its drawable cached through a weak reference and centres it vertically.
 */
class WeakDrawableSpan(drawable: Drawable, verticalAlignment: Int): ImageSpan(drawable, verticalAlignment) {
    private var drawableRef: WeakReference<Drawable>? = null
    private var savedDescent: Int = 0
    private var savedHeight: Int = 0

    /**
     * Given its own JVM name so it does not clash with ImageSpan.getDrawable. It calls that method
     * whenever the weak reference is empty or has been cleared.
     */
    @get:JvmName("cachedDrawable")
    private val drawable: Drawable
        get() {
            var d = drawableRef?.get()
            if (null == d) {
                d = getDrawable()
                drawableRef = WeakReference(d)
            }
            return d
        }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        // Uses the drawable's bounds bottom as its height. For example, top 0, bottom 40 and
        // height 20 give transY = 0 + (40 - 20) / 2 = 10.
        val transY = top + (bottom - top - d.bounds.bottom) / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val d = drawable
        val rect = d.bounds
        if (fm != null) {
            // When the drawable is taller than the text, cache the measures so they can be reused later.
            if (rect.bottom - (fm.descent - fm.ascent) >= 0) {
                savedDescent = fm.descent
                savedHeight = rect.bottom - (fm.descent - fm.ascent)
            }
            // With drawable bottom 30, ascent -20 and descent 5, savedHeight is 5 and descent
            // becomes 5 + 2 = 7. Ascent becomes -30 + 7 = -23, so the line spans 30. If the
            // drawable is shorter than the text, the last saved values are used instead (zero
            // before any are saved).
            fm.descent = savedDescent + savedHeight / 2
            fm.bottom = fm.descent
            fm.ascent = -rect.bottom + fm.descent
            fm.top = fm.ascent
        }

        // The span's width is the right edge of the drawable's bounds.
        return rect.right
    }
}
