/*
 * Horizontal pager ViewGroup whose pages come from a PageSource: page i is laid out at i times the
 * view width and scrollX picks the visible page. Drags move the content with scrollBy, and on
 * release handleFling uses the SwipeDetector's direction to snap one page back, one forward or to
 * the nearest page, animated by a Scroller that computeScroll steps each frame. Page changes go
 * through ensureChildVisible, which tells the PageSource, attaches a detached page view and
 * reposts hideRunnable a second later. Without a PageSource the page count is 0.
 */
package com.sylavia.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.MainThreadUtil;

public class ScrollLayout extends ViewGroup {
	 /**
	  * Stays -1 until a page is set; resetCurrentScreen returns it to -1, which setCurrentScreen
	  * then rejects on a later changed layout.
	  */
	 int currentScreen = -1;
	private int defaultScreen = 0;
	private float downX;
	private float downY;
	private float lastX;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private int lastReportedScreen = -1;
	private int touchSlop;
	/**
	 * Sign of the last nonzero horizontal velocity: 1 rightwards, -1 leftwards, 0 after a release.
	 */
	private int scrollDirection;
	/**
	 * X where the velocity last reversed during a drag; 0 means no reversal is tracked.
	 */
	private int touchStartX;
	private int pendingDirection;
	private boolean flinging;
	private boolean firstLayout = true;
	/**
	 * 0 when idle, 1 once this layout has claimed the gesture or a snap is still animating.
	 */
	private int touchState = 0;
	PageSource scrollListener = null;
	private boolean touchDisabled = false;
	private boolean passThrough = false;
	private int topEdgeSize = -1;
	private int leftEdgeSize = -1;
	private int rightEdgeSize = -1;
	private int bottomEdgeSize = -1;
	Runnable hideRunnable = new PageRecycler(this);
	SwipeDetector touchTracker = new SwipeDetector();

	public ScrollLayout(Context context) {
		this(context, (AttributeSet) null, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
		this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}

	/**
	 * Snaps only when the final event's direction matches the detector's swipe direction: 1 goes
	 * back a page, -1 forward, anything else or a mismatch goes to the nearest page. With
	 * currentScreen 2 and direction 1 this is snapToScreen(1, 0), animated over 500 ms. The
	 * listener hears of the fling even when touch is disabled.
	 */
	private void handleFling(int velocityX, float distance, MotionEvent event) {
		int direction = this.touchTracker.getDirection(event);
		int swipeDirection = this.touchTracker.getSwipeDirection();
		if (!this.touchDisabled) {
			if (direction == swipeDirection) {
				if (direction == 1 && this.currentScreen > 0) {
					this.snapToScreen(this.currentScreen - 1, 0);
				} else if (direction == -1 && this.currentScreen < this.getChildViewCount() - 1) {
					this.snapToScreen(this.currentScreen + 1, 0);
				} else {
					this.snapToNearestScreen();
				}
			} else {
				this.snapToNearestScreen();
			}
		}

		if (this.scrollListener != null) {
			this.scrollListener.onPageFlung(direction, velocityX, (int) distance);
		}

	}

	/**
	 * Zones are tested left, top, right, bottom, and the first hit wins with code 3, 0, 1 or 2.
	 * With width 720 and rightEdgeSize 40, x = 700 exceeds 680 and yields 1.
	 */
	private boolean checkEdgeEvent(float x, float y, int action, MotionEvent event) {
		int edge;
		if (this.leftEdgeSize != -1 && (float) this.leftEdgeSize > x) {
			edge = 3;
		} else if (this.topEdgeSize != -1 && (float) this.topEdgeSize > y) {
			edge = 0;
		} else if (this.rightEdgeSize != -1 && (float) (this.getWidth() - this.rightEdgeSize) < x) {
			edge = 1;
		} else if (this.bottomEdgeSize != -1 && (float) (this.getHeight() - this.bottomEdgeSize) < y) {
			edge = 2;
		} else {
			edge = -1;
		}

		if (edge != -1 && this.scrollListener != null) {
			this.scrollListener.onPageTouchAt(action, event, edge);
		}

		return edge != -1;
	}

	private void ensureChildVisible(int screen, int previousScreen) {
		if (this.scrollListener != null) {
			if (screen != previousScreen) {
				this.scrollListener.onPageSettled(screen, previousScreen);
			}

			View pageView = this.scrollListener.getPageView(screen, true);
			if (pageView != null && pageView.getParent() == null) {
				pageView.setVisibility(View.VISIBLE);
				this.addView(pageView);
				Log.d("ScrollLayout", "addView :" + screen);
			}
		}

		// Removing before posting keeps one pending hideRunnable, run 1000 ms after the latest
		// page change.
		MainThreadUtil.removeFromMainThread(this.hideRunnable);
		MainThreadUtil.postDelayedSafely(this.hideRunnable, 1000);
	}

	private int getChildViewCount() {
		// With no PageSource the count is 0, so snapToScreen clamps every target to 0 and
		// setCurrentScreen accepts none.
		return this.scrollListener == null ? 0 : this.scrollListener.getPageCount();
	}

	public void snapToNearestScreen() {
		int width = this.getWidth();
		// Rounds scrollX to the nearest page: width 720 and scrollX 1000 give (1000 + 360) / 720 =
		// 1.
		int nearestScreen = (this.getScrollX() + width / 2) / width;
		this.snapToScreen(nearestScreen, 500);
	}

	public void snapToScreen(int screen, int duration) {
		// Targets are clamped into range; when already at the target offset nothing animates and
		// no listener runs. A duration of 0 means 500 ms.
		screen = Math.max(0, Math.min(screen, this.getChildViewCount() - 1));
		if (this.getScrollX() != screen * this.getWidth()) {
			int deltaX = screen * this.getWidth() - this.getScrollX();
			this.scroller.startScroll(this.getScrollX(), 0, deltaX, 0, duration == 0 ? 500 : duration);
			int previousScreen = this.currentScreen;
			this.currentScreen = screen;
			this.ensureChildVisible(screen, previousScreen);
			this.currentScreen = screen;
			this.invalidate();
		}
	}

	public void setCurrentScreen(int screen, boolean notify) {
		int count = this.getChildViewCount();
		// Out-of-range indices are ignored rather than clamped; the jump has no animation, and
		// notify decides whether listeners run and the page is attached.
		if (screen >= 0 && screen < count) {
			screen = Math.max(0, Math.min(screen, count - 1));
			int previousScreen = this.currentScreen;
			this.currentScreen = screen;
			if (notify) {
				this.ensureChildVisible(screen, previousScreen);
			}

			this.scrollTo(screen * this.getWidth(), 0);
		}
	}

	public void setTouchDisabled(boolean touchDisabled) {
		this.touchDisabled = touchDisabled;
	}

	public void enablePassThrough() {
		this.passThrough = true;
	}

	public void disablePassThrough() {
		this.passThrough = false;
	}

	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			// Page index is the scroller offset divided by the screen width, not this view's
			// width.
			int screen = this.scroller.getCurrX() / DisplayUtil.screenWidth;
			if (this.lastReportedScreen != screen) {
				this.lastReportedScreen = screen;
				if (this.scrollListener != null) {
					this.scrollListener.onPageSelected(screen);
				}
			}

			this.postInvalidate();
		}

	}

	public void resetCurrentScreen() {
		this.currentScreen = -1;
	}

	public int getCurScreen() {
		return this.currentScreen;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event == null) {
			return false;
		} else if (this.passThrough) {
			return super.onInterceptTouchEvent(event);
		} else {
			if (this.scrollListener != null) {
				this.scrollListener.onPageTouch(event.getAction(), event);
			}

			int action = event.getAction();
			// Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel. Once the gesture is
			// claimed, every move is intercepted without re-checking.
			if (action == 2 && this.touchState != 0) {
				return true;
			} else {
				float x = event.getX();
				float y = event.getY();
				switch (action) {
				case 0:
					this.downX = x;
					this.lastX = x;
					this.downY = y;
					this.scrollDirection = 0;
					this.touchStartX = 0;
					this.pendingDirection = 0;
					this.flinging = false;
					// A touch landing while the Scroller is still running is claimed at once, so
					// the user can catch the moving page.
					this.touchState = this.scroller.isFinished() ? 0 : 1;
					this.touchTracker.reset(event);
					break;
				case 1:
				case 3:
					this.touchState = 0;
					break;
				case 2:
					// moveX is measured from lastX, which interception only sets on down, and
					// moveY from downY; with touch slop 16 the drag must exceed 24 px and 1.5
					// times its vertical travel.
					int moveX = (int) Math.abs(this.lastX - x);
					int moveY = (int) Math.abs(this.downY - y);
					// a mostly horizontal drag beyond the slop starts scrolling
					if ((double) moveX > (double) moveY * 1.5D && (double) moveX > (double) this.touchSlop * 1.5D) {
						this.touchState = 1;
					}
					break;
				default:
					break;
				}

				return this.touchState != 0;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (this.scrollListener != null) {
			int count = this.scrollListener.getPageCount();
			int width = this.getWidth();
			int childLeft = 0;

			for (int index = 0; index < count; childLeft += width) {
				View pageView = this.scrollListener.getPageView(index, false);
				if (pageView != null && pageView.getVisibility() != View.GONE) {
					pageView.layout(childLeft, 0, childLeft + width, pageView.getMeasuredHeight());
				}

				++index;
			}

			// The first layout jumps to defaultScreen; later ones re-apply currentScreen only when
			// the bounds changed, keeping the same page in view at a new width.
			if (this.firstLayout) {
				this.firstLayout = false;
				this.setToScreen(this.defaultScreen);
			} else if (changed) {
				this.setToScreen(this.currentScreen);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width must be EXACTLY and the height bounded: a RelativeLayout's first pass gives a
		// fixed-height child AT_MOST. Every page is measured with this view's own specs.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		} else {
			if (this.scrollListener != null) {
				int count = this.scrollListener.getPageCount();

				for (int index = 0; index < count; ++index) {
					View pageView = this.scrollListener.getPageView(index, false);
					if (pageView != null) {
						pageView.measure(widthMeasureSpec, heightMeasureSpec);
					}
				}
			}

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.passThrough) {
			return super.onTouchEvent(event);
		} else {
			if (this.scrollListener != null) {
				this.scrollListener.onPageTouch(event.getAction(), event);
			}

			if (this.velocityTracker == null) {
				this.velocityTracker = VelocityTracker.obtain();
			}

			this.velocityTracker.addMovement(event);
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			VelocityTracker tracker = this.velocityTracker;
			tracker.computeCurrentVelocity(1000);
			int velocityX = (int) tracker.getXVelocity();
			int velocityY = (int) tracker.getYVelocity();
			// A velocity against the previous direction marks a reversal and records where it
			// happened.
			if (this.scrollDirection > 0 && velocityX < 0 || this.scrollDirection < 0 && velocityX > 0) {
				this.pendingDirection = this.scrollDirection;
				this.flinging = true;
				this.touchStartX = (int) x;
			}

			// Once the finger is over 10 dp from the reversal point, the drag origin moves here,
			// so the distance passed to handleFling counts from the reversal.
			if (this.touchStartX != 0 && Math.abs(this.touchStartX - x) > (float) DisplayUtil.dpToPx(10.0F)) {
				this.downX = x;
				this.lastX = x;
				this.downY = y;
				this.touchStartX = 0;
				this.pendingDirection = 0;
			}

			if (velocityX != 0) {
				this.scrollDirection = velocityX > 0 ? 1 : -1;
			}

			// Any touch stops a running snap, so the drag continues from the current offset.
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}

			switch (action) {
			case 0:
				this.lastX = x;
				this.downX = x;
				if (!this.touchDisabled) {
					this.touchTracker.reset(event);
				}
				break;
			case 1:
				int absVelocityX = Math.abs(velocityX);
				int absVelocityY = Math.abs(velocityY);
				float distance = Math.abs(this.lastX - this.downX);
				this.handleFling(velocityX, distance, event);
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}

				this.touchState = 0;
				this.scrollDirection = 0;
				this.touchStartX = 0;
				this.flinging = false;
				break;
			case 2:
				// A move inside an edge zone goes to the listener and does not scroll.
				if (this.checkEdgeEvent(x, y, action, event)) {
					break;
				}

				int deltaX = (int) (this.lastX - x);
				this.lastX = x;
				if (!this.touchDisabled) {
					this.scrollBy(deltaX, 0);
					int totalDeltaX = (int) (this.downX - x);
					if (this.scrollListener != null) {
						// 1 when the finger is at or left of where the drag started, -1 otherwise.
						this.scrollListener.onPageScrolled(totalDeltaX >= 0 ? 1 : -1, this.currentScreen);
					}

					this.touchTracker.onMove(event);
				}
				break;
			case 3:
				this.touchState = 0;
			}

			// Always consumes the event so the rest of the gesture keeps arriving here.
			return true;
		}
	}

	public void setDefaultScreen(int defaultScreen) {
		this.defaultScreen = defaultScreen;
	}

	public void setScrollListener(PageSource scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setToScreen(int screen) {
		this.setCurrentScreen(screen, true);
	}
}
