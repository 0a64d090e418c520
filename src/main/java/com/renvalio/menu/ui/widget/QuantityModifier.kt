/*
 * Stepper view that keeps an integer quantity between 1 and 99 and animates each step. The plus
 * and minus buttons call increment and decrement. These store the new value, slide the old and new
 * numbers across two stacked text views, notify the change listener and then refresh which buttons
 * are enabled. The quantity property sets the value directly, and a separate listener fires when
 * stepping reaches 99.
 */
package com.renvalio.menu.ui.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.renvalio.menu.R

class QuantityModifier(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private var quantityChangedListener: (quantity: Int) -> Unit = {}
    private var maxQuantityListener: () -> Unit = {}

    /**
     * Distance the numbers slide during a step; it falls back to 20 pixels when no resources are
     * available.
     */
    private val gridOffset: Float
    private var quantityValue: Int = 1
    private val quantityView: TextView
    /**
     * Shows the outgoing number during a step while quantityView shows the incoming one.
     */
    private val quantityTransitView: TextView
    private val increaseButton: ImageButton
    private val decreaseButton: ImageButton

    /**
     * Passes the flag on to both buttons as well as this layout.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        increaseButton.setEnabled(enabled)
        decreaseButton.setEnabled(enabled)
    }

    init {
        inflate(getContext(), R.layout.layout_quantity_modifier, this)
        gridOffset = resources?.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_12)?.toFloat() ?: 20f
        quantityView = findViewById(R.id.quantityTextView)
        quantityTransitView = findViewById(R.id.quantityTransitTextView)
        increaseButton = findViewById<ImageButton>(R.id.increaseButton).apply {
            setOnClickListener(::onIncreaseClick)
        }
        decreaseButton = findViewById<ImageButton>(R.id.decreaseButton).apply {
            setOnClickListener(::onDecreaseClick)
        }
        // Lets the layout animate changes in its children's sizes, not only additions and
        // removals.
        layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        quantityView.text = quantityValue.toString()
        updateButtons()
    }

    /**
     * The setter stores the value as given and recomputes the buttons, with no animation and no
     * listener calls.
     */
    var quantity: Int
        get() = quantityValue
        set(value) {
            quantityValue = value
            updateButtons()
            quantityView.text = value.toString()
        }

    private fun onIncreaseClick(view: View) {
        increment()
    }

    private fun onDecreaseClick(view: View) {
        decrement()
    }

    private fun animateChange(oldValue: Int, newValue: Int) {
        when {
            newValue > oldValue -> {
                // Going up from 3 to 4, the transit view shows 3 and fades out while moving from y
                // 0 to -gridOffset. The main view shows 4 and fades in while moving from
                // gridOffset to 0. Going down mirrors both directions.
                animateText(quantityTransitView, oldValue.toString(), 1f, 0f, 0f, -gridOffset)
                animateText(quantityView, newValue.toString(), 0f, 1f, gridOffset, 0f)
            }

            else -> {
                animateText(quantityTransitView, oldValue.toString(), 1f, 0f, 0f, gridOffset)
                animateText(quantityView, newValue.toString(), 0f, 1f, -gridOffset, 0f)
            }
        }
    }

    private fun animateText(
        view: TextView,
        text: String,
        startAlpha: Float,
        endAlpha: Float,
        startY: Float,
        endY: Float
    ) {
        view.text = text
        view.alpha = startAlpha
        // Sets the absolute y position within the parent before animating to endY.
        view.y = startY

        view.animate()
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(FastOutSlowInInterpolator())
            .alpha(endAlpha)
            .y(endY)
            .start()
    }

    private fun decrement() {
        // 1 is the floor, so a press at 1 changes nothing.
        if (quantityValue > 1) {
            val newQuantity = quantityValue - 1
            quantityValue = newQuantity
            animateChange(oldValue = newQuantity + 1, newValue = newQuantity)
            // The listener sees the new value before the buttons are refreshed.
            quantityChangedListener(quantityValue)
            updateButtons()
        }
    }

    private fun increment() {
        if (quantityValue < 99) {
            val newQuantity = quantityValue + 1
            quantityValue = newQuantity
            animateChange(oldValue = newQuantity - 1, newValue = newQuantity)
            quantityChangedListener(quantityValue)
            // Fires only when an increment lands on 99; setting quantity to 99 does not trigger
            // it.
            if (quantityValue == 99) {
                maxQuantityListener()
            }
            updateButtons()
        }
    }

    private fun updateButtons() {
        // Disable button if min/max value has been reached
        (quantityValue > 1).let { canDecrease ->
            decreaseButton.apply {
                isEnabled = canDecrease
                // Disabled buttons are dimmed to 30% opacity: at 1 only minus is dimmed, and at 99
                // only plus.
                alpha = if (canDecrease) 1f else 0.3f
            }
        }
        (quantityValue < 99).let { canIncrease ->
            increaseButton.apply {
                isEnabled = canIncrease
                alpha = if (canIncrease) 1f else 0.3f
            }
        }
    }

    fun setOnMaxQuantityReachedListener(listener: () -> Unit) {
        this.maxQuantityListener = listener
    }

    fun setOnQuantityChangedListener(listener: (newQuantity: Int) -> Unit) {
        quantityChangedListener = listener
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
