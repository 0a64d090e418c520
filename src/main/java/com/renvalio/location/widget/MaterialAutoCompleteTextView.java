/*
 * Autocomplete text field that swaps its start and end icons as the text changes and filters
 * suggestions after typing pauses. Typed text flows through an RxJava stream debounced by 500 ms,
 * and filtering runs only once the text reaches completionThreshold. The performFiltering override
 * lets only empty text through the usual path. updateIcons picks the icons and also sets
 * micEnabled, which handleTouch reads to decide whether a tap on the start icon is reported. A tap
 * on the end icon clears the text, or is reported if the text is already empty. Picking a
 * suggestion leaves the field text as typed, and in edit mode no icons, listeners or stream are
 * set up.
 */
package com.renvalio.location.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.renvalio.location.R;

import theme.ThemeAttributes;

import text.SimpleTextWatcher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private Drawable searchIcon;
    private Drawable navigationUpIcon;
    private Drawable closeIcon;
    private Drawable micIcon;
    /**
     * Read from the layout attribute, default false. It decides whether empty text shows the
     * search icon or the navigation-up icon at the start.
     */
    private boolean showSearchIcon;
    /**
     * True when a tap on the start icon should reach onSearchIconClicked. Set in initIcons and
     * changed in updateIcons.
     */
    private boolean micEnabled;
    /**
     * Read from the layout attribute, default 0. With 0, any text is long enough to filter.
     */
    private int completionThreshold;
    private MaterialAutocompleteListener listener;

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initIcons(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With default style attribute and resource both 0, only values from the XML tag and the
        // theme apply. The finally block recycles the array even if a read throws.
        final TypedArray a =  context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MaterialAutoCompleteTextView,
                0, 0);

        try {
            showSearchIcon = a.getBoolean(R.styleable.MaterialAutoCompleteTextView_showSearchIcon, false);
            completionThreshold = a.getInt(R.styleable.MaterialAutoCompleteTextView_completionThreshold, 0);

        } finally {
            a.recycle();
        }
    }

    private void tintDrawable(Context context, Drawable drawable) {
        if(drawable != null) {
            DrawableCompat.setTint(drawable,
                    ThemeAttributes.getColor(this, com.privomex.style.R.attr.jetContentInteractiveSecondary));
        }
    }

    // A tap on the end icon clears the text, or is reported when the text is already empty;
    // a tap on the start icon is reported while micEnabled is set.
    private boolean handleTouch(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which holds the end icon
            // in a left-to-right layout.
            final Drawable drawableRight = getCompoundDrawables()[2];
            if (drawableRight != null) {
                final int bounds = drawableRight.getBounds().width();
                // Example: width 1000, icon 48 wide and padding 16 give a hit zone from x 936
                // onward.
                final int drawableEndX = getWidth() - bounds - getPaddingRight();
                if (event.getX() >= drawableEndX) {
                    if(getText().toString().isEmpty()) {
                        listener.onClearClicked();
                    } else {
                        getText().clear();
                    }
                    // Every path returns false, so the touch still reaches the field's own
                    // handling, such as moving the cursor.
                    return false;
                }
            }
            final Drawable drawableLeft = getCompoundDrawables()[0];
            if (drawableLeft != null) {
                final int bounds = drawableLeft.getBounds().width();
                final int drawableStartX = bounds + getPaddingLeft();
                // Example: an icon 48 wide with left padding 16 gives a hit zone up to x 64. A tap
                // there while micEnabled is false falls through and is not reported.
                if (event.getX() <= drawableStartX
                        && micEnabled) {
                    if (listener != null) listener.onSearchIconClicked();
                    return false;
                }
            }
        }

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initIcons(Context context) {
        if(!isInEditMode()) {
            searchIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_search);
            navigationUpIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_navigation_up);
            closeIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_close);
            micIcon = ContextCompat.getDrawable(context, com.renvalio.app.design.R.drawable.iconography_mic);

            tintDrawable(context, searchIcon);
            tintDrawable(context, navigationUpIcon);
            tintDrawable(context, closeIcon);
            tintDrawable(context, micIcon);

            // Icons for empty text: search or navigation-up at the start, with the mic at the end.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, showSearchIcon ? searchIcon : navigationUpIcon, null, micIcon, null);
            // In search mode the start icon is the search icon and start taps are ignored.
            // Otherwise taps on the navigation-up icon are reported.
            micEnabled = !showSearchIcon;
            setupSearchDebounce();
            // A click on the field opens the dropdown.
            setOnClickListener(this::onViewClick);

            addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateIcons(s);
                }
            });
            setOnTouchListener(this::onTouch);
        }
    }

    private void onViewClick(View v) {
        showDropDown();
    }

    private boolean onTouch(View v, MotionEvent event) {
        return handleTouch(event);
    }

    private void subscribeTextChanges(ObservableEmitter<String> emitter) throws Exception {
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignores text set while a completion is being performed, and text arriving after
                // the emitter is disposed.
                if (!emitter.isDisposed() && !isPerformingCompletion()) {
                    emitter.onNext(s.toString());
                }
            }
        });
    }

    private void filterIfThresholdReached(String text) throws Exception {
        // Example: with threshold 3, "ab" is dropped and "abc" is filtered. This calls super
        // because this class's override passes only empty text.
        if (text.length() >= completionThreshold) {
            super.performFiltering(text, 0);
        }
    }

    private void updateIcons(CharSequence text) {
        if(text.toString().isEmpty()) {
            if(showSearchIcon) {
                // In search mode, empty text turns start-icon taps off. In the other mode
                // micEnabled keeps its value.
                micEnabled = false;
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, searchIcon, null, micIcon, null);
            } else {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, navigationUpIcon, null, micIcon, null);
            }
        } else {
            // Any text turns start taps on and switches the end icon to close, which handleTouch
            // then uses to clear the text.
            micEnabled = true;
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, navigationUpIcon, null, closeIcon, null);
        }
    }

    @SuppressLint("CheckResult")
    private void setupSearchDebounce() {
        // create runs subscribeTextChanges when subscribed, so the text watcher is attached right
        // here. debounce passes on only text that stayed unchanged for 500 ms.
        Observable.create(this::subscribeTextChanges)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::filterIfThresholdReached);
    }

    @Override
    public boolean enoughToFilter() {
        // Empty text counts as enough, so the full list can show. Otherwise, with threshold 2, "a"
        // is not enough and "ab" is.
        return getText().length() == 0 || getText().length() >= completionThreshold;
    }

    public int getCompletionThreshold() {
        return completionThreshold;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restore auto complete popup state if it was already shown
        if (isFocused() && getAdapter() != null) {
            showDropDown();
            // Goes through this class's override, which filters only when the text is empty.
            performFiltering(getText(), 0);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        //Only empty text is filtered here; other text is filtered through the debounced stream
        if(text.length() == 0) {
           super.performFiltering(text, keyCode);
        }
    }

    public void setMaterialAutocompleteListener(MaterialAutocompleteListener listener) {
        this.listener = listener;
    }

    public interface MaterialAutocompleteListener {
        void onClearClicked();
        void onSearchIconClicked();
    }
}
