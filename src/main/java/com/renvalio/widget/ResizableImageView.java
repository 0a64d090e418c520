/*
 * Fills the width the parent offers and sets the height from the drawable's aspect ratio. The
 * height spec is ignored; without a drawable the view measures normally.
 */
package com.renvalio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final float width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with a 400x300 drawable gives 1080*300/400 = 810; ceil rounds any
            // partial pixel up.
            setMeasuredDimension((int) width, (int) Math.ceil(d.getIntrinsicHeight() * width / d.getIntrinsicWidth()));
        }
    }

}
