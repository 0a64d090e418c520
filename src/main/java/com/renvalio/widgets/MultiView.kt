package com.renvalio.widgets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Multi-view is a view container which shows one of its child views. It hides all other childs.
 */
class MultiView(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    /**
     * Keep in sync with saved instance state updated index from [onRestoreInstanceState].
     */
    private var activeIndex = -1

    /**
     * Keep in sync with the saved instance state updated view id from [onRestoreInstanceState].
     */
    private var activeViewId = -1

    init {
        // The framework saves state only for views with an id, so this view needs one for the
        // active child to survive recreation.
        isSaveEnabled = true
    }

    private fun indexOfChildWithId(id: Int): Int {
        var i = 0
        while (i < childCount) {
            if (getChildAt(i).id == id) return i
            i++
        }
        return -1
    }

    /**
     * At most one child is VISIBLE. An activeIndex of -1 or past the last child hides them all.
     */
    protected fun updateChildVisibility() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (activeIndex == i) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.GONE
            }
        }
    }

    override fun onRestoreInstanceState(parcelable: Parcelable) {
        val state = parcelable as SavedState

        super.onRestoreInstanceState(state.superState)

        //Only restore if not already set by setActiveView
        if (activeIndex == -1) {
            //Restore state
            activeIndex = state.activeIndex
            // Skipped when setActiveView already ran before restore, so an explicit choice wins
            // over saved state. The saved index is used as is, not resolved again from the id.
            activeViewId = state.activeViewId
        }

        //Update visibility
        updateChildVisibility()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()

        //Update states
        val state = SavedState(superState)
        state.activeIndex = activeIndex
        state.activeViewId = activeViewId

        return state
    }

    fun setActiveView(viewId: Int) {
        //Update states
        activeViewId = viewId
        // An id that matches no current child gives -1 and hides every child. Children added later
        // are not rechecked until the next setActiveView or restore.
        activeIndex = indexOfChildWithId(activeViewId)

        //Update visibility
        updateChildVisibility()
    }

    class SavedState : BaseSavedState {
        var activeIndex: Int = 0
        var activeViewId: Int = 0

        constructor(superState: Parcelable?) : super(superState)
        private constructor(parcelIn: Parcel) : super(parcelIn) {
            // Read order must match writeToParcel: index first, then id.
            activeIndex = parcelIn.readInt()
            activeViewId = parcelIn.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(activeIndex)
            out.writeInt(activeViewId)
        }

        companion object {

            /**
             * Must be a static field named CREATOR for the Parcelable machinery to find it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcelIn: Parcel) = SavedState(parcelIn)
                override fun newArray(size: Int) = arrayOfNulls<SavedState?>(size)
            }
        }
    }
}
