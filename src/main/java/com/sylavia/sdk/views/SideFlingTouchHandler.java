package com.sylavia.sdk.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.sylavia.sdk.network.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch logic of the side-fling layouts. One panel at a time slides in over the owner: a
 * horizontal drag to the right opens the listener's side view, one to the left its page view, a
 * drag back closes the open panel and a tap outside it is passed to onToggle. A drag is taken
 * from the children only once the listener accepts its distance, or while a panel is open.
 * Touch results: 1 consume, 2 refuse, 0 default handling.
 */
public class SideFlingTouchHandler {
	final ViewGroup owner;
	SideFlingListener listener;
	/**
	 * The open panel, null while none is shown.
	 */
	FlingPanelViewHolder current;
	/**
	 * Views that keep their own gestures: a touch starting on one is never taken.
	 */
	List<FlingPanelViewHolder> pageListeners = new ArrayList<FlingPanelViewHolder>();
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;
	private boolean outside;
	private boolean excluded;

	public SideFlingTouchHandler(ViewGroup owner) {
		this.owner = owner;
		this.touchSlop = ViewConfiguration.get(owner.getContext()).getScaledTouchSlop();
	}

	public void setListener(SideFlingListener listener) {
		this.listener = listener;
	}

	public void addPageListener(FlingPanelViewHolder target) {
		if (!pageListeners.contains(target)) {
			pageListeners.add(target);
		}
	}

	public void removePageListener(FlingPanelViewHolder target) {
		pageListeners.remove(target);
	}

	public boolean isShowing() {
		return current != null;
	}

	/**
	 * Slides the holder's view in from its edge, replacing any open panel. Null is ignored.
	 */
	public void open(FlingPanelViewHolder holder) {
		if (attach(holder)) {
			holder.view.startAnimation(slide(holder.left, true));
		}
	}

	/**
	 * Shows the holder's view as the page panel: swapped in while a page panel is open, slid in
	 * while no panel is (the main screen's details button has no fling to open it).
	 */
	public void updatePageView(FlingPanelViewHolder holder) {
		if (current == null) {
			open(holder);
		} else if (!current.left) {
			attach(holder);
		}
	}

	public void hide() {
		if (current != null) {
			View view = current.view;
			view.startAnimation(slide(current.left, false));
			current = null;
			// A removed child with an animation is drawn until the animation ends.
			owner.removeView(view);
		}
	}

	private boolean attach(FlingPanelViewHolder holder) {
		if (holder == null || holder.view == null) {
			return false;
		}
		if (current != null) {
			owner.removeView(current.view);
		}
		current = holder;
		View view = holder.view;
		if (!holder.left && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) view.getLayoutParams())
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		ViewUtil.addViewTo(owner, view);
		view.setVisibility(View.VISIBLE);
		view.bringToFront();
		return true;
	}

	private static Animation slide(boolean left, boolean in) {
		float edge = left ? -1f : 1f;
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, in ? edge : 0f,
				Animation.RELATIVE_TO_SELF, in ? 0f : edge, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		anim.setDuration(300);
		return anim;
	}

	public int interceptTouch(MotionEvent event) {
		if (listener == null) {
			return 0;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			outside = current != null && !hits(current.view, event);
			excluded = false;
			for (FlingPanelViewHolder holder : pageListeners) {
				excluded |= holder.view != null && hits(holder.view, event);
			}
			// With a panel open, a touch outside it reaches no view below.
			return excluded ? 2 : (outside ? 1 : 0);
		case MotionEvent.ACTION_MOVE:
			return excluded ? 2 : (track(event) ? 1 : 0);
		}
		return excluded ? 2 : 0;
	}

	public int handleTouch(MotionEvent event) {
		if (listener == null) {
			return 0;
		}
		if (excluded) {
			return 2;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			track(event);
			break;
		case MotionEvent.ACTION_UP:
			release(event.getX() - downX);
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return 1;
	}

	/**
	 * True once the gesture is a horizontal drag that closes the open panel or that the listener
	 * accepts for opening one.
	 */
	private boolean track(MotionEvent event) {
		float dx = event.getX() - downX;
		int distance = (int) Math.abs(dx);
		if (!dragging && distance > touchSlop
				&& distance > 2 * Math.abs(event.getY() - downY)) {
			dragging = current != null || (dx > 0 ? listener.shouldOpenSide(distance)
					: listener.shouldOpenPage(distance));
		}
		return dragging;
	}

	private void release(float dx) {
		int distance = (int) Math.abs(dx);
		if (!dragging) {
			if (outside) {
				listener.onToggle();
			}
		} else if (current != null) {
			if (current.left == (dx < 0)) {
				hide();
			}
		} else if (dx > 0) {
			if (listener.shouldOpenSide(distance)) {
				open(listener.getSideView(0));
			}
		} else if (listener.shouldOpenPage(distance)) {
			open(listener.getPageView(0));
		}
		dragging = false;
	}

	private static boolean hits(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float x = event.getRawX();
		float y = event.getRawY();
		return view.getParent() != null && x >= location[0] && x < location[0] + view.getWidth()
				&& y >= location[1] && y < location[1] + view.getHeight();
	}
}
