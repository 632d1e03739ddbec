/*
 * Tracks the horizontal direction of a touch gesture: call reset on the down event, then onMove on
 * each move. The first move more than 10 dp from the start fixes both direction and
 * swipeDirection. After that, a reversal that travels the threshold past its turning point flips
 * direction and moves the start there, while swipeDirection keeps the first direction.
 */
package com.sylavia.sdk.views;

import android.view.MotionEvent;

import com.sylavia.sdk.network.DisplayUtil;

public class SwipeDetector {
    private float downX = -1.0F;
    private float lastX = 0.0F;
    /**
     * X of the latest turning point against the current direction, or 0 when none is pending.
     */
    private float pendingX = 0.0F;
    private int direction = 0;
    private int threshold = 0;
    private int swipeDirection = 0;

    public SwipeDetector() {
    }

    public int getSwipeDirection() {
        return this.swipeDirection;
    }

    public void reset(MotionEvent e) {
        this.downX = e.getX();
        this.lastX = 0.0F;
        this.pendingX = 0.0F;
        this.direction = 0;
        this.threshold = 0;
        this.swipeDirection = 0;
    }

    /**
     * For example, with a 10 px threshold and a press at x 100, a move to 115 sets direction 1. A
     * move back to 110 records 115 as the turning point. A move to 100 is 15 past it, so downX
     * becomes 115 and direction becomes -1.
     */
    public void onMove(MotionEvent e) {
        if (this.threshold == 0) {
            this.threshold = DisplayUtil.dp2px(10.0F);
        }

        if (this.direction == 0) {
            float dir = e.getX() - this.downX;
            float current = dir < 0.0F ? -dir : dir;
            if (current > (float)this.threshold) {
                this.direction = e.getX() > this.downX ? 1 : -1;
                this.swipeDirection = this.direction;
            }
        } else {
            int dir1 = e.getX() > this.lastX ? 1 : -1;
            if (dir1 != this.direction) {
                if (this.pendingX == 0.0F) {
                    this.pendingX = this.lastX;
                } else {
                    float current1 = e.getX() - this.pendingX;
                    current1 = current1 < 0.0F ? -current1 : current1;
                    if (current1 > (float)this.threshold) {
                        this.downX = this.pendingX;
                        this.pendingX = 0.0F;
                        this.direction = dir1;
                    }
                }
            } else {
                this.pendingX = 0.0F;
            }
        }

        this.lastX = e.getX();
    }

    /**
     * Compares with downX, which moves to the latest confirmed turning point.
     */
    public int getDirection(MotionEvent e) {
        return e.getX() > this.downX ? 1 : -1;
    }
}
