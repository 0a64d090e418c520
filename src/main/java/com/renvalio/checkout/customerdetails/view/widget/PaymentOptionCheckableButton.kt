/*
 * A selectable payment tile that implements Checkable. Its label, icon, icon tint and initial
 * checked state come from XML attributes. A change of checked state notifies a listener, animates
 * a constraint change, swaps the label's text appearance and sends an accessibility event. A click
 * can only check the tile, never uncheck it, so a parent group has to uncheck it when another tile
 * is chosen. Both layout variants go through applyConstraints, which clones the current
 * constraints, clears the selected background's top anchor and lets each variant add its own
 * connections.
 */
package com.renvalio.checkout.customerdetails.view.widget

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

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat

import checkout.R

import databinding.PaymentOptionCheckableButtonBinding

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import pieview.resolveThemeColor
import pieview.resolveThemeResourceId

import tokens.R as TokensR
import ui.R as UiR

class PaymentOptionCheckableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val binding: PaymentOptionCheckableButtonBinding

    /**
     * setChecked acts only when this value actually changes.
     */
    private var checked = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    init {
        binding = PaymentOptionCheckableButtonBinding.bind(
            inflate(
                context,
                R.layout.payment_option_checkable_button,
                this
            )
        )

        // The TypedArray is recycled in finally, even if reading an attribute throws.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PaymentOptionCheckableButton
        ).apply {
            try {
                setText(
                    text = getString(R.styleable.PaymentOptionCheckableButton_payment_name)
                )

                val icon: Drawable? = getDrawable(R.styleable.PaymentOptionCheckableButton_payment_icon)
                val iconTint: ColorStateList? = getColorStateList(R.styleable.PaymentOptionCheckableButton_payment_icon_tint)
                // Only the tint's default colour is used, applied as a colour filter; a missing
                // tint leaves the icon untinted.
                setIcon(icon, iconTint?.defaultColor)

                // No listener can be registered yet at this point. A true value already runs the
                // selected animation and styling here.
                setChecked(
                    getBoolean(R.styleable.PaymentOptionCheckableButton_payment_selected, false)
                )
            } finally {
                recycle()
            }
        }

        isClickable = true
        isFocusable = true

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        // setChecked(false) in construction returns early because checked is already false, so
        // this call is what gives unchecked tiles their text appearance.
        applyTextAppearance()

        setBackgroundResource(UiR.drawable.rectangle_jet_rounded_c_for_tinting)

        // The tint colour is resolved from the theme once, at construction.
        backgroundTintList = ColorStateList.valueOf(
            context.resolveThemeColor(TokensR.attr.jetColorBackgroundDefault)
        )
    }

    private fun animateStateChange() {
        // The transition must begin before constraints and visibility change so that the change
        // animates over 150 ms.
        TransitionManager.beginDelayedTransition(this, AutoTransition().setDuration(150L))

        if (checked) {
            applySelectedConstraints()
            tickImageView.visibility = View.VISIBLE
        } else {
            tickImageView.visibility = View.GONE
            applyUnselectedConstraints()
        }
    }

    private val imageView: ImageView
        get() = binding.buttonImage

    private val textView: TextView
        get() = binding.buttonText

    private val tickImageView: ImageView
        get() = binding.tickImage

    private fun setIcon(
        drawable: Drawable?,
        @ColorInt tintColor: Int?
    ) {
        imageView.setImageDrawable(drawable)
        tintColor?.let { imageView.setColorFilter(it) }
    }

    /**
     * Unselected: the selected background's top sits under the image, and the label hangs below
     * the image with its bottom anchor cleared.
     */
    private fun applyUnselectedConstraints() {
        applyConstraints {
            it.connect(
                R.id.button_selected_background,
                ConstraintSet.TOP,
                R.id.button_image,
                ConstraintSet.BOTTOM,
                0
            )

            it.clear(
                R.id.button_text,
                ConstraintSet.BOTTOM
            )

            it.connect(
                R.id.button_text,
                ConstraintSet.TOP,
                R.id.button_image,
                ConstraintSet.BOTTOM,
                0
            )
        }
    }

    /**
     * Selected: the background's top is pinned to the parent top, and the label's bottom sits on
     * the middle guideline with its top anchor cleared.
     */
    private fun applySelectedConstraints() {
        applyConstraints {
            it.connect(
                R.id.button_selected_background,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )

            it.clear(
                R.id.button_text,
                ConstraintSet.TOP
            )

            it.connect(
                R.id.button_text,
                ConstraintSet.BOTTOM,
                R.id.button_horizontal_middle_guideline,
                ConstraintSet.TOP,
                0
            )
        }
    }

    private fun setText(text: String?) {
        textView.text = text.orEmpty()
    }

    /**
     * Cloning this view's current constraints keeps every unrelated connection. Because the
     * background's top is cleared first, each variant must reconnect it.
     */
    private fun applyConstraints(applyConstraints: (ConstraintSet) -> Unit) {
        ConstraintSet().apply {
            clone(this@PaymentOptionCheckableButton)

            clear(
                R.id.button_selected_background,
                ConstraintSet.TOP
            )

            applyConstraints(this)

            applyTo(this@PaymentOptionCheckableButton)
        }
    }

    private fun applyTextAppearance() {
        val normalTextAppearance =
            context.resolveThemeResourceId(TokensR.attr.jetTextBodyS)

        // The strong style is used while checked and the regular style otherwise, both resolved
        // from theme attributes.
        val textAppearance = when (checked) {
            true -> context.resolveThemeResourceId(TokensR.attr.jetTextBodyStrongS)
            false -> context.resolveThemeResourceId(TokensR.attr.jetTextBodyS)
        }

        TextViewCompat.setTextAppearance(textView, textAppearance)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)
        event?.apply {
            this.isChecked = checked
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)

        info?.apply {
            // Reporting checked and checkable lets accessibility services announce the tile as a
            // toggle with its state.
            this.isChecked = checked
        }

        info?.apply {
            this.isCheckable = true
        }
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick means click listeners already see the new state.
        toggle()

        return super.performClick()
    }

    fun setCashOrCardLabel(isEmenLiveOn: Boolean) {
        // Replaces the label taken from the payment_name attribute with one of two strings chosen
        // by the flag.
        textView.text = if (isEmenLiveOn) context.getString(R.string.checkout_overview_button_cash_or_card)
        else context.getString(R.string.checkout_overview_button_card)
    }

    override fun setChecked(checked: Boolean) {
        // Repeating the same value does nothing: calling setChecked(true) twice notifies the
        // listener once.
        if (this.checked == checked) return

        this.checked = checked

        // The listener runs before the animation and restyling, so a parent can uncheck a sibling
        // within the same call.
        onCheckedChangeListener?.onCheckedChanged(this, checked)
        animateStateChange()

        applyTextAppearance()

        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    // A checked option is only unchecked when another option gets selected
    override fun toggle() {
        if (!checked) {
            setChecked(!checked)
        }
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(buttonView: PaymentOptionCheckableButton, isChecked: Boolean)
    }
}
