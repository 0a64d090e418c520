/*
 * Shows a basket icon with a cost label, plus sync and error icons that overlay it and are driven
 * by two animations. onFinishInflate binds the child views, loads both animations and resets to
 * idle; the reset helpers use those fields, so they rely on inflation having finished.
 */
package com.renvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BasketActionButton extends FrameLayout {

    private ImageView icon;
    private ImageView errorIcon;
    private ImageView syncIcon;
    private TextView costText;
    /**
     * Starts null, so the first resetToIdle from onFinishInflate is not skipped by its idle check.
     */
    private BasketState state;
    private Animation syncAnimation;
    private Animation errorAnimation;
    private int count;

    public BasketActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetAnimations() {
        syncIcon.setAnimation(null);
        errorIcon.setAnimation(null);
        syncAnimation.cancel();
        syncAnimation.reset();
        errorAnimation.cancel();
        errorAnimation.reset();
        syncIcon.setVisibility(GONE);
        errorIcon.setVisibility(GONE);
    }

    private void setCostVisibility(int visibility) {
        icon.setVisibility(visibility);
        costText.setVisibility(visibility);
    }

    /**
     * With count 0 the label shows only 0; otherwise count and text are joined, for example count
     * 3 and text 12.50 give 3 | 12.50.
     */
    private void setText(CharSequence text) {
        costText.setText(count == 0 ? "0" : String.format("%s | %s", count, text));
    }

    /**
     * Returns early when already idle; otherwise clears both animations, hides the overlay icons
     * and shows the icon and cost again.
     */
    public void resetToIdle() {
        if (state != BasketState.IDLE) {
            resetAnimations();
            setCostVisibility(VISIBLE);
            state = BasketState.IDLE;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = findViewById(R.id.basket_icon);
        costText = findViewById(R.id.basket_cost);
        syncIcon = findViewById(R.id.basket_sync);
        errorIcon = findViewById(R.id.basket_error);
        syncAnimation = AnimationUtils.loadAnimation(getContext(), com.renvalio.app.design.R.anim.sync);
        errorAnimation = AnimationUtils.loadAnimation(getContext(), com.renvalio.app.design.R.anim.sync_error);
        resetToIdle();
    }

    private enum BasketState {
        IDLE,
        ERROR,
        SYNCING
    }
}
