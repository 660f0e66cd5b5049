// Stand-in for com.daimajia.swipe.SwipeLayout (not served by any registry), written from the app's
// calls: a working swipe-to-reveal row built on androidx ViewDragHelper.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) can be dragged to the left to reveal the child below it
 * (the bottom view, laid out at the right edge). Released past half of the bottom view's width, or
 * flung to the left, it opens; otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    /** Told about every move of the surface and about opening and closing. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * Kept private in this stub with no way to read it, whereas the library's SwipeLayout exposes
     * its open state through getOpenStatus().
     */
    private enum Status { CLOSE, MIDDLE, OPEN }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private Status status = Status.CLOSE;
    // Offset of the surface from its closed position: 0 (closed) down to -dragDistance (open).
    private int surfaceOffset = 0;
    private boolean notifyListeners = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    /** The front view that is dragged: the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /** Closes with an animation and tells the listeners. */
    public void close() {
        close(true, true);
    }

    /** Closes, animated if [smooth]; the listeners hear of it only if [notify]. */
    public void close(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) return;
        notifyListeners = notify;
        if (smooth && dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            surface.offsetLeftAndRight(getPaddingLeft() - surface.getLeft());
            onSurfaceMoved(surface);
            notifyListeners = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int bottomRight = right - left - getPaddingRight();
            bottomView.layout(bottomRight - bottomView.getMeasuredWidth(), bottomView.getTop(), bottomRight,
                    bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null) {
            // Keeps an open (or half open) row where it was across layout passes.
            int offset = Math.max(surfaceOffset, -getDragDistance());
            surface.offsetLeftAndRight(getPaddingLeft() + offset - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void onSurfaceMoved(View surface) {
        surfaceOffset = surface.getLeft() - getPaddingLeft();
        int distance = getDragDistance();
        Status now = surfaceOffset == 0 ? Status.CLOSE
                : (distance > 0 && surfaceOffset <= -distance ? Status.OPEN : Status.MIDDLE);
        if (notifyListeners) {
            List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
            for (SwipeListener l : listeners) l.onUpdate(this, surfaceOffset, surface.getTop() - getPaddingTop());
            if (status == Status.CLOSE && now != Status.CLOSE) for (SwipeListener l : listeners) l.onStartOpen(this);
            if (status == Status.OPEN && now != Status.OPEN) for (SwipeListener l : listeners) l.onStartClose(this);
            if (now == Status.OPEN && status != Status.OPEN) for (SwipeListener l : listeners) l.onOpen(this);
            if (now == Status.CLOSE && status != Status.CLOSE) for (SwipeListener l : listeners) l.onClose(this);
        }
        status = now;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // This stub handles only a leftward drag of the last child over the view at the right
            // edge; the library also supports left, top and bottom drag edges through setDragEdge.
            return child == getSurfaceView() && getDragDistance() > 0;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            notifyListeners = true;
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closed = getPaddingLeft();
            return Math.max(closed - getDragDistance(), Math.min(closed, left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(changedView);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onHandRelease(SwipeLayout.this, xvel, yvel);
            int distance = getDragDistance();
            int closed = getPaddingLeft();
            boolean open = xvel < -dragHelper.getMinVelocity()
                    || (xvel <= dragHelper.getMinVelocity() && releasedChild.getLeft() - closed < -distance / 2);
            dragHelper.settleCapturedViewAt(open ? closed - distance : closed, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) notifyListeners = true;
        }
    }
}
