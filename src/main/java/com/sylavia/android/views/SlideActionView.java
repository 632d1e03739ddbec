package com.sylavia.android.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.sylavia.sdk.network.DisplayUtil;

import java.util.Date;

/**
 * A row that a horizontal slide turns into an action row: the slide sets touchDate to the row's
 * date, and subclasses draw the action while it is set. The next tap then goes to the listener,
 * onActionClick on the square at the right end of the row and onRowClick elsewhere, and hides
 * the action again. Without a revealed action, taps and long presses reach the view's own click
 * listeners.
 */
public class SlideActionView extends View {
	/**
	 * Shared by the subclass's onDraw.
	 */
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The date of the row, set on every bind.
	 */
	public Date date;

	/**
	 * The date whose action is revealed, or null while none is.
	 */
	public Date touchDate;

	/**
	 * True from a long press until the finger is lifted.
	 */
	protected boolean longPressing = false;

	private final SlideActionListener listener;
	private final int slideDistance = DisplayUtil.dpToPx(40);
	private float downX;
	private float downY;
	private boolean sliding = false;
	private boolean actionTap = false;

	public SlideActionView(Context context, SlideActionListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Hides the revealed action and the long-press mark.
	 */
	public void reset() {
		touchDate = null;
		longPressing = false;
		invalidate();
	}

	@Override
	public boolean performLongClick() {
		longPressing = true;
		invalidate();
		return super.performLongClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			sliding = false;
			// While an action is revealed, the whole gesture is a tap for the listener.
			actionTap = touchDate != null;
		} else if (action == MotionEvent.ACTION_MOVE && !sliding && !actionTap) {
			float dx = Math.abs(event.getX() - downX);
			if (dx > slideDistance && dx > Math.abs(event.getY() - downY)) {
				sliding = true;
				touchDate = date;
				cancelLongPress();
				setPressed(false);
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				invalidate();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			longPressing = false;
			invalidate();
			if (actionTap) {
				actionTap = false;
				if (action == MotionEvent.ACTION_UP && touchDate != null) {
					// touchDate stays set while the listener runs, which reads it.
					if (event.getX() >= getWidth() - getHeight()) {
						listener.onActionClick(this);
					} else {
						listener.onRowClick(this);
					}
					touchDate = null;
				}
				return true;
			}
			if (sliding) {
				sliding = false;
				return true;
			}
		}
		if (sliding || actionTap) {
			return true;
		}
		super.onTouchEvent(event);
		return true;
	}
}
