/*
 * Shows a single validation message on a card and animates it in and out. setMessage first cancels
 * any running hide. Only when the message id differs, or the card is not visible, does it set
 * text, colour and icon, reset scale and alpha to the hidden pose and play a 280 ms overshoot
 * grow. hide, which a tap on the text also triggers, plays a 150 ms shrink and fade and sets the
 * card GONE at the end. onFinishInflate has to run before setMessage, because it binds the child
 * views and records their inflated colour and icon visibility for later reset.
 */
package com.renvalio.location.validation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.privomex.style.R;

import theme.ThemeAttributes;

public class ValidationMessageView extends CardView {
    private TextView messageText;
    private ImageView warningIcon;
    /**
     * Resource id of the message now shown. isMessageChanged compares against it so the same text
     * is not shown again.
     */
    private int messageResId;
    private ColorStateList defaultTextColors;
    private int defaultWarningIconVisibility;

    /**
     * animateHide replaces this with a fresh set each time. It is kept as a field so setMessage
     * can cancel a hide in progress and canHide can check whether one is running.
     */
    private AnimatorSet hideAnimator = new AnimatorSet();
    private AnimatorSet showAnimator = new AnimatorSet();

    public ValidationMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidationMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onMessageClick(View view) {
        hide();
    }

    /**
     * Refuses while a hide is animating or the card is already GONE, so repeated taps do not
     * restart the fade.
     */
    private boolean canHide() {
        return !hideAnimator.isRunning() && getVisibility() != GONE;
    }

    /**
     * Example: if message 5 is VISIBLE, a second call with 5 gives false and nothing restarts. The
     * same id while GONE or INVISIBLE gives true.
     */
    private boolean isMessageChanged(int messageId) {
        return messageResId != messageId || getVisibility() != VISIBLE;
    }

    private void animateHide() {
        hideAnimator = new AnimatorSet();
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f);
        hideAnimator.setDuration(150L);
        hideAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
        hideAnimator.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        // Visibility changes to GONE only at the end, so the card keeps its place in the layout
        // while it fades.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        hideAnimator.start();
    }

    private void animateShow() {
        showAnimator = new AnimatorSet();
        // Animates to 1 from the values setMessage left, which are 0.8 scale and alpha 0.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 1f);
        showAnimator.setDuration(280L);
        // An overshoot tension of 1.5 lets the scale pass 1 briefly before it settles.
        showAnimator.setInterpolator(new OvershootInterpolator(1.5f));
        showAnimator.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        showAnimator.start();
    }

    public void hide() {
        if (canHide()) {
            animateHide();
        }
    }

    public void setMessage(int messageResId, boolean showWarningIcon) {
        // Stops a hide in progress so the shrink does not keep running over the new message.
        hideAnimator.cancel();
        if (isMessageChanged(messageResId)) {
            this.messageResId = messageResId;
            messageText.setText(messageResId);
            // The error colour and icon are turned on here. A later call with showWarningIcon
            // false restores the inflated colour and icon visibility.
            if (showWarningIcon) {
                int errorColor = ThemeAttributes.getColor(this, R.attr.jetSupportError);
                messageText.setTextColor(errorColor);
                warningIcon.setVisibility(VISIBLE);
            } else {
                messageText.setTextColor(defaultTextColors);
                warningIcon.setVisibility(defaultWarningIconVisibility);
            }
            // Starts from the same pose the hide ends in, 0.8 scale and transparent, so the show
            // animation grows from there.
            setScaleX(0.8f);
            setScaleY(0.8f);
            setAlpha(0.0f);
            setVisibility(VISIBLE);

            animateShow();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text and icon ids come from the location module's R, while the colour attribute
        // comes from the style R. Both views have to exist in the inflated layout.
        messageText = findViewById(com.renvalio.location.R.id.location_validation_message_text);
        messageText.setOnClickListener(this::onMessageClick);
        warningIcon = findViewById(com.renvalio.location.R.id.postCodeInvalidWarningIcon);
        // Captured once after inflation, before setMessage changes anything, so these are the
        // layout's own values.
        defaultTextColors = messageText.getTextColors();
        defaultWarningIconVisibility = warningIcon.getVisibility();
    }
}
