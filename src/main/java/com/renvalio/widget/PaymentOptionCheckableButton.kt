/*
 * Builds a checkable payment option from an icon, a label and a tick image, taking the label, icon
 * and initial selection from XML attributes. setChecked is the single path for state changes: it
 * notifies the listener, animates the switch between two constraint arrangements with the tick
 * shown or hidden, swaps the label's text appearance and sends an accessibility event. A click can
 * only select the option; deselecting needs an explicit setChecked(false).
 */
package com.renvalio.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.widget.TextViewCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.renvalio.widget.databinding.PaymentOptionCheckableButtonBinding
import pieview.resolveThemeColor as resolveAttributeColor
import pieview.resolveThemeResourceId as resolveAttributeResourceId

class PaymentOptionCheckableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Inflates the layout with this view as root and binds its children; the image and text
     * accessors below read through this binding.
     */
    private val binding = PaymentOptionCheckableButtonBinding.bind(
        View.inflate(
            context,
            R.layout.payment_option_checkable_button,
            this
        )
    )

    private val imageView: ImageView get() = binding.buttonImage
    private val textView: TextView get() = binding.buttonText
    private val tickImageView: ImageView get() = binding.tickImage

    /**
     * Backing state for Checkable; changed only in setChecked so listener, animation and text
     * style stay in step.
     */
    private var checked: Boolean = false
    private var listener: OnCheckedChangeListener? = null

    init {
        context
            .obtainStyledAttributes(attrs, R.styleable.PaymentOptionCheckableButton)
            .apply {
                try {
                    // These setters feed the child views. The listener is still null here, so an
                    // initial selected value of true fires no callback but still runs the
                    // animation and style update.
                    text = getString(R.styleable.PaymentOptionCheckableButton_payment_name)
                    drawable = getDrawable(R.styleable.PaymentOptionCheckableButton_payment_icon)
                    isChecked =
                        getBoolean(R.styleable.PaymentOptionCheckableButton_payment_selected, false)
                } finally {
                    // Recycled in finally so the typed array is released even if reading an
                    // attribute throws.
                    recycle()
                }
            }
        isClickable = true
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Needed here because setChecked returns early when the initial value is false, which
        // would otherwise leave the label without the appearance chosen below.
        updateTextAppearance()
        setBackgroundResource(R.drawable.payment_option_button_background)
        backgroundTintList = ColorStateList.valueOf(
            context.resolveAttributeColor(
                com.privomex.style.R.attr.jetBackgroundDefault
            )
        )
    }

    private fun animateCheckState() {
        val transition = AutoTransition().setDuration(150)
        // The transition starts before the constraint and visibility changes so it captures the
        // old layout and animates to the new one over 150 ms.
        TransitionManager.beginDelayedTransition(this, transition)

        if (checked) {
            applySelectedConstraints()
            tickImageView.visibility = View.VISIBLE
        } else {
            tickImageView.visibility = View.GONE
            applyUnselectedConstraints()
        }
    }

    private fun applyUnselectedConstraints() {
        applyConstraints {
            connect(
                R.id.button_selected_background,
                TOP,
                R.id.button_image,
                BOTTOM,
                0
            )
            // The text's bottom anchor from the selected state is removed, else the text would be
            // constrained at both top and bottom.
            clear(R.id.button_text, BOTTOM)
            connect(R.id.button_text, TOP, R.id.button_image, BOTTOM, 0)
        }
    }

    private fun applySelectedConstraints() {
        applyConstraints {

            connect(
                R.id.button_selected_background,
                TOP,
                PARENT_ID,
                TOP,
                0
            )

            // The top anchor is removed so the text hangs from the middle guideline by its bottom
            // only.
            clear(R.id.button_text, TOP)

            connect(
                R.id.button_text,
                BOTTOM,
                R.id.button_horizontal_middle_guideline,
                TOP,
                0
            )
        }
    }

    private fun applyConstraints(block: ConstraintSet.() -> Unit) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Cleared in every case so each block sets the selected background's top anchor afresh on
        // the cloned constraints.
        constraintSet.clear(R.id.button_selected_background, TOP)
        block(constraintSet)
        constraintSet.applyTo(this)
    }

    private fun updateTextAppearance() {
        var textAppearance = context.resolveAttributeResourceId(com.privomex.style.R.attr.jetBodyS)
        // The checked state uses the strong body style, the unchecked state the regular one.
        textAppearance = if (checked) {
            context.resolveAttributeResourceId(com.privomex.style.R.attr.jetBodyStrongS)
        } else {
            context.resolveAttributeResourceId(com.privomex.style.R.attr.jetBodyS)
        }
        TextViewCompat.setTextAppearance(textView, textAppearance)
    }

    private inline var text: String?
        get() = textView.text.toString()
        set(value) {
            // Null becomes empty text, so the getter never returns null despite its nullable type.
            textView.text = value ?: ""
        }

    private inline var drawable: Drawable?
        get() = imageView.drawable
        set(value) {
            imageView.setImageDrawable(value)
        }

    override fun isChecked(): Boolean = checked

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)
        event?.isChecked = isChecked
    }

    /**
     * Reports the option as checkable with its current state, so accessibility services can
     * announce the selection.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.isChecked = isChecked
        info?.isCheckable = true
    }

    override fun performClick(): Boolean {
        // Toggle runs before super so click listeners already see the new state.
        toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Repeated values return here without a callback, animation or event.
        if (this.checked == checked) return
        this.checked = checked
        listener?.onCheckedChanged(button = this, checked = checked)
        animateCheckState()
        updateTextAppearance()
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun toggle() {
        // Moves only from unchecked to checked: a click on a checked option leaves it checked.
        if (checked) return
        isChecked = !checked
    }

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(button: PaymentOptionCheckableButton, checked: Boolean)
    }
}
