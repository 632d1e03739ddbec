/*
 * Draws the panel's visible buttons as a grid and turns touches into clicks. The grid sizes and
 * offsets live on the ActionPanel. The view shares panel.selectedIndex with its touch handling: a
 * down sets it, and an up or cancel clears it.
 */
package com.sylavia.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.DisplayUtil;

import java.util.List;

/**
 * One page of the panel: the visible buttons in rows of itemsPerRow cells, each an icon of
 * minHeight with its label below. A tap on a cell hides the panel and runs the button's click.
 */
class ActionItemView extends View {
	final ActionPanel panel;
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	ActionItemView(ActionPanel panel, Context context) {
		super(context);
		this.panel = panel;
	}

	/**
	 * -1 outside every cell.
	 */
	private int indexAt(float x, float y) {
		List<ToolButton> items = panel.getVisibleItems();
		if (items == null || items.isEmpty() || panel.itemWidth == 0) {
			return -1;
		}
		// Capping at the button count lets taps to the right of a short single row miss; 3 buttons
		// with itemsPerRow 4 give 3 columns.
		int columns = Math.min(items.size(), panel.itemsPerRow);
		// floor rather than a cast, so x just left of leftOffset gives -1 and misses; with
		// itemWidth 100, -10 gives -0.1, which floors to -1, where a cast would give 0.
		int column = (int) Math.floor((x - panel.leftOffset) / panel.itemWidth);
		if (column < 0 || column >= columns || y < 0) {
			return -1;
		}
		// With itemsPerRow 4 and itemHeight 80, y 170 is row 2, so column 1 gives index 9. Index 9
		// counts only if at least 10 buttons are visible.
		int index = (int) (y / panel.itemHeight) * panel.itemsPerRow + column;
		return index < items.size() ? index : -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Refreshes the panel's grid sizes before each draw, so the cells drawn here match those
		// indexAt tests.
		panel.computeLayout();
		List<ToolButton> items = panel.getVisibleItems();
		if (items == null) {
			return;
		}
		Paint paint = ActionPanel.paint;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DisplayUtil.dp(12.0F));
		for (int i = 0; i < items.size(); i++) {
			ToolButton button = items.get(i);
			int left = panel.leftOffset + (i % panel.itemsPerRow) * panel.itemWidth;
			int top = (i / panel.itemsPerRow) * panel.itemHeight;
			int centerX = left + panel.itemWidth / 2;
			if (i == panel.selectedIndex) {
				paint.setColor(panel.accentColor);
				canvas.drawRect(left, top, left + panel.itemWidth, top + panel.itemHeight, paint);
			}
			Bitmapper bitmap = DrawableCache.loadDrawable(getContext(), button.getIconRes());
			if (bitmap != null) {
				srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				dstRect.set(centerX - panel.minHeight / 2, top + panel.topOffset,
						centerX + panel.minHeight / 2, top + panel.topOffset + panel.minHeight);
				bitmap.drawRegion(canvas, srcRect, dstRect, paint);
			}
			paint.setColor(i == panel.selectedIndex ? panel.activeColor : panel.normalColor);
			canvas.drawText(button.getLabel(), centerX,
					top + panel.topOffset + panel.minHeight + DisplayUtil.dp(16.0F), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			panel.selectedIndex = indexAt(event.getX(), event.getY());
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int index = indexAt(event.getX(), event.getY());
			List<ToolButton> items = panel.getVisibleItems();
			// A click needs the up to land on the same cell as the down; sliding off the cell
			// cancels it.
			boolean hit = index >= 0 && index == panel.selectedIndex;
			panel.selectedIndex = -1;
			invalidate();
			if (hit) {
				ToolButton button = items.get(index);
				// The panel hides before the click runs, and it also hides for a disabled button.
				panel.hide(true);
				if (button.isEnabled()) {
					button.performClick(this);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			panel.selectedIndex = -1;
			invalidate();
			break;
		}
		// Every action is consumed, so the view keeps receiving the gesture after ACTION_DOWN.
		return true;
	}
}
