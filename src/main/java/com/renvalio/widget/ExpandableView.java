/*
 * ConstraintLayout that inflates a title, a body text and an expand button, and on each click
 * toggles a target view's visibility while animating the button. The target is the body text
 * unless a custom child was supplied through setCustomBody or setChildAsExpandable, in which case
 * the body is hidden. Title and body come from XML attributes and can be replaced later through
 * setters, and the optional listener hears every expand and collapse.
 */
package com.renvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class ExpandableView extends ConstraintLayout {

    private ImageView expandButton;
    private TextView bodyView;
    private TextView titleView;
    /**
     * Kept so updateTexts can refill both views from the latest values.
     */
    private String body;
    private String title;

    private ExpandableListener listener;

    /**
     * When set, this view replaces bodyView as the target that clicks show and hide.
     */
    private View childView;

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Grows the button to 1.3 times while turning it to 180 degrees or back to 0 over 220 ms; the
     * end action starts a separate animation back to normal size.
     */
    private void animateExpandButton(boolean isExpanded) {

        final float angle = isExpanded ? 180f : 0f;

        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        final long animationTimes = 220;

        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(expandButton);
        animator.setInterpolator(interpolator);
        animator.setDuration(animationTimes);
        animator.scaleX(1.3f).scaleY(1.3f);
        animator.rotation(angle);
        animator.withEndAction(this::resetExpandButtonScale);
        animator.start();

    }

    private void bindViews() {
        bodyView = findViewById(R.id.expandable_body);
        titleView = findViewById(R.id.expandable_title);
        expandButton = findViewById(R.id.expandable_button);
    }

    private void resetExpandButtonScale() {
        ViewCompat.animate(expandButton).scaleY(1.0f).scaleX(1.0f);
    }

    private void toggleExpanded(View clicked) {
        // The clicked view is not used; the whole layout acts as the click surface.
        final View target = childView != null ? childView : bodyView;
        // The target's visibility is the only expanded flag, so showing or hiding it from
        // elsewhere changes what the next click does.
        if (target.getVisibility() == GONE) {
            target.setVisibility(VISIBLE);
            animateExpandButton(true);
            if (listener != null) {
                listener.onExpanded();
            }
        } else {
            target.setVisibility(GONE);
            animateExpandButton(false);
            if (listener != null) {
                listener.onCollapsed();
            }
        }
    }

    private void addCustomChildView() {
        final ConstraintSet constraintSet = new ConstraintSet();
        // The body text is hidden because the custom view takes its place as the expandable
        // content.
        bodyView.setVisibility(GONE);

        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int margin = getResources().getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_16);
        lp.setMargins(margin, margin, margin, margin);
        addView(childView, lp);

        // A fixed id is needed so ConstraintSet can reference the new view below.
        childView.setId(R.id.expandable_custom_view_id);
        childView.setVisibility(GONE);

        // Cloning after addView means the set includes the new child; it is pinned below the title
        // and above the parent's bottom, both with the grid margin.
        constraintSet.clone(this);
        constraintSet.connect(R.id.expandable_custom_view_id, ConstraintSet.TOP, R.id.expandable_title, ConstraintSet.BOTTOM, margin);
        constraintSet.connect(R.id.expandable_custom_view_id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin);
        constraintSet.applyTo(this);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.renvalio.app.design.R.styleable.ExpandableView, defStyleAttr, 0);
        title = typedArray.getString(R.styleable.ExpandableView_expandableTitle);
        body = typedArray.getString(R.styleable.ExpandableView_expandableBody);
        typedArray.recycle();
    }

    private void updateTexts() {
        titleView.setText(title);
        bodyView.setText(body);
    }

    public void setBodyText(String body) {
        this.body = body;
        updateTexts();
        invalidate();
    }

    /**
     * Unlike setCustomBody, the child is not added to this layout here; clicks only toggle its
     * visibility.
     */
    public void setChildAsExpandable(View child) {
        this.childView = child;
        bodyView.setVisibility(GONE);
    }

    public void setCustomBody(View child) {
        this.childView = child;
        addCustomChildView();
        invalidate();
    }

    public void setExpandableListener(ExpandableListener listener) {
        this.listener = listener;
    }

    /**
     * color is a color resource id resolved through the title's context, not a color value.
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), color));
    }

    public void setTitleText(String title) {
        this.title = title;
        updateTexts();
        invalidate();
    }

    /**
     * Inflating and binding come before reading attributes so updateTexts has views to fill.
     */
    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.expandable_view, this, true);
        bindViews();
        readAttributes(attrs, defStyleAttr);
        updateTexts();

        setClickable(true);
        setFocusable(true);
        setOnClickListener(this::toggleExpanded);
    }

    public interface ExpandableListener {
        void onExpanded();

        void onCollapsed();
    }
}
