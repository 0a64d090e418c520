package com.renvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import java.math.BigDecimal;

/**
 * A `RatingBar` that snaps the fractional part of the displayed rating.
 *
 * <p>After rounding to one decimal, fractions of 0.1 to 0.3 are shown as 0.4, 0.4 to 0.6 as 0.5
 * and 0.7 to 0.9 as 0.6. {@link #getRating()} returns the rating before snapping.
 */
@Deprecated
public class QuarterRatingBar extends AppCompatRatingBar {

    private float rating;

    public QuarterRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The step size fixes the precision of the unsnapped rating that getRating() returns.
        setStepSize(0.1f);
        loadRatingFromAttrs(context, attrs);
    }

    private void loadRatingFromAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.rating });
        try {
            // A missing attribute gives a rating of 0.
            setRating(a.getFloat(0, 0.0f));
        } finally {
            a.recycle();
        }
    }

    float roundToQuarter(float rawRating) {
        // 3.7f gives a fraction of about 0.7 plus float error and an integer part of 3, which
        // snaps to 3.6.
        float fractionalPart = rawRating % 1;
        float integerPart = rawRating - fractionalPart;
        return integerPart + quantizeFraction(fractionalPart);
    }

    float quantizeFraction(float fractionalPart) {

        // Rounding to a tenth first absorbs float error. A fraction of 0.95 or more rounds to 10
        // tenths and returns 1, so 2.96 displays as 3.
        int tenths = (int) (roundToTenth(fractionalPart) * 10);

        switch (tenths) {
            case 0: return 0f;
            case 1:
            case 2:
            case 3: return 0.4f;
            case 4:
            case 5:
            case 6: return 0.5f;
            case 7:
            case 8:
            case 9: return 0.6f;
            case 10: return 1f;
        }

        // Reached for negative ratings, whose % 1 fraction is negative.
        throw new IllegalArgumentException(
                "fractionalPart value should be greater or equals to 0.0 and less than 1.0");
    }

    float roundToTenth(float rawRating) {
        // Float.toString gives the short decimal form, so 0.35f rounds half-up from "0.35" to 0.4
        // rather than from its binary value.
        float rounded = new BigDecimal(Float.toString(rawRating))
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return rounded;
    }

    @Override public float getRating() {
        // While the bar draws the snapped form of the stored value, this is the unsnapped value
        // kept at the step size; once the user has moved the bar, it is what the bar now holds.
        return getProgress() == Math.round(roundToQuarter(rating) * getMax() / getNumStars())
                ? rating : super.getRating();
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // The field holds the unsnapped rating; the super state restores what the bar shows.
        this.rating = savedState.rating;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState state = new SavedState(parcelable);
        state.rating = rating;
        return state;
    }

    @Override public void setRating(float rating) {
        // Keep the rating as the bar stores it at its step size, then display the snapped value
        super.setRating(rating);
        this.rating = super.getRating();
        // The snapped display value is computed from the stored value, which the bar has clamped.
        super.setRating(roundToQuarter(this.rating));
    }

    static class SavedState extends BaseSavedState {

        /**
         * Required for Parcelable; it rebuilds the state through the private Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
                    @Override public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        private float rating;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The write order must match the read order in the Parcel constructor.
            out.writeFloat(rating);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            rating = parcel.readFloat();
        }
    }
}
