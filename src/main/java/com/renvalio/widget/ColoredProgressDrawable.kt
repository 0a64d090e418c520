/*
 * Draws a 270-degree stroked arc inside its bounds and turns it once per second with a linear,
 * endlessly repeating animator. Each animator update stores the angle and asks for a redraw, and
 * draw renders the arc at that angle. startAnimation, start and stop only drive the animator.
 */
package com.renvalio.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import pieview.resolveThemeColor

/**
 * An indeterminate progress spinner: an arc in the theme's brand colour that turns while its
 * animation runs.
 */
class ColoredProgressDrawable(context: Context) : Drawable(), Animatable {

    /**
     * Converts the stroke width from dp to pixels; a density of 2 makes the 3 dp stroke 6 px.
     */
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = STROKE_WIDTH_DP * density
        // If the theme colour resolves to 0, FALLBACK_COLOR is used instead.
        color = context.resolveThemeColor(app.resource.ColorTokens.jetColorContentInteractiveBrand)
            .takeIf { it != 0 } ?: FALLBACK_COLOR
    }
    private val arcBounds = RectF()
    private var rotation = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = TURN_DURATION_MS
        // With no end to the repeats, the arc keeps turning until stop cancels the animator.
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            rotation = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun startAnimation() = start()

    override fun start() {
        // The guard keeps a second start from sending a running spinner back to 0 degrees.
        if (!animator.isStarted) animator.start()
    }

    /**
     * The arc stays at the last angle it was drawn at.
     */
    override fun stop() = animator.cancel()

    override fun isRunning(): Boolean = animator.isRunning

    override fun draw(canvas: Canvas) {
        // Insets the arc by half the stroke so the stroke stays inside the bounds. For example, 48
        // px bounds with a 6 px stroke give an arc box from 3 to 45 px.
        val inset = paint.strokeWidth / 2
        arcBounds.set(bounds)
        arcBounds.inset(inset, inset)
        // Android measures angles clockwise from the 3 o'clock position, so subtracting 90 starts
        // the arc at 12 o'clock when the rotation is 0. The remaining 90 degrees are left open as
        // a gap.
        canvas.drawArc(arcBounds, rotation - 90f, SWEEP_ANGLE, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val STROKE_WIDTH_DP = 3f
        const val SWEEP_ANGLE = 270f
        const val TURN_DURATION_MS = 1000L
        const val FALLBACK_COLOR = 0xFFF36805.toInt()
    }
}
