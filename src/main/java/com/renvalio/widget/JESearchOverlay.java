/*
 * Provides a search overlay holding a SearchView and a back button, which opens and closes with a
 * circular reveal centred at a given x and the view's vertical middle. The constructor inflates
 * either a custom or the default layout and reads an optional icon tint. onFinishInflate then
 * finds the required children, styles them and records the back wrapper's left offset. show() uses
 * that offset to slide the wrapper in, and it stores the reveal x that hide() reuses. The hiding
 * flag, set for the length of the hide animation, makes isOpen() report false while the overlay is
 * still visible.
 */
package com.renvalio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SearchView;

import fonts.FontLoader;
import keyboard.KeyboardUtils;

public class JESearchOverlay extends FrameLayout {

    private View.OnClickListener upButtonClickListener;
    /**
     * X coordinate at the centre of the reveal circle; it is set by show() and read again by
     * hide().
     */
    private int revealX;
    private SearchView searchView;
    private View backWrap;
    private View backButton;
    private ImageView closeButton;
    /**
     * True from the start of hide() until its animation ends.
     */
    private boolean hiding;
    private boolean hasIconTint;
    private int searchIconTint;

    // Used to offset the back button before it slides in
    private int backWrapMarginLeft;
    private int backWrapPaddingLeft;

    public JESearchOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JESearchOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JESearchOverlay);

        // A clickable overlay consumes touches, so taps on it do not reach the views underneath.
        setClickable(true);

        // Only inflate the layout if we have one specified. Otherwise use the default
        if (a.hasValue(R.styleable.JESearchOverlay_layout)) {
            int layoutId = a.getResourceId(R.styleable.JESearchOverlay_layout, -1);
            // Inflates straight into this view, so the layout's views become its children.
            LayoutInflater.from(context).inflate(layoutId, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.je_search_overlay, this);
        }

        if (a.hasValue(R.styleable.JESearchOverlay_searchIconTint)) {
            hasIconTint = true;
            searchIconTint = a.getColor(R.styleable.JESearchOverlay_searchIconTint, 0);
        }

        // Recycled only after every attribute has been read.
        a.recycle();
    }

    private Animator createRevealAnimator(boolean appear) {

        final int x = revealX;
        final int y = getHeight() / 2;
        // The larger side is used as the full radius; for a 1080x168 overlay the circle grows from
        // 0 to 1080 or shrinks from 1080 to 0.
        final int width = Math.max(getWidth(), getHeight());
        final float startRadius = appear ? 0 : width;
        final float endRadius = appear ? width : 0;

        return ViewAnimationUtils.createCircularReveal(this, x, y, startRadius, endRadius);
    }

    private void notifyUpButtonClicked(View v) {
        if (upButtonClickListener != null) {
            upButtonClickListener.onClick(v);
        }
    }

    /**
     * Hides the overlay
     */
    public void hide() {

        hiding = true;

        // Takes focus off the query field before the overlay starts to close.
        searchView.clearFocus();

        Animator a = createRevealAnimator(false);
        a.setDuration(300);

        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Uses INVISIBLE rather than GONE, so the overlay keeps its size for the next
                // reveal.
                JESearchOverlay.this.setVisibility(INVISIBLE);

                // Clear the query text while the overlay is invisible
                searchView.setQuery("", true);
                // Cleared only once the animation ends, so isOpen() stays false for the whole
                // shrink.
                hiding = false;
            }
        });
        a.start();
    }

    /**
     * Reveals the overlay from the specified point
     * @param fromX The x position to reveal from.
     */
    public void show(int fromX) {

        revealX = fromX;

        // The search field starts fully transparent and only fades in after the reveal has
        // finished.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setAlpha(0f);
        setVisibility(INVISIBLE);

        KeyboardUtils.showKeyboard(getContext());

        Animator a = createRevealAnimator(true);
        a.setDuration(500);

        setVisibility(VISIBLE);

        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Fades the search field in once the circle has fully opened.
                searchView.animate().alpha(1f)
                        .setStartDelay(0);
            }
        });
        a.start();

        // Animate the back icon
        backWrap.setTranslationX(revealX - (backWrapMarginLeft + backWrapPaddingLeft));
        // The wrapper starts shifted so its content lines up with the reveal point: revealX 900
        // with a 16px margin and 8px padding gives 876, which then animates back to 0.
        Animator slideIn = ObjectAnimator.ofFloat(backWrap, "translationX", 0);
        slideIn.setStartDelay(50);
        slideIn.setDuration(500);
        slideIn.start();

        // The background animation is started only when the back button's background supports it.
        if (backButton.getBackground() instanceof Animatable) {
            ((Animatable) backButton.getBackground()).start();
        }
    }

    public boolean isOpen() {
        // Returns false while hide() is still animating, even though the view is still VISIBLE.
        return getVisibility() == VISIBLE && !hiding;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Opens at once, with no reveal or back-button slide, and leaves revealX unchanged. submit is
     * passed straight to setQuery.
     */
    public void showWithQuery(CharSequence query, boolean submit) {
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setQuery(query, submit);
        KeyboardUtils.showKeyboard(getContext());
        if (backButton.getBackground() instanceof Animatable) {
            ((Animatable) backButton.getBackground()).start();
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A SearchView with this id is required; inflation fails without it.
        searchView = (SearchView) findViewById(R.id.search_view);
        if (searchView == null) {
            throw new RuntimeException("JESearchOverlay is missing a SearchView in it's layout");
        }

        // Set the typeface of the SearchView's text field
        try {
            // Setting the font is best effort, and any exception from the lookup or the cast is
            // swallowed.
            TextView textView = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            textView.setTypeface(FontLoader.getFont(
                    getContext(), com.renvalio.app.design.R.font.just_eat_basis_regular));
        } catch (Exception ignored) {
        }

        backWrap = findViewById(R.id.back_wrap);
        backButton = findViewById(R.id.back);
        if (backWrap == null || backButton == null) {
            throw new RuntimeException("JESearchOverlay is missing a Back/Up button in its layout");
        }

        // Keeps the input method from opening its full-screen extracted editor.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // The close button may be absent; the setters below do nothing in that case.
        closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);

        if (closeButton != null) {
            closeButton.setImageResource(com.renvalio.app.design.R.drawable.iconography_close_active);
        }

        // Clicks are taken on the wrapper, not the inner button. The listener is read at click
        // time, so it can be set after inflation.
        backWrap.setOnClickListener(this::notifyUpButtonClicked);

        if (hasIconTint) {
            Drawable backgroundDrawable = backButton.getBackground();
            androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(backgroundDrawable), searchIconTint);
            backButton.setBackground(backgroundDrawable);
        }

        // The cast requires the wrapper's parent to supply FrameLayout layout params. The margin
        // and padding saved here give the slide-in start offset in show().
        FrameLayout.LayoutParams wrapParams = (LayoutParams) backWrap.getLayoutParams();
        backWrapMarginLeft = wrapParams.leftMargin;
        backWrapPaddingLeft = backWrap.getPaddingLeft();
    }

    public void setCloseButtonClickListener(OnClickListener listener) {
        // Does nothing when the layout has no close button.
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void setCloseButtonImage(@DrawableRes int resId) {

        if (closeButton != null) {
            closeButton.setImageResource(resId);
        }

    }

    /**
     * Set an OnClickListener for the back/up button
     *
     * @param listener The listener to be notified of clicks
     */
    public void setUpButtonClickListener(OnClickListener listener) {
        this.upButtonClickListener = listener;
    }
}
