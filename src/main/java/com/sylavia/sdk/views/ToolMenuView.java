/*
 * Draws a bottom toolbar of icon buttons on its own canvas. When more buttons are visible than
 * fit, the last slot becomes a More button that opens an inflated list menu above the bar.
 * showItems fills and attaches the bar, and hideMenu detaches it or animates it away. showMenu
 * adds a transparent overlay and the menu and registers a back-press handler; a back press or a
 * direct fadeOutMenu cancels that registration and fades the menu out. Touches only record the
 * pressed slot and redraw.
 */
package com.sylavia.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.AnimationUtil;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.ViewUtil;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuView extends View {
	/**
	 * Holds every button passed to showItems; visibleItems keeps the visible ones in the same
	 * order, and drawing and hit tests use only those.
	 */
	List allItems = new ArrayList();
	List visibleItems = new ArrayList();
	int selectedIndex = -1;
	int bgColor = 0xFFFFFFFF;
	int textColor = 0xFF000000;
	/**
	 * Static, so paint settings are shared by every instance; onDraw restores color, style and
	 * filter after changing them.
	 */
	static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Static and rewritten by showItems (60 for the round style, 50 otherwise), so the height
	 * applies to every instance.
	 */
	static int barHeightDp = 50;
	static GradientDrawable shadowDrawable;

	View menuView;
	ToolMenuAdapter menuAdapter;
	View overlay;

	EventSession backTask;

	/**
	 * Reused by every onDraw: srcRect takes the bitmap size, and dstRect the icon slot.
	 */
	static Rect srcRect = new Rect(0, 0, 0, 0);
	static Rect dstRect = new Rect(0, 0, 0, 0);;

	/**
	 * Dims the icons of disabled buttons; it is set on paint only for the drawRegion call.
	 */
	static ColorMatrixColorFilter disabledFilter = new ColorMatrixColorFilter(
			new float[] { 0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0,
					0, 0, 0, 0.7f, 0 });
	int highlightColor = 0xFF00B2EE;
	boolean showBorder = true;
	int animationTime = 300;
	boolean roundStyle = false;
	boolean pressed = false;
	/**
	 * Receives the back press that showMenu registers.
	 */
	EventHandler callback = new ToolMenuCallback(this);
	boolean menuShowing = false;
	RelativeLayout parent;
	int maxItems;

	public ToolMenuView(Context context, RelativeLayout parent) {
		super(context);
		this.parent = parent;
		// Slots shown at once are display height / 80 clamped to 5..6. For example, 1920 / 80 = 24
		// gives 6 and 320 / 80 = 4 gives 5; the round style later forces 3.
		maxItems = DisplayUtil.displayHeight / 80;
		if (maxItems < 5) {
			maxItems = 5;
		}
		if (maxItems > 6) {
			maxItems = 6;
		}
		this.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp(barHeightDp));
		// The bar is pinned to the parent's bottom and stays GONE until showItems.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.setLayoutParams(params);
	}

	/**
	 * Maps a touch x to a slot by splitting the display width into as many equal slots as are
	 * drawn. With 4 visible items on a 1080 display, slots are 270 wide and x = 600 gives slot 2.
	 * Returns -1 when nothing is visible.
	 */
	int indexAt(float x) {
		int size = visibleItems.size();
		if (size == 0) {
			return -1;
		}
		int max = (size > maxItems) ? maxItems : size;
		return (int) (x / (DisplayUtil.displayWidth / max));
	}

	/**
	 * Rebuilds visibleItems from allItems and redraws; an entry whose isVisible call throws, such
	 * as a null one, is skipped.
	 */
	public void refreshVisible() {
		this.visibleItems.clear();
		for (ToolButton button : (List<ToolButton>) allItems) {
			try {
				if (button.isVisible())
					this.visibleItems.add(button);
			} catch (Exception ex) {
			}
		}
		invalidate();
	}

	/**
	 * Inflates the extra menu once and keeps it until hideMenu without animation clears it. Its
	 * bottom margin lifts it just above the bar, 10 dp lower in the round style.
	 */
	void initMenu(Context context) {
		if (menuView == null) {
			menuView = LayoutInflater.from(context).inflate(
					Layout.dalnetix2_toolbar_extra_menu, null);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					DisplayUtil.dp(180.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			if (roundStyle) {
				layoutParams.setMargins(0, 0, DisplayUtil.dp(5.0F),
						DisplayUtil.dp(barHeightDp + 3 - 10));
			} else {
				layoutParams.setMargins(0, 0, DisplayUtil.dp(5.0F),
						DisplayUtil.dp(barHeightDp + 3));
			}

			menuView.setLayoutParams(layoutParams);
			menuAdapter = new ToolMenuAdapter(this);
			ListView menu = (ListView) menuView
					.findViewById(ViewIds.listView1);
			menu.setAdapter(this.menuAdapter);
			menu.setOnItemClickListener(new MenuItemClickListener(this));

		}
	}

	/**
	 * A null list is ignored and leaves the bar unchanged. The round style sets maxItems to 3 and
	 * nothing here sets it back, so a later flat call keeps 3. A show animation runs only when
	 * hideAfterClick is true, before the bar becomes visible.
	 */
	public void showItems(List items, boolean hideAfterClick,
			boolean isRoundStyle) {
		if (null == items) {
			return;
		}
		if (isRoundStyle) {
			maxItems = 3;
		}
		barHeightDp = isRoundStyle ? 60 : 50;
		getLayoutParams().height = DisplayUtil.dp(barHeightDp);
		this.roundStyle = isRoundStyle;
		this.allItems = items;
		this.visibleItems.clear();
		for (ToolButton button : (List<ToolButton>) allItems) {
			try {
				if (button != null && button.isVisible()) {
					this.visibleItems.add(button);
				}

			} catch (Exception ex) {
			}

		}
		ViewUtil.addViewTo(parent, this);
		bringToFront();
		if (hideAfterClick) {
			Animation anim = AnimationUtil.showAnimation(1, animationTime, null);
			setAnimation(anim);
			anim.start();
		}
		setVisibility(View.VISIBLE);
	}

	/**
	 * With animation, the bar stays attached and HideAnimationCallback gets the end of the
	 * animation. Without it, the bar, menu and overlay are removed at once and menuView is
	 * dropped, so the next showMenu inflates a fresh one.
	 */
	public void hideMenu(boolean animation) {
		ViewUtil.addViewTo(parent, this);
		bringToFront();
		if (animation) {
			Animation anim = AnimationUtil.hideAnimation(2, animationTime,
					new HideAnimationCallback(this));
			setAnimation(anim);
			anim.start();
		} else {
			parent.removeView(this);
			if (menuView != null) {
				parent.removeView(menuView);
				parent.removeView(overlay);
				menuView = null;
			}
			menuShowing = false;
		}
		if (menuView != null) {
			menuView.setVisibility(View.GONE);
		}

		setVisibility(View.GONE);
	}

	/**
	 * 显示更多按钮
	 */
	public void showMenu() {
		// A second call while the menu is open does nothing, which also avoids registering a
		// second back-press handler.
		if (menuShowing) {
			return;
		}
		initMenu(getContext());
		menuAdapter.notifyDataSetChanged();
		backTask = EventDispatcher.register(1000003,
				"onBackPressed", callback, 1);
		// The overlay is created once and reused; it is transparent and sends outside clicks to
		// OverlayClickHandler.
		if (overlay == null) {
			this.overlay = new View(getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			overlay.setLayoutParams(params);
			overlay.setBackgroundColor(0);
			overlay.setOnClickListener(new OverlayClickHandler(this));
		}
		// The overlay goes in before the menu and the menu is brought to front, so taps outside
		// the list land on the overlay.
		ViewUtil.addViewTo(parent, overlay);
		ViewUtil.addViewTo(parent, menuView);
		menuView.bringToFront();
		Animation anim = AnimationUtil.showAnimation(1, 300,
				new ShowAnimationCallback(this));
		ListView listView = (ListView) menuView.findViewById(ViewIds.listView1);
		listView.setAnimation(anim);
		menuShowing = true;
		anim.start();
		menuView.setVisibility(View.VISIBLE);
	}

	/**
	 * Ignored unless the menu is open. It cancels the back-press registration first, then fades
	 * the menu over 300 ms with FadeOutListener attached and marks it closed.
	 */
	protected void fadeOutMenu() {
		if (!menuShowing || menuView == null) {
			return;
		}
		if (backTask != null) {
			backTask.cancel();
			backTask = null;
		}
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0);
		anim.setAnimationListener(new FadeOutListener(this));
		anim.setDuration(300);
		menuView.setAnimation(anim);
		menuShowing = false;
		anim.start();
		menuView.setVisibility(View.GONE);
	}

	/**
	 * Builds a new overflow button on each call, labelled 更多, whose click opens the extra menu.
	 */
	ToolButton getMoreToolButton() {
		return new MoreToolButton(this, "更多",
				DrawableIds.more2, 0, new MoreClickListener(this));
	}

	/**
	 * Lays out min(visible, maxItems) equal slots across the display width and draws the
	 * background. For each slot it then draws an optional highlight, the icon and, in the flat
	 * style, a label.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int size = this.visibleItems.size();
		if (0 == size) {
			return;
		}
		if (size > maxItems) {
			size = maxItems;
		}
		int width = DisplayUtil.displayWidth;
		int height = DisplayUtil.dp(barHeightDp);
		int itemWidth = width / size;
		int iconDim = DisplayUtil.dp(32.0F);
		int iconRadius = iconDim / 2;
		int labelSize = DisplayUtil.dp(10.0F);
		int labelY = height - DisplayUtil.dp(6.0F);
		// Icon top is roundPadding (6 dp) in the flat style, and roundPadding plus half of it in
		// the round style.
		int roundPadding = DisplayUtil.dp(roundStyle ? 10 : 6);
		if (!roundStyle) {
			dstRect.top = roundPadding;
			dstRect.bottom = dstRect.top + iconDim;
		} else {
			dstRect.top = roundPadding + (roundPadding / 2);
			dstRect.bottom = dstRect.top + iconDim;
		}

		// The round style draws a band from roundPadding down plus a full-height circle in the
		// centre, outlined in translucent white.
		if (roundStyle) {
			Rect backRect = new Rect();
			backRect.left = 0;
			backRect.right = width;
			backRect.top = roundPadding;
			backRect.bottom = height;
			paint.setColor(bgColor);
			canvas.drawRect(backRect, paint);
			canvas.drawCircle(width / 2, height / 2, height / 2, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0x77FFFFFF);
			paint.setStrokeWidth(DisplayUtil.dp(1.0F));

			canvas.drawCircle(width / 2, height / 2, height / 2, paint);
			paint.setColor(bgColor);
			paint.setStyle(Paint.Style.FILL);
		} else {
			canvas.drawColor(this.bgColor);
		}

		int x = itemWidth / 2;
		for (int i = 0; i < size; i++) {
			ToolButton button = (ToolButton) visibleItems.get(i);
			// For example, with 8 visible buttons and maxItems 6, slots 0 to 4 show the first five
			// buttons and slot 5 shows the More button.
			if ((i == (maxItems - 1)) && (visibleItems.size() > maxItems)) {
				button = getMoreToolButton();
			}
			boolean enabled = false;
			try {
				enabled = button.isEnabled();
			} catch (Exception ex) {
			}
			Bitmapper bitmap = DrawableCache.loadDrawable(getContext(),
					button.getIconRes());
			if (bitmap != null) {
				srcRect.right = bitmap.getWidth();
				srcRect.bottom = bitmap.getHeight();

				dstRect.left = x - iconRadius;
				dstRect.right = dstRect.left + iconDim;
				// 画高亮背景
				if (selectedIndex == i && enabled) {
					// Only the pressed slot is highlighted, and only if enabled; in the round
					// style the highlight starts at roundPadding, below the open top strip.
					int right = 0;
					int top = 0;
					right = i * itemWidth + itemWidth;
					if (roundStyle) {
						top = roundPadding;
					}
					int originColor = paint.getColor();
					paint.setColor(this.highlightColor);
					// The middle slot of the round style gets its highlight as the centre circle
					// rather than a rectangle.
					if (roundStyle && i == 1) {

						canvas.drawCircle(width / 2, height / 2, height / 2,
								paint);
						paint.setStyle(Paint.Style.STROKE);
						paint.setColor(0xffffffff);
						paint.setStrokeWidth(DisplayUtil.dp(1.0F));
						canvas.drawCircle(width / 2, height / 2, height / 2,
								paint);
						paint.setStyle(Paint.Style.FILL);
					} else {
						canvas.drawRect(i * itemWidth, top, right, height, paint);
					}
					paint.setColor(originColor);
				}
				// The filter applies only to this icon draw and is cleared right after.
				paint.setColorFilter(enabled ? null : disabledFilter);
				bitmap.drawRegion(canvas, srcRect, dstRect, paint);

				paint.setColorFilter(null);
			}
			// Labels are drawn only in the flat style, centred on the slot at labelY.
			if (!roundStyle) {
				int originColor = paint.getColor();
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(labelSize);
				paint.setColor(this.textColor);
				canvas.drawText(button.getLabel(), x, labelY, paint);
				paint.setColor(originColor);
			}
			x += itemWidth;
		}

		if (!roundStyle) {
			if (showBorder) {
				// Created once and static, so its bounds keep the width seen on the first draw for
				// every instance.
				if (shadowDrawable == null) {
					Rect dstRect = new Rect(0, 0, width, DisplayUtil.dp(1.0F));
					shadowDrawable = new GradientDrawable(
							GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
									0xFF000000, 0xFF009ACD, 0xFF000000 });
					shadowDrawable.setShape(GradientDrawable.RECTANGLE);
					shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
					shadowDrawable.setBounds(dstRect);
				}

				shadowDrawable.draw(canvas);
			}
		}
	}

	/**
	 * DOWN on a slot records it as selected, redraws and consumes the event. UP posts
	 * ResetPressedTask for 100 ms later, then falls into default, so the superclass also handles
	 * UP and its result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean handled = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int index = indexAt(event.getX());
			if (index >= 0) {
				this.selectedIndex = index;
				pressed = true;
				invalidate();
			}

			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				pressed = false;
				postDelayed(new ResetPressedTask(this), 100);
			}

		default:
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	public void setAnimationTimes(int animationTimes) {
		this.animationTime = animationTimes;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
