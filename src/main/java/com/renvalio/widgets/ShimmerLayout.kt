package com.renvalio.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * A layout whose children (usually grey placeholder shapes) are swept by a moving highlight while
 * content loads. The sweep runs from [startShimmer] until [stopShimmer] and stops when the view is
 * detached.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val shaderMatrix = Matrix()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
    }

    val isShimmerStarted: Boolean
        get() = animator?.isStarted == true

    fun startShimmer() {
        if (isShimmerStarted) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SWEEP_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Same as [startShimmer]. */
    fun start() = startShimmer()

    /** Same as [stopShimmer]. */
    fun stop() = stopShimmer()

    fun stopShimmer() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The highlight band is as wide as the view, transparent at both edges.
        shimmerPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            intArrayOf(TRANSPARENT_WHITE, HIGHLIGHT_WHITE, TRANSPARENT_WHITE),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP,
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (!isShimmerStarted || width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        // The band enters from the left edge and leaves past the right one.
        shaderMatrix.setTranslate((progress * 2 - 1) * width, 0f)
        shimmerPaint.shader?.setLocalMatrix(shaderMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shimmerPaint)
        canvas.restoreToCount(layer)
    }

    override fun onDetachedFromWindow() {
        stopShimmer()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SWEEP_DURATION_MS = 1200L
        const val TRANSPARENT_WHITE = 0x00FFFFFF
        const val HIGHLIGHT_WHITE = 0x80FFFFFF.toInt()
    }
}
