/*
 * A horizontal, radio-style group of PaymentOptionCheckableButton children. It becomes each tile's
 * listener when the tile is added. When a tile becomes checked, it unchecks the previous tile by
 * id and records the new id. checkedId is an observable delegate, so every assignment reports the
 * new id to the external listener, including assignments during restore. Tiles are looked up by
 * id, so each tile needs a distinct id.
 */
package com.renvalio.checkout.customerdetails.view.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class PaymentSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    PaymentOptionCheckableButton.OnCheckedChangeListener {

    private var onCheckedIdChangeListener: OnCheckedIdChangeListener? = null

    /**
     * NO_ID until a tile is checked; the callback fires on every assignment, and the code assigns
     * only when the id differs.
     */
    private var checkedId: Int by Delegates.observable(NO_ID) { _: KProperty<*>, _: Int, newValue: Int ->
        onCheckedIdChangeListener?.onCheckedIdChanged(newValue)
    }

    init {
        orientation = HORIZONTAL

        // The group itself takes focus only when no child wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isSaveEnabled = true
    }

    private fun setChildChecked(id: Int, checked: Boolean) {
        // Ids that are not found, or views that are not tiles, are ignored.
        val child = findViewById<View>(id)

        if (child is PaymentOptionCheckableButton) {
            child.isChecked = checked
        }
    }

    override fun onCheckedChanged(
        buttonView: PaymentOptionCheckableButton,
        isChecked: Boolean
    ) {
        // Unchecks are ignored, including the false callback that setChildChecked triggers on the
        // old tile. Example: A is checked and the user taps B; A is unchecked and checkedId
        // becomes B's id.
        if (isChecked && (checkedId != buttonView.id)) {
            if (checkedId != NO_ID) {
                setChildChecked(checkedId, false)
            }

            checkedId = buttonView.id
        }
    }

    fun getCheckedPaymentButtonId(): Int = checkedId

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            // Only a saved id other than NO_ID replaces the current selection.
            if (checkedId != state.checkedId) {
                if (state.checkedId != NO_ID) {
                    setChildChecked(checkedId, false)
                    setChildChecked(state.checkedId, true)

                    checkedId = state.checkedId
                }
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the base state is null, nothing is saved.
        return super.onSaveInstanceState()?.let { superState ->
            SavedState(superState).apply {
                checkedId = this@PaymentSelector.checkedId
            }
        }
    }

    override fun onViewAdded(child: View?) {
        if (child is PaymentOptionCheckableButton) {
            // The first checked tile added becomes the selection, and later checked tiles with
            // another id are unchecked. This happens before the group becomes their listener, so
            // it bypasses onCheckedChanged.
            if (child.isChecked && checkedId == NO_ID) {
                checkedId = child.id
            } else if (child.isChecked && child.id != checkedId) {
                child.isChecked = false
            }

            child.setOnCheckedChangeListener(this)
        }

        super.onViewAdded(child)
    }

    override fun onViewRemoved(child: View?) {
        if (child is PaymentOptionCheckableButton) {
            // Detaching stops a removed tile from changing this group's selection.
            child.setOnCheckedChangeListener(null)
        }

        super.onViewRemoved(child)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedIdChangeListener?) {
        onCheckedIdChangeListener = listener
    }

    fun interface OnCheckedIdChangeListener {
        fun onCheckedIdChanged(checkedId: Int)
    }

    /**
     * checkedId is written as an int after the base state and read back in the same order.
     */
    internal class SavedState : BaseSavedState {

        var checkedId: Int = NO_ID

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel) : super(source) {
            checkedId = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeInt(checkedId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(
                        source
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
