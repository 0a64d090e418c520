/*
 * Builds a labelled text field as a vertical pair: a separate text view on top acts as the label,
 * and below it a Material text input layout holds the actual edit text, with that layout's own
 * floating hint switched off. Most public members only forward to one of these two children.
 * Callers can treat this view as a single field, while text, errors, counters and editor actions
 * live on the inner edit text. Enabling or disabling walks the whole child tree. Saved state is
 * taken from the inner edit text and handed back to it.
 */
package com.privomex.ui.view

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.TextViewCompat
import app.resource.Dimens
import app.resource.Styleables
import com.google.android.material.resources.MaterialResources
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.math.roundToInt
import pieview.WidgetStyles
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class JetEditText : LinearLayoutCompat {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The context is wrapped in the outlined box medium theme overlay before it reaches super, so
     * getContext() here and in every child resolves that style; the attributes are read with the
     * same style as their default.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, WidgetStyles.getOutlinedBoxMediumStyle()), attrs, defStyleAttr
    ) {
        orientation = VERTICAL

        val typedAttributes = getContext().obtainStyledAttributes(
            attrs, Styleables.JetEditText, 0, WidgetStyles.getOutlinedBoxMediumStyle()
        )

        val hintText = typedAttributes.getString(Styleables.JetEditText_android_hint)
        val placeHolderText: String? = typedAttributes.getString(Styleables.JetEditText_placeholderText)
        val labelAppearance = typedAttributes.getResourceId(Styleables.JetEditText_hintTextAppearance, 0)
        val labelTextColor = MaterialResources.getColorStateList(getContext(), typedAttributes, Styleables.JetEditText_hintTextColor)
        val enabled = typedAttributes.getBoolean(Styleables.JetEditText_android_enabled, true)

        typedAttributes.recycle()

        // hintTextView acts as the label for subTextInputEditText
        hintTextView = MaterialTextView(getContext()).apply {
            id = View.generateViewId()
            val params = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This bottom margin spaces the label from the input box; when setHint hides the label
            // with GONE, the gap goes away with it.
            params.bottomMargin = resources.getDimension(Dimens.grid_8).toInt()
            isEnabled = enabled
            layoutParams = params
            TextViewCompat.setTextAppearance(this, labelAppearance)
            setTextColor(labelTextColor)

            // Inside apply, this is the label, which has no addView, so the call resolves to this
            // layout and makes the label its first child, above the input layout added later.
            addView(this)
        }

        // Runs only after the label exists because setHint writes to it; a null or blank
        // android:hint leaves the label hidden.
        setHint(hintText)

        // subInputLayout
        textInputLayout = TextInputLayout(getContext(), attrs).apply {
            id = View.generateViewId()
            // Add subTextInputEditText which needs subInputLayout
            subTextInputEditText = TextInputEditText(this@JetEditText.getContext(), attrs).apply {
                id = View.generateViewId()
                // The edit text's own hint is cleared, and its id is what the label points at
                // through labelFor, so accessibility reads the label as this field's name.
                hint = null
                hintTextView.labelFor = id
            }

            // Resolves to the inner layout's setHint, not this view's, so it clears the floating
            // hint and only the separate label shows text above the field.
            setHint(null)

            addView(subTextInputEditText)

            // collapse subInputLayout
            isExpandedHintEnabled = false
            isHintEnabled = false
            // Adds the input layout as the second child, below the label.
            this@JetEditText.addView(this)
        }

        // Stretch and center the prefix text view
        textInputLayout.prefixTextView.layoutParams = (textInputLayout.prefixTextView.layoutParams as LinearLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            setMargins(
                0,
                0,
                resources.getDimension(Dimens.grid_16).roundToInt(),
                0
            )
        }
    }

    /**
     * Reads and writes the inner edit text's Editable directly; unlike setText(String?), blank
     * input is not turned into an empty string.
     */
    var text: Editable?
        get() = subTextInputEditText.text
        set(value) {
            subTextInputEditText.text = value
        }

    fun setSelection(index: Int) {
        subTextInputEditText.setSelection(index)
    }


    var placeHolderText: CharSequence?
        get() = textInputLayout.placeholderText
        set(value) {
            textInputLayout.placeholderText = value
        }

    var helperText: CharSequence?
        get() = textInputLayout.helperText
        set(value) {
            textInputLayout.helperText = value
        }

    private val hintTextView: TextView

    /**
     * This property and setError both write the same input layout error, so setting either one
     * replaces what the other set.
     */
    var error: CharSequence?
        get() = textInputLayout.error
        set(value) {
            textInputLayout.error = value
        }

    fun setError(error: String?) {
        textInputLayout.error = error
    }

    var counterMaxLength: Int
        get() = textInputLayout.counterMaxLength
        set(value) {
            textInputLayout.counterMaxLength = value
        }

    fun setCounterEnabled(enabled: Boolean) {
        textInputLayout.isCounterEnabled = enabled
    }

    fun setErrorEnabled(enabled: Boolean) {
        textInputLayout.isErrorEnabled = enabled
    }

    /**
     * Null, empty or whitespace-only text hides the label with GONE, so no blank line or margin is
     * left; for example "  " hides it, and any other text is shown as given.
     */
    fun setHint(newHintText: String?) {
        if (newHintText == null || newHintText.isBlank()) {
            hintTextView.visibility = View.GONE
        } else {
            hintTextView.text = newHintText
            hintTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Depth-first walk that reaches every descendant, not just direct children, so nested views
     * such as the input layout's edit text and prefix view take the same state.
     */
    private fun setChildrenEnabled(
        container: ViewGroup,
        enabled: Boolean
    ) {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).apply {
                isEnabled = enabled
                if (this is ViewGroup) {
                    setChildrenEnabled(this, enabled)
                }
            }
        }
    }


    private fun dispatchEditorAction(
        editorActionAction: (textView: TextView, actionId: Int, event: KeyEvent?) -> Boolean,
        textView: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        return editorActionAction(textView, actionId, event)
    }

    /**
     * The listener is attached to the inner edit text, so textView in callbacks is that edit text,
     * not this layout, and the lambda's Boolean result is what the edit text reports as handled.
     */
    fun setOnEditorActionListener(
        editorActionListener: (textView: TextView, actionId: Int, event: KeyEvent?) -> Boolean
    ) {
        subTextInputEditText.setOnEditorActionListener { v, actionId, event ->
            dispatchEditorAction(editorActionListener, v, actionId, event)
        }
    }

    /**
     * Keyboard connections are built by the inner edit text, so an input method attached to this
     * view types into that field.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return subTextInputEditText.onCreateInputConnection(outAttrs)
    }

    /**
     * When the state is a TextView.SavedState, its superState goes to this layout's super and the
     * whole state goes to the edit text; any other state is passed to both as received.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is TextView.SavedState) {
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }

        subTextInputEditText.onRestoreInstanceState(state)
    }

    /**
     * The layout's own super state is computed but not returned; the result is only the inner edit
     * text's state, which is the shape onRestoreInstanceState looks for.
     */
    override fun onSaveInstanceState(): Parcelable? {
        super.onSaveInstanceState()
        return subTextInputEditText.onSaveInstanceState()
    }

    /**
     * Children are updated before this view, so the label, the input layout and the edit text all
     * change with one call.
     */
    override fun setEnabled(enabled: Boolean) {
        setChildrenEnabled(this, enabled)
        super.setEnabled(enabled)
    }

    /**
     * Null or blank text, for example "   ", is written as an empty string; any other text is set
     * unchanged.
     */
    fun setText(newText: String?) {
        if (newText == null || newText.isBlank()) {
            subTextInputEditText.setText("")
        } else {
            subTextInputEditText.setText(newText)
        }
    }

    /**
     * Declared lateinit because it is assigned inside the input layout's apply block in the
     * constructor; reading it before that throws.
     */
    private lateinit var subTextInputEditText: TextInputEditText

    /**
     * Exposes the inner field for callers that need EditText APIs not forwarded here.
     */
    val editText: TextInputEditText
        get() = subTextInputEditText

    val textInputLayout: TextInputLayout
}
