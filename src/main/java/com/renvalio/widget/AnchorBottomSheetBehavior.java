/*
 * Moves a bottom sheet inside a CoordinatorLayout between collapsed, anchor, expanded and, when
 * hideable, hidden positions. Direct drags go through a ViewDragHelper, and drags that start in
 * scrolling content go through the nested-scroll callbacks. onLayoutChild computes the offsets
 * from parent and child heights and must run first, since it creates the drag helper and the view
 * references. When a drag or nested scroll ends, computeTargetState picks the resting position
 * from the current top and lastStableState, and SettleRunnable animates there frame by frame
 * before the final state is reported to the registered BottomSheetCallbacks, which also receive
 * slide offsets.
 */
package com.renvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class AnchorBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Set by onLayoutChild; stays null until the first layout, and setState uses that to defer
     * moves.
     */
    private WeakReference<V> viewRef;

    private ViewDragHelper viewDragHelper;

    /**
     * Set on ACTION_DOWN when the touch is outside the sheet and not on the scrolling child; while
     * set, neither interception nor touch handling claims the gesture.
     */
    private boolean ignoreEvents;

    // Sheet states: 1 dragging, 2 settling, 3 anchor point, 4 expanded, 5 collapsed, 6 hidden
    private int state = 3;

    /**
     * Resting state the current gesture started from; computeTargetState uses it to pick which
     * thresholds apply.
     */
    private int lastStableState = 3;

    /**
     * When false, downward movement that would take the sheet below anchorPoint is blocked in the
     * intercept, touch and nested-scroll paths.
     */
    public boolean draggable = true;

    /**
     * Used directly as the sheet's top in the anchor state and compared with child tops; the XML
     * constructor replaces this default.
     */
    private int anchorPoint = 900;
    private boolean hideable;

    /**
     * True from an ACTION_DOWN on the nested scrolling child until UP or CANCEL; while true the
     * drag helper may not capture, so nested scrolling moves the sheet instead.
     */
    private boolean touchingScrollingChild;

    /**
     * Created lazily by addBottomSheetCallback; both notify paths check it for null before
     * iterating.
     */
    private Vector<BottomSheetCallback> callbacks;

    private int peekHeight;

    /**
     * Sheet top when only peekHeight shows: parentHeight - peekHeight, raised to expandedOffset on
     * layout if that would be higher.
     */
    private int collapsedOffset;

    /**
     * Sheet top with the whole child visible: parentHeight - child height, floored at 0 for
     * children taller than the parent.
     */
    private int expandedOffset;

    /**
     * Set by onNestedPreScroll, so onStopNestedScroll settles only after the sheet really moved
     * during that scroll.
     */
    private boolean nestedScrolled;

    private WeakReference<View> nestedScrollingChildRef;

    private int parentHeight;

    /**
     * Pointer that went down on the scrolling child, or INVALID_POINTER_ID; tryCaptureView
     * compares against it when the sheet is expanded.
     */
    private int activePointerId;

    /**
     * Y of the last ACTION_DOWN, used for touch-slop checks on later moves.
     */
    private int initialY;

    /**
     * Y of the previous event, so each move can tell whether the finger is going down.
     */
    private float lastTouchY;

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (state == 1) {
                return false;
            }
            if (touchingScrollingChild) {
                return false;
            }
            // When expanded and the finger started on content that can still scroll up, the
            // content keeps the gesture and the sheet does not collapse mid-list.
            if (state == 4 && activePointerId == pointerId) {
                View scroll = nestedScrollingChildRef.get();
                if (scroll != null && ViewCompat.canScrollVertically(scroll, -1)) {
                    // Let the content scroll up
                    return false;
                }
            }
            // Only the sheet itself may be captured, and only after layout has set viewRef.
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int newState) {
            // Only the switch into dragging is mirrored here; settling and final states come from
            // onViewReleased and SettleRunnable.
            if (newState == 1) {
                setStateInternal(1);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchSlideOffset(top);
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // Released exactly at the top: no animation is needed, so expanded is recorded
            // directly.
            if (child.getTop() == expandedOffset) {
                setStateInternal(4);
                lastStableState = 4;
                return;
            }

            // computeTargetState fills [0] with the target top and [1] with the target state.
            int[] targetStateCache = new int[2];

            computeTargetState(child, targetStateCache);

            int targetTop = targetStateCache[0];
            int targetState = targetStateCache[1];

            // Recorded before the animation runs, so a gesture starting mid-settle already uses
            // the target's thresholds.
            lastStableState = targetState;

            // smoothSlideViewTo returns true while motion remains; each frame is then driven by
            // SettleRunnable, otherwise the sheet already sits at targetTop.
            if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), targetTop)) {
                setStateInternal(2);
                ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
            } else {
                setStateInternal(targetState);
            }
            nestedScrolled = false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the sheet fixed horizontally during drags.
            return child.getLeft();
        }

        int clamp(int value, int min, int max) {
            return value < min ? min : value > max ? max : value;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Drags stop at expandedOffset at the top and at collapsedOffset at the bottom, or at
            // the parent's bottom edge when hideable.
            return clamp(top, expandedOffset, hideable ? parentHeight : collapsedOffset);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            if (hideable) {
                return parentHeight - expandedOffset;
            } else {
                return collapsedOffset - expandedOffset;
            }
        }
    };

    public AnchorBottomSheetBehavior() {
    }

    /**
     * With collapsedOffset 1500 and anchorPoint 900: from collapsed, a top above 1500 - 600/3 =
     * 1300 settles at the anchor; from expanded, any top past 900/3 = 300 drops to the anchor;
     * otherwise tops under 600 expand, 600 to 1100 anchor and lower ones collapse. No branch picks
     * the hidden state.
     */
    private void computeTargetState(View view, int[] target) {
        final int currentTop = view.getTop();
        int targetTop;
        int targetState;

        if (lastStableState == 5) {
            if (currentTop < collapsedOffset - (collapsedOffset - anchorPoint) / 3) {
                targetTop = anchorPoint;
                targetState = 3;
            } else {
                targetTop = collapsedOffset;
                targetState = 5;
            }
        } else if (lastStableState == 4) {
            if (currentTop > anchorPoint / 3) {
                targetTop = anchorPoint;
                targetState = 3;
            } else {
                targetTop = expandedOffset;
                targetState = 4;
            }
        } else {
            if (currentTop < anchorPoint * 2 / 3) {
                targetTop = expandedOffset;
                targetState = 4;
            } else if (currentTop <= anchorPoint + (collapsedOffset - anchorPoint) / 3) {
                targetTop = anchorPoint;
                targetState = 3;
            } else {
                targetTop = collapsedOffset;
                targetState = 5;
            }
        }

        target[0] = targetTop;
        target[1] = targetState;
    }

    /**
     * Callbacks fire only on a real change; the new state is stored even when the view is gone or
     * no callbacks are registered.
     */
    private void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;

        View bottomSheet = viewRef.get();
        if (bottomSheet == null) {
            return;
        }
        if (callbacks != null) {
            notifyStateChanged(bottomSheet, state);
        }
    }

    /**
     * Above collapsed, the offset is the fraction of the collapsed-to-expanded distance covered:
     * with collapsedOffset 1500 and expandedOffset 300, top 900 gives 600 / 1200 = 0.5. Below
     * collapsed the value is negative, scaled by peekHeight instead.
     */
    private void dispatchSlideOffset(int top) {
        View bottomSheet = viewRef.get();
        if (bottomSheet == null || callbacks == null) {
            return;
        }
        if (top > collapsedOffset) {
            notifySlide(bottomSheet, (float) (collapsedOffset - top) / peekHeight);
        } else {
            float slideOffset = (float) (collapsedOffset - top) / ((collapsedOffset - expandedOffset));
            notifySlide(bottomSheet, slideOffset);
        }
    }

    /**
     * Depth-first search that returns the first NestedScrollingChild, including the view itself,
     * or null; with null, no nested-scroll target ever matches the stored reference.
     */
    private View findScrollingChild(View view) {
        if (view instanceof androidx.core.view.NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    private void notifySlide(View bottomSheet, float slideOffset) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    private void notifyStateChanged(View bottomSheet, int newState) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onStateChanged(bottomSheet, newState);
        }
    }

    private void resetActivePointer() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
    }

    /**
     * Before the first layout the request is only recorded for onLayoutChild and invalid values
     * are ignored; after layout an invalid value throws.
     */
    public final void setState(final int state) {
        if (state == this.state) {
            return;
        }
        if (viewRef == null) {
            // The view is not laid out yet; modify state and let onLayoutChild handle it later
            if (state == 5 || state == 4 ||
                    state == 3 || (hideable && state == 6)) {
                this.state = state;
                this.lastStableState = state;
            }
            return;
        }
        final View child = viewRef.get();
        if (child == null) {
            return;
        }
        int top;
        if (state == 5) {
            top = collapsedOffset;
        } else if (state == 3) {
            top = anchorPoint;
        } else if (state == 4) {
            top = expandedOffset;
        } else if (hideable && state == 6) {
            top = parentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        // Settling is reported first, and SettleRunnable reports the requested state once the
        // slide ends.
        lastStableState = state;
        setStateInternal(2);
        if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Nothing is intercepted before layout creates the drag helper or while the sheet is not
        // shown.
        if (!child.isShown() || viewDragHelper == null) {
            return false;
        }

        int action = androidx.core.view.MotionEventCompat.getActionMasked(event);

        // Resetting here means activePointerId stays invalid unless this DOWN lands on the
        // scrolling child.
        if (action == MotionEvent.ACTION_DOWN) {
            resetActivePointer();
            lastTouchY = event.getY();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                View scroll = nestedScrollingChildRef.get();
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // A touch outside both the sheet and its scrolling content is ignored for the rest
                // of the gesture.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID &&
                        !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentTouchY = event.getY();
                // A single downward step larger than anchorPoint pixels is not intercepted while
                // dragging is disabled.
                if (currentTouchY - lastTouchY > 0 && currentTouchY - lastTouchY > anchorPoint) {
                    if (!draggable) {
                        return false;
                    }
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
        }
        // The drag helper decides first; ignoreEvents keeps it from taking gestures that began
        // outside the sheet.
        if (!ignoreEvents && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the viewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        View scroll = nestedScrollingChildRef.get();
        // Fallback: claim a vertical move past touch slop that lies outside the scrolling content
        // and is not already a drag.
        return action == MotionEvent.ACTION_MOVE && scroll != null &&
                !ignoreEvents && state != 1 &&
                !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) &&
                Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // During dragging or settling the parent does not relayout the child, so its current
        // position is kept.
        if (state != 1 && state != 2) {
            if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                ViewCompat.setFitsSystemWindows(child, true);
            }
            parent.onLayoutChild(child, layoutDirection);
        }
        // Offsets are recomputed on every layout, so size changes of the parent or the content
        // move the stops.
        parentHeight = parent.getHeight();
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        collapsedOffset = Math.max(parentHeight - peekHeight, expandedOffset);

        // Only stable states apply an offset, so a layout during a drag or settle leaves the sheet
        // where it is.
        if (state == 3) {
            ViewCompat.offsetTopAndBottom(child, anchorPoint);
        }
        if (state == 4) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset);
        } else if (hideable && state == 6) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == 5) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset);
        }
        // The helper is created once, but both view references are renewed on each layout in case
        // the child or its scrolling content changed.
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        // Flings from the tracked scrolling child are consumed by the sheet unless it is expanded,
        // where the base behavior decides.
        return target == nestedScrollingChildRef.get() &&
                (state != 4 ||
                        super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
                                  View target, int dx, int dy, int[] consumed) {
        // Only scrolling from the child found at layout moves the sheet.
        if (target != nestedScrollingChildRef.get()) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        // A positive dy is the finger moving up; the sheet takes it all unless that would pass
        // expandedOffset, then takes only the remainder and stops expanded. Example: top 350,
        // expandedOffset 300, dy 80 consumes 50.
        if (dy > 0) { // Upward
            if (newTop < expandedOffset) {
                consumed[1] = currentTop - expandedOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(4);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(1);
            }
        } else if (dy < 0) { // Downward
            // Downward moves reach the sheet only once the content is scrolled to its top; before
            // that the content scrolls itself.
            if (!ViewCompat.canScrollVertically(target, -1)) {
                // When not hideable the sheet stops at collapsedOffset, consuming only the
                // distance to it.
                if (newTop > collapsedOffset && !hideable) {
                    consumed[1] = currentTop - collapsedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(5);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(1);
                }
                // With dragging disabled, the part of this step that went below anchorPoint is
                // undone, bounded by the step itself, so a sheet already below the anchor is not
                // pulled further up than this move.
                if (child.getTop() > anchorPoint) {
                    if (!draggable) {
                        int over = Math.max(0, Math.min(child.getTop() - anchorPoint, child.getTop() - currentTop));
                        ViewCompat.offsetTopAndBottom(child, -over);
                        consumed[1] += over;
                    }
                }
            }
        }
        dispatchSlideOffset(child.getTop());
        // Marks that this nested scroll moved the sheet, which onStopNestedScroll requires before
        // settling.
        nestedScrolled = true;
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        super.onRestoreInstanceState(parent, child, null);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        // No sheet state is written, so after recreation the behavior starts again from its
        // initial state.
        super.onSaveInstanceState(parent, child);
        return null;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        nestedScrolled = false;
        // Accepts only vertical nested scrolls and clears the moved flag for the new gesture.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        // Checked before the target test, so reaching the top by any route records expanded as the
        // stable state.
        if (child.getTop() == expandedOffset) {
            setStateInternal(4);
            lastStableState = 4;
            return;
        }
        // Settling happens only after a scroll from the tracked child that actually moved the
        // sheet.
        if (target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        int[] targetStateCache = new int[2];

        computeTargetState(child, targetStateCache);

        int targetTop = targetStateCache[0];
        int targetState = targetStateCache[1];

        lastStableState = targetState;

        if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), targetTop)) {
            setStateInternal(2);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            setStateInternal(targetState);
        }
        nestedScrolled = false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown() || viewDragHelper == null) {
            return false;
        }
        int action = androidx.core.view.MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final V sheet = viewRef.get();
                final float currentTouchY = event.getY();
                if (sheet != null) {
                    // With dragging disabled, downward moves while the sheet is below anchorPoint
                    // are consumed without reaching the drag helper.
                    if (currentTouchY - lastTouchY > 0 && sheet.getTop() > anchorPoint) {
                        if (!draggable) {
                            return true;
                        }
                    }
                }
                lastTouchY = event.getY();
                break;
        }

        // A new DOWN during an ongoing drag is consumed without being passed to the drag helper.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        viewDragHelper.processTouchEvent(event);

        if (action == MotionEvent.ACTION_DOWN) {
            resetActivePointer();
        }

        // Captures the sheet manually once the finger passes touch slop, covering drags the helper
        // did not capture on its own.
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents) {
            if (Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
                viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }

        return !ignoreEvents;
    }

    /**
     * Callbacks are kept in registration order; adding the same callback twice notifies it twice.
     */
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (callbacks == null) {
            callbacks = new Vector<>();
        }

        callbacks.add(callback);
    }

    public final int getState() {
        return state;
    }

    public void setAnchorPoint(int anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /**
     * collapsedOffset is derived here from the last known parentHeight and derived again, floored
     * at expandedOffset, on the next layout.
     */
    public final void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        this.collapsedOffset = parentHeight - peekHeight;
    }

    /**
     * Missing dimensions read as 0 and replace the field defaults; setState runs before any
     * layout, so the default state is only recorded for onLayoutChild.
     */
    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnchorBottomSheetBehavior);

        if (attrs != null) {
            setAnchorPoint(a.getDimensionPixelSize(R.styleable.AnchorBottomSheetBehavior_anchorPoint, 0));
            setPeekHeight(a.getDimensionPixelSize(R.styleable.AnchorBottomSheetBehavior_peekHeight, 0));
            setHideable(a.getBoolean(R.styleable.AnchorBottomSheetBehavior_hideable, false));
            setState(a.getInt(R.styleable.AnchorBottomSheetBehavior_sheetDefaultState, 3));
        }
        a.recycle();
    }

    /**
     * Reposts itself each frame while continueSettling reports motion; the target state is
     * reported only when settling stops or the helper is gone.
     */
    private class SettleRunnable implements Runnable {

        private final View view;

        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }

    /**
     * Parcels the sheet state after the base view state and reads it back in the same order.
     */
    protected static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        final int state;

        public SavedState(Parcel source) {
            super(source);
            this.state = source.readInt();
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }
    }

    /**
     * Callback for monitoring events about bottom sheets.
     */
    public static abstract class BottomSheetCallback {

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state.
         */
        public abstract void onStateChanged(View bottomSheet, int newState);

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset The new offset of this bottom sheet. Offset increases
         *                    as this bottom sheet is moving upward. From 0 to 1 the sheet is between collapsed and
         *                    expanded states and below 0 it is below the collapsed position.
         */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
