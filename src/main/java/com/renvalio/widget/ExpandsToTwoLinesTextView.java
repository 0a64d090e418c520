/*
 * Shows text on one line and, when that line would be cut off, lets it wrap to at most two lines.
 * The constructor caps the view at one line; each measure pass then checks the single-line layout
 * for an ellipsis and, if it finds one, raises the cap and measures again.
 */
package com.renvalio.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * A text view that displays one line of text by default but expands to display two lines if required
 */
public class ExpandsToTwoLinesTextView extends MaterialTextView {


    public ExpandsToTwoLinesTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public ExpandsToTwoLinesTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        init();
    }



    private void init() {
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        if(layout != null) {
            int lines = layout.getLineCount();
            if( lines > 0 ) {
                // Only the last laid-out line is checked; a nonzero ellipsis count means
                // characters were cut off to fit.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    setSingleLine(false);
                    setMaxLines(2);
                    // Measures a second time so that the measured height reflects two lines
                    // instead of the single line measured above.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }

    }
}
