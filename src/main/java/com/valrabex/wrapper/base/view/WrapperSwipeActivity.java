/*
 * Finishes the activity on a rightward swipe that starts at the left edge, by inspecting touches
 * in dispatchTouchEvent before normal dispatch.
 */
package com.valrabex.wrapper.base.view;

import android.view.MotionEvent;

import com.valrabex.wrapper.base.presenter.MvpBasePresenter;

/**
 * 支持从左边缘右滑关闭的 Activity（默认开启）
 */
public abstract class WrapperSwipeActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {

    /**
     * Edge width in dp, scaled by density: 20dp is 60px at density 3.
     */
    private static final int EDGE_DP = 20;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX, downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        // Turning the feature on or off disarms any gesture already in progress.
        tracking = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Only a touch-down inside the edge strip arms the gesture.
                    tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - downX;
                    // Fires when the rightward travel exceeds both a third of the screen width and
                    // the vertical travel. On a 1080px-wide screen the finger must move more than
                    // 360px right, and farther right than up or down.
                    if (tracking && dx > getResources().getDisplayMetrics().widthPixels / 3f
                            && dx > Math.abs(ev.getY() - downY)) {
                        tracking = false;
                        // Child views get a CANCEL for the gesture they were tracking, then the
                        // activity finishes and the event is consumed.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        finish();
                        return true;
                    }
                    // A lift short of the threshold disarms the gesture, while a MOVE keeps it
                    // armed so the swipe can still qualify.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
