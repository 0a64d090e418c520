/*
 * Draws a button whose look depends on a ButtonState. The glowing edge, background and primary
 * icon are flattened into one bitmap, and the refresh, approve and disabled icons are pre-rendered
 * as separate bitmaps. onDraw centres the current state's icon on that bitmap and composites the
 * background behind it. onMeasure fixes the size to the layered drawable, and setState and
 * setTintColor change what is drawn and request a redraw.
 */
package com.prinovo.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class PrimaryButton extends View {
    /**
     * DST_OVER paints new pixels only behind what the layer already holds, which is how the
     * background ends up beneath an icon drawn first.
     */
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    private final Drawable background;
    private final Drawable primaryDrawable;
    private final Bitmap refreshBitmap;
    private final Bitmap approveBitmap;
    private final Bitmap disabledBitmap;
    private ButtonState state;
    private final Paint paint;

    private Bitmap normalBitmap;

    public PrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = ButtonState.CAPTURE;
        paint = new Paint();

        Drawable glowingEdgeDrawable = ContextCompat.getDrawable(context, R.drawable.au10_primary_glowing_edge);
        Drawable primaryBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.au10_primary_bg);
        primaryDrawable
                = ContextCompat.getDrawable(context, R.drawable.au10_ic_primary_btn);
        background = new LayerDrawable(
                new Drawable[]{glowingEdgeDrawable, primaryBackgroundDrawable, primaryDrawable}
        );

        Drawable approveDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_check);
        approveDrawable.setTint(Au10Theme.Companion.getBackgroundColor());
        Drawable refreshDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_refresh);
        refreshDrawable.setTint(Au10Theme.Companion.getBackgroundColor());
        Drawable disabledDrawable = ContextCompat.getDrawable(context, R.drawable.au10_ic_disabled);

        normalBitmap = toBitmap(background);
        refreshBitmap = toBitmap(refreshDrawable);
        approveBitmap = toBitmap(approveDrawable);
        disabledBitmap = toBitmap(disabledDrawable);
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is; any other drawable is rendered at its
     * intrinsic size into a new ARGB_8888 bitmap, so a drawable without positive intrinsic width
     * and height makes createBitmap throw.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer confines DST_OVER compositing to the icon and
        // background, instead of blending with whatever was already drawn beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        final float refreshIconStartX;
        final float refreshIconStartY;

        if (state == ButtonState.APPROVE) {
            // Icons are centred on the background bitmap, not the view: a 120-pixel-wide
            // background and a 48-pixel icon give x = 60 - 24 = 36.
            refreshIconStartX = (normalBitmap.getWidth() / 2f) - (approveBitmap.getWidth() / 2f);
            refreshIconStartY = (normalBitmap.getHeight() / 2f) - (approveBitmap.getHeight() / 2f);
            canvas.drawBitmap(approveBitmap, refreshIconStartX, refreshIconStartY, paint);
            paint.setXfermode(xfermode);
        } else if (state == ButtonState.REFRESH) {
            refreshIconStartX = (normalBitmap.getWidth() / 2f) - (refreshBitmap.getWidth() / 2f);
            refreshIconStartY = (normalBitmap.getHeight() / 2f) - (refreshBitmap.getHeight() / 2f);
            canvas.drawBitmap(refreshBitmap, refreshIconStartX, refreshIconStartY, paint);
            paint.setXfermode(xfermode);
        } else if (state == ButtonState.DISABLED) {
            refreshIconStartX = (normalBitmap.getWidth() / 2f) - (disabledBitmap.getWidth() / 2f);
            refreshIconStartY = (normalBitmap.getHeight() / 2f) - (disabledBitmap.getHeight() / 2f);
            canvas.drawBitmap(disabledBitmap, refreshIconStartX, refreshIconStartY, paint);
            paint.setXfermode(xfermode);
        }
        // CAPTURE and PROCESSING draw the background alone with no xfermode set, DISABLED shows
        // only its icon, and HIDE draws nothing.
        if (state != ButtonState.DISABLED && state != ButtonState.HIDE) {
            canvas.drawBitmap(normalBitmap, 0f, 0f, paint);
        }

        // Resetting the xfermode keeps the next frame's icon drawn normally, since paint is reused
        // across calls.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view is always exactly the layered
        // drawable's intrinsic size.
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(background.getIntrinsicWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(background.getIntrinsicHeight(), MeasureSpec.EXACTLY)
        );
    }

    /**
     * A color of 0 leaves the existing filter in place; either way, the old normalBitmap is
     * recycled and the layered background is re-rendered. The recycled bitmap always comes from
     * toBitmap rendering the LayerDrawable, so no drawable holds it.
     */
    public void setTintColor(int color) {
        if (color != 0) {
            primaryDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        normalBitmap.recycle();
        normalBitmap = toBitmap(background);
        invalidate();
    }

    public void setState(ButtonState state) {
        this.state = state;
        invalidate();
    }

    public ButtonState getState() {
        return state;
    }

    public enum ButtonState {
        CAPTURE,
        REFRESH,
        APPROVE,
        DISABLED,
        PROCESSING,
        HIDE
    }
}
