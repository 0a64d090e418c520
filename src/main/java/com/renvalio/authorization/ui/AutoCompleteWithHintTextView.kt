/*
 * Auto-complete text field that copies the hint of an enclosing TextInputLayout into EditorInfo
 * when no hint was set, so input methods reading hintText still receive the field's label.
 */
package com.renvalio.authorization.ui

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.google.android.material.textfield.TextInputLayout

internal class AutoCompleteWithHintTextView(context: Context, attrs: AttributeSet) : AppCompatAutoCompleteTextView(context, attrs) {
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // Only fills hintText when the base class left it null, so a hint already present wins. It
        // copies only when the direct parent is a TextInputLayout.
        if (inputConnection != null && outAttrs.hintText == null) {
            val parent = this.parent
            if (parent is TextInputLayout) {
                outAttrs.hintText = parent.hint
            }
        }
        return inputConnection
    }
}
