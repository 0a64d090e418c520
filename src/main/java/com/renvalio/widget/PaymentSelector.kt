/*
 * Makes a horizontal row of PaymentOptionCheckableButton children behave as a single-choice group.
 * Each child added registers this selector as its check listener, and onCheckedChanged unchecks
 * the previously checked child before recording the new id. Every change to the recorded id is
 * forwarded to the optional OnCheckedChangeListener. The checked id is also written to SavedState,
 * so the selection can be reapplied when the view is restored.
 */
package com.renvalio.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlin.properties.Delegates

class PaymentSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr),
        PaymentOptionCheckableButton.OnCheckedChangeListener {

    private var checkedChangeListener: OnCheckedChangeListener? = null

    // Notifies the listener with the new id whenever the checked button changes.
    private var checkedId: Int
        by Delegates.observable(-1) { _, _, idValue ->
            checkedChangeListener?.onCheckedIdChanged(idValue)
        }

    init {
        orientation = HORIZONTAL
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isSaveEnabled = true
    }

    /**
     * If the id finds no view, or finds a view that is not a PaymentOptionCheckableButton, nothing
     * happens.
     */
    private fun setButtonChecked(id: Int, checked: Boolean) {
        findViewById<View>(id)
                .let { if (it is PaymentOptionCheckableButton) it.isChecked = checked }
    }

    override fun onCheckedChanged(buttonView: PaymentOptionCheckableButton, checked: Boolean) {
        // Unchecks are ignored, so the uncheck that setButtonChecked causes does not reset the id.
        // Example: with 5 checked, checking 7 unchecks 5, and the id becomes 7.
        if (checked && checkedId != buttonView.id) {
            if (checkedId != View.NO_ID)
                setButtonChecked(checkedId, false)
            checkedId = buttonView.id
        }
    }

    fun getCheckedPaymentButtonId(): Int {
        return checkedId
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // The saved id is applied only when it names a button and differs from the current
            // one.
            if (checkedId != state.getCheckedId2() && state.getCheckedId2() != View.NO_ID){
                setButtonChecked(checkedId, false)
                setButtonChecked(state.getCheckedId2(), true)
                checkedId = state.getCheckedId2()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val newSavedState = super.onSaveInstanceState()
        // A null parent state is returned as is, so no checked id is saved.
        newSavedState?.let { return SavedState(it).apply { setCheckedId2(checkedId) } }
        return newSavedState
    }

    override fun onViewAdded(view: View?) {
        if (view is PaymentOptionCheckableButton) {
            // Only the first checked child added claims the selection. Later checked children with
            // another id are unchecked.
            if (view.isChecked && checkedId == View.NO_ID) checkedId = view.id
            else if (view.isChecked && view.id != checkedId) view.isChecked = false
            view.setOnCheckedChangeListener(this)
        }
        super.onViewAdded(view)
    }

    override fun onViewRemoved(view: View?) {
        (view as? PaymentOptionCheckableButton)?.setOnCheckedChangeListener(null)
        super.onViewRemoved(view)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedIdChanged(id: Int)
    }

    class SavedState : View.BaseSavedState {
        companion object {
            /**
             * Parcelable requires this CREATOR so the system can rebuild SavedState from a Parcel.
             */
            @JvmField val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel)= SavedState(source)

                override fun newArray(size: Int) = Array<SavedState?>(size, { null })
            }
        }

        private var checkedId2 = View.NO_ID

        constructor(superState: Parcelable) : super(superState)

        fun getCheckedId2() = checkedId2

        fun setCheckedId2(id: Int) {
            checkedId2 = id
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The checked id is written after the parent's data, in the same order that the Parcel
            // constructor reads it back.
            out.writeInt(checkedId2)
        }

        constructor(source: Parcel) : super(source) {
            checkedId2 = source.readInt()
        }
    }
}
