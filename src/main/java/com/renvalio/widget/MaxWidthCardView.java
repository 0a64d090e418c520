package com.renvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

@Deprecated
public class MaxWidthCardView extends CardView {

    /**
     * -1 means no maximum, and the width spec is then passed through unchanged.
     */
    private int maxWidth = -1;

    public MaxWidthCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readMaxWidthAttrs(context, attrs, 0);
    }

    private void readMaxWidthAttrs(Context context, AttributeSet attrs, int defStyleAttr) {

        // defStyleAttr is always 0 from the only constructor.
        final TypedArray maxWidthAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthCardView, defStyleAttr, 0);

        // Only read our new attributes - the rest are handled in the super constructors
        maxWidth = maxWidthAttrs.getDimensionPixelSize(R.styleable.MaxWidthCardView_viewMaxWidth, -1);

        maxWidthAttrs.recycle();
    }

    /**
     * Gets the maximum width
     *
     * @return the maximum width in pixels
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int newWidth = widthMeasureSpec;

        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Only a spec larger than the limit is replaced, and the mode becomes EXACTLY: a 1200px
        // spec with a 600px maximum measures the card at exactly 600px. Smaller specs keep their
        // own mode and size.
        if (maxWidth != -1 && specWidth > maxWidth) {
            newWidth = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(newWidth, heightMeasureSpec);
    }

    /**
     * Set the maximum width for the view
     *
     * @param maxWidth the new maximum width for the view
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // This schedules a redraw only; the new limit is used on the next measure pass.
        invalidate();
    }
}
