/*
 * Builds a bottom sheet of tool buttons inside a parent RelativeLayout. It holds a transparent
 * full-screen overlay, a panel with a ScrollLayout whose single ActionItemView is sized to the row
 * count, a divider and a pager view, plus an ActionTrigger shown while the sheet is closed.
 * setItems must run before show, because with no item list show builds and animates nothing. show
 * slides the panel up and registers a back-press handler. hide and dismissPanel slide it down,
 * cancel that handler and post a delayed task on the trigger.
 */
package com.sylavia.sdk.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionPanel {

	Context context;
	/**
	 * -1 means no row item is selected.
	 */
	int selectedIndex = -1;
	private ScrollLayout scrollLayout;
	int itemHeight = 0;
	int padding = 0;
	/**
	 * Views built by rebuildList; it is cleared and refilled on every rebuild and currently
	 * receives one view.
	 */
	List rowViews = new ArrayList(5);
	private RelativeLayout parent;
	private RelativeLayout panel;
	private View overlay = null;

	/**
	 * Colors in this class are ARGB ints, with alpha in the high byte.
	 */
	int overlayColor = 0xDD000000;

	private ActionTrigger trigger;
	List<ToolButton> items = null;

	private String title = "";

	/**
	 * Receives scroll callbacks from scrollLayout; it is registered in init.
	 */
	PageSource pageSource = new PageSourceAdapter(this);

	private android.view.View.OnClickListener overlayClickListener = new OverlayClickListener(
			this);
	int column = 0;

	private android.view.View.OnTouchListener panelTouchListener = new PanelTouchListener(
			this);

	/**
	 * When true, hide skips posting DelayedHideTask; showTrigger(false) clears it.
	 */
	boolean hideScheduled = false;

	// Measurement
	int margin = 0;
	/**
	 * Set by computeLayout; leftOffset centres the grid by adding half the leftover width to
	 * margin.
	 */
	int leftOffset = 0;
	int itemWidth = 0;
	int topOffset = 0;
	int minHeight = 0;

	int normalColor = 0xFFAAAAAA;
	int activeColor = 0xFFFFFFFF;
	int accentColor = 0xFF63B8FF;
	int panelColor = 0xEE000000;

	int dividerColor = 0xFF00B2EE;

	/**
	 * Static, so this paint is shared by every ActionPanel instance.
	 */
	static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private EventSession session;
	PagerView pagerView;
	/**
	 * Grid width; countRows and computeLayout both divide by it, so it must stay above zero.
	 */
	int itemsPerRow = 3;

	public ActionPanel(Context context, RelativeLayout parent) {
		init(context, parent);
	}

	/**
	 * The overlay is added before the panel so the panel is drawn above it, and both start GONE
	 * until show.
	 */
	private void init(Context context, RelativeLayout parent) {
		this.parent = parent;
		this.context = context;
		// Row height; rebuildList sizes both the row view and the panel as rows times this value.
		itemHeight = DisplayUtil.dp(78.0F);
		padding = DisplayUtil.dp(0.0F);

		panel = new RelativeLayout(context);
		panel.setBackgroundColor(panelColor);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		panel.setLayoutParams(lp);
		scrollLayout = new ScrollLayout(context);
		scrollLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// The trigger starts hidden and receives panelTouchListener further down.
		trigger = new ActionTrigger(this, context, parent);
		trigger.setVisibility(View.GONE);
		scrollLayout.setScrollListener(pageSource);
		panel.addView(scrollLayout);
		overlay = new View(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(params);
		parent.addView(overlay);
		// The transparent overlay draws nothing but takes clicks outside the panel and passes them
		// to overlayClickListener.
		overlay.setBackgroundColor(0);
		parent.addView(panel);

		panel.bringToFront();
		panel.setVisibility(View.GONE);
		overlay.setVisibility(View.GONE);
		trigger.bringToFront();
		overlay.setOnClickListener(overlayClickListener);
		trigger.setOnTouchListener(panelTouchListener);
		View divider = new View(context);
		divider.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp(3.0F)));
		divider.setBackgroundColor(dividerColor);
		panel.addView(divider);
		divider.bringToFront();
		// Page dots pinned to the panel bottom, kept GONE here.
		pagerView = new PagerView(context);
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp(8.0F));
		plp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pagerView.setMinDotSpace(DisplayUtil.dp(20.0F));
		pagerView.setLayoutParams(plp);
		pagerView.setType(2);
		pagerView.setVisibility(View.GONE);
		panel.addView(pagerView);
	}

	/**
	 * Replaces the scroll content with one ActionItemView whose height spans every row, then
	 * resizes the panel to match. With items unset it returns before touching any view, so the old
	 * content stays. The position argument is only passed on to countRows.
	 */
	private void rebuildList(int position) {
		List<ToolButton> visibleItems = getVisibleItems();
		if (null == visibleItems) {
			return;
		}
		int total = countRows(position);
		scrollLayout.removeAllViews();
		rowViews.clear();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, total * itemHeight);
		ActionItemView item = new ActionItemView(this, context);
		item.setLayoutParams(lp);
		rowViews.add(item);
		scrollLayout.requestLayout();
		// Returns the scroll layout to screen 0 on each rebuild.
		scrollLayout.setToScreen(0);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) panel
				.getLayoutParams();
		params.height = total * itemHeight;
		panel.setLayoutParams(params);
	}

	/**
	 * Rows needed at itemsPerRow per row, rounded up and never below one. For example, 7 visible
	 * items give 7 / 3 = 2 with remainder 1, so 3 rows; 0 items or a null list still give 1 row.
	 */
	private int countRows(int start) {
		List<ToolButton> visibleItems = getVisibleItems();
		int itemCount = visibleItems == null ? 0 : visibleItems.size();
		int mod = itemCount / itemsPerRow;
		int rem = itemCount % itemsPerRow;
		if (rem != 0) {
			mod++;
		}
		if (mod == 0) {
			mod = 1;
		}
		return mod;
	}

	/**
	 * Margins are resolved only on the first call, since margin stays non-zero afterwards. Column
	 * width divides the usable width by the visible count capped at itemsPerRow. With a usable
	 * width of 962 and 3 or more items, itemWidth is 320, 2 pixels remain and leftOffset becomes
	 * margin + 1. With no visible items the previous widths are kept.
	 */
	final void computeLayout() {
		if (margin == 0) {
			margin = DisplayUtil.dp(10.0F);
			topOffset = DisplayUtil.dp(11.0F);
			minHeight = DisplayUtil.dp(40.0F);
		}

		List<ToolButton> visibleItems = getVisibleItems();
		int size = visibleItems == null ? 0 : visibleItems.size();
		if (size > 0) {
			if (size > itemsPerRow) {
				size = itemsPerRow;
			}
			int w = DisplayUtil.displayWidth - margin - margin;
			itemWidth = w / size;
			int r = w - (itemWidth * size);
			leftOffset = margin + (r / 2);
		}
	}

	/**
	 * Builds a new list of the buttons whose visible flag is set, on every call. It returns null,
	 * not an empty list, when no list was set, and callers use that null to skip building.
	 */
	public List<ToolButton> getVisibleItems() {
		if (items != null) {
			List<ToolButton> visible = new ArrayList<ToolButton>();
			for (ToolButton button : items) {
				if (button.isVisible()) {
					visible.add(button);
				}
			}
			return visible;
		}
		return null;
	}

	/**
	 * position is stored even when the panel is already open; everything else runs only while it
	 * is hidden.
	 */
	public void show(int position) {
		this.position = position;
		if (panel.getVisibility() != View.VISIBLE) {
			rebuildList(position);
			List<ToolButton> visibleItems = getVisibleItems();
			if (null == visibleItems) {
				return;
			}

			// Slides the panel from one panel height below its place up to rest over 300 ms.
			final Animation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f);

			anim.setDuration(300);
			panel.setVisibility(View.VISIBLE);
			trigger.setVisibility(View.GONE);
			overlay.setVisibility(View.VISIBLE);
			overlay.bringToFront();
			panel.bringToFront();
			panel.startAnimation(anim);
			// Registered once per opening; hide cancels and clears session so the next show
			// registers again.
			if (session == null) {
				session = EventDispatcher.register(1000003, "onBackPressed",
						new BackEventHandler(this), 1);
			}
		}
	}

	/**
	 * Invalidates the trigger so it redraws after the title changes.
	 */
	public void setTitle(String title) {
		this.title = title;
		trigger.invalidate();
	}

	/**
	 * Stores the list as given, without copying; getVisibleItems filters it on every call, so
	 * later edits show on the next rebuild.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	int position;

	/**
	 * Works only while the panel is showing. The overlay goes first so it stops taking clicks, and
	 * the panel slides down by its own height over 200 ms. Unless hideScheduled is set, a
	 * DelayedHideTask carrying toTrigger is posted on the trigger view to run 100 ms later.
	 */
	public void hide(boolean toTrigger) {
		if (panel.getVisibility() != View.GONE) {
			overlay.setVisibility(View.GONE);
			final Animation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f);

			anim.setDuration(200);
			if (!hideScheduled) {
				trigger.postDelayed(new DelayedHideTask(this, toTrigger), 100);
			}
			panel.startAnimation(anim);
			panel.setVisibility(View.GONE);
			if (session != null) {
				session.cancel();
				session = null;
			}
		}
	}

	String getTitle() {
		return title;
	}

	/**
	 * With the panel already closed, hides the trigger and overlay directly; otherwise defers to
	 * hide and passes the flag on.
	 */
	public void dismissPanel(boolean trigger) {
		if (this.panel.getVisibility() == View.GONE) {
			this.trigger.setVisibility(View.GONE);
			overlay.setVisibility(View.GONE);
		} else {
			this.hide(trigger);
		}
	}

	/**
	 * Without animation the trigger is shown at once and hideScheduled is cleared. With animation
	 * it slides up from its own height over 300 ms, but only when not already visible, and
	 * hideScheduled is left as is.
	 */
	public void showTrigger(boolean isRiseAnimNeeded) {
		if (!isRiseAnimNeeded) {
			hideScheduled = false;
			trigger.setVisibility(View.VISIBLE);

		} else {
			if (trigger.getVisibility() != View.VISIBLE) {
				final Animation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 1f,
						Animation.RELATIVE_TO_SELF, 0f);
				anim.setDuration(300);
				trigger.setVisibility(View.VISIBLE);
				trigger.setAnimation(anim);

			}
		}
	}
}
