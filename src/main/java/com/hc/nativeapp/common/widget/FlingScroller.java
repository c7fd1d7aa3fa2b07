/*
 * Turns fling gestures and scripted scrolls into a stream of vertical deltas passed to a
 * FlingCallback. A GestureDetector starts a Scroller fling, or startScroll starts a timed scroll;
 * the handler then polls the scroller once per message and reports each change through onScrolled.
 * The MSG_FLING loop ends by calling onScrollFinish, which sends MSG_FINISH; when that loop ends,
 * onScrollStop reports a stop if running is set. All state, currentY, running and the scroller, is
 * shared between the handler and the gesture listener.
 */
package com.hc.nativeapp.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingScroller {
    public Handler handler;
    public int currentY;
    public Scroller scroller;
    public GestureDetector gestureDetector;
    public boolean running;
    public final int MSG_FLING = 0;
    public final int MSG_FINISH = 1;
    public FlingCallback callback;
    public Context context;

    public FlingScroller(Context context, FlingCallback callback) {
        // Polls the scroller and reports each step until it has finished.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scroller.computeScrollOffset();
                int scrollerY = scroller.getCurrY();
                // Delta is previous minus current: if currentY is 0 and the scroller reaches 40,
                // onScrolled gets -40.
                int diff = currentY - scrollerY;
                currentY = scrollerY;
                if (diff != 0) {
                    FlingScroller.this.callback.onScrolled(diff);
                }
                // Treats a position less than one pixel from the end as done and forces the
                // scroller to finish.
                if (Math.abs(scrollerY - scroller.getFinalY()) < 1) {
                    scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    // Re-sends the same message kind, so the loop keeps its MSG_FLING or
                    // MSG_FINISH meaning until the scroller finishes.
                    handler.sendEmptyMessage(msg.what);
                } else if (msg.what == MSG_FLING) {
                    onScrollFinish();
                } else {
                    onScrollStop();
                }
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.callback = callback;
        this.context = context;
    }

    public final void cancelMessages() {
        handler.removeMessages(MSG_FLING);
        handler.removeMessages(MSG_FINISH);
    }

    public void onScrollStop() {
        // A fling from onFling never sets running, so a stop is reported only after startScroll
        // set it.
        if (!running) return;
        callback.onScrollStop();
        running = false;
    }

    public final void onScrollFinish() {
        callback.onScrollFinish();
        sendMessage(MSG_FINISH);
    }

    public final void sendMessage(int what) {
        // Clearing both message kinds first leaves only one polling loop alive at a time.
        cancelMessages();
        handler.sendEmptyMessage(what);
    }

    public final void onScrollStart() {
        if (running) return;
        running = true;
        callback.onScrollStart();
    }

    public void startScroll(int distanceY, int duration) {
        scroller.forceFinished(true);
        currentY = 0;
        // A duration of 0 falls back to 400 ms.
        scroller.startScroll(0, 0, 0, distanceY, duration != 0 ? duration : 400);
        sendMessage(MSG_FLING);
        onScrollStart();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // The handler reads the scroller field on each message, so later polling uses this new
        // scroller.
        scroller = new Scroller(context, interpolator);
    }

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            currentY = 0;
            // Velocity is negated; y starts at 0 and is bounded only by the int range, with x
            // fixed at 0.
            scroller.fling(0, currentY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            sendMessage(MSG_FLING);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returns true but moves nothing; only flings drive the scroller.
            return true;
        }
    };

    public interface FlingCallback {
        void onScrolled(int delta);
        void onScrollStart();
        void onScrollFinish();
        void onScrollStop();
    }
}
