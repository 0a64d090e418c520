/*
 * Rating bar that keeps the rating it was given but draws a snapped value. setRating first lets
 * the base bar apply its step size of 0.1 and stores that result. It then redraws with the
 * fractional part moved onto a fixed set of points. getRating returns the stored value, not the
 * drawn one, and that stored value also travels through the SavedState parcel when the view is
 * recreated.
 */
package com.privomex.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import java.math.BigDecimal
import java.math.RoundingMode

class QuarterRatingBar : AppCompatRatingBar {

    private var rating: Float = 0.toFloat()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        stepSize = 0.1f
        loadRating(context, attrs)
    }

    /**
     * Reads android:rating from the XML attributes, defaulting to 0, and passes it through
     * setRating so the starting value is snapped like any other.
     */
    private fun loadRating(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.rating))
        val stars = array.getFloat(0, 0f)
        array.recycle()
        setRating(stars)
    }


    /**
     * Splits off the fractional part and replaces it; 2.23 gives a fraction of about 0.23, which
     * snaps to 0.4 for 2.4, while 3.96 snaps up to 4.0. A negative value leaves a negative
     * fraction, which snapFraction rejects.
     */
    fun roundToQuarter(value: Float): Float {
        val fractionalPart = value % 1 // Gets 0.345 from 1.345.
        val wholePart = value - fractionalPart // Gets 1 from 1.345.
        return wholePart + snapFraction(fractionalPart)
    }

    /**
     * Tenths 1 to 3 map to 0.4, 4 to 6 to 0.5 and 7 to 9 to 0.6, while 0 and 10 keep the whole
     * number or move to the next one; any other tenth, such as a negative one, throws.
     */
    fun snapFraction(fractionalPart: Float): Float {
        return when ((roundToTenth(fractionalPart) * 10).toInt()) {
            0 -> 0.0f
            in 1..3 -> 0.4f
            in 4..6 -> 0.5f
            in 7..9 -> 0.6f
            10 -> 1.0f
            else -> throw IllegalArgumentException("fractionalPart value should be greater or equals to 0.0 and less than 1.0")
        }
    }

    fun roundToTenth(fractionalPart: Float): Float {
        // Goes through toString so that BigDecimal works on the float's short decimal text rather
        // than its exact binary value, then rounds half up to one place.
        return BigDecimal(fractionalPart.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
    }

    override fun getRating(): Float {
        return rating
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val savedState = state
        // The stored rating comes back from the parcel, while the drawn progress is restored from
        // the base state.
        rating = savedState.rating
        super.onRestoreInstanceState(savedState.superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.rating = rating
        return savedState
    }

    override fun setRating(rating: Float) {
        super.setRating(rating)
        // super.getRating() gives the value as the base bar recorded it after its own limits and
        // stepping, and that value is stored rather than the raw argument.
        this.rating = super.getRating()
        super.setRating(roundToQuarter(this.rating))
    }

    class SavedState : View.BaseSavedState {

        var rating: Float = 0.toFloat()

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the fields in the same order writeToParcel writes them: the base state first, then
         * the rating.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            rating = `in`.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(rating)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
