/*
 * Base for the controllers that draw the home screen's main area. Subclasses supply the layout,
 * the page binding and the layout parameters. This class wires the home and more buttons, the
 * fling listener of the side panel and the overflow menu of the current page. It registers for
 * code 45 on construction, so header views sent later are placed into the side-fling root.
 */
package com.sylavia.android.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.views.FlingPanelViewHolder;
import com.sylavia.sdk.views.ExtraMenuPopup;
import com.sylavia.sdk.views.SideFlingRelativeLayout;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.ui.page.RatingItemFactory;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 主控区域绘制器
 * 
 */
public abstract class BrowserController {
	/**
	 * Set by the AppHolder constructor through setHolder.
	 */
	public AppHolder holder;

	public MainActivity2 activity;
	/**
	 * Field initializers run before the constructor body, so this handler already exists when it
	 * is registered for code 45.
	 */
	EventHandler eventListener = new LayoutEventListener(this);

	protected View.OnClickListener clickListener = new TagClickListener(this);

	public BrowserController(MainActivity2 activity) {
		this.activity = activity;
		EventDispatcher.register(45, null, eventListener);
	}

	/**
	 * When true, showMenu drops the first two visible child pages from the overflow menu; a
	 * subclass can return false to keep them.
	 */
	protected boolean skipsLeadingPages() {
		return true;
	}

	public void onFrontChanged(boolean front) {
	}

	public abstract void setup();

	/**
	 * MainActivity2.getLayoutResId returns this value, so it must be a layout resource id.
	 */
	public abstract int getSlotCount();

	public int getDefaultIndex() {
		return 0;
	}

	public View findView(int id) {
		return activity.findViewById(id);
	}

	protected void setTitle(String title) {
		TextView view = (TextView) activity
				.findViewById(ViewIds.app_title);
		if (view != null)
			view.setText(title);
	}

	/**
	 * 显示更多菜单
	 */
	protected void showMenu(View v) {
		BasePage page = activity.browser.currentPage();
		if (page != null) {
			List<ToolButton> menuItems = page.getChildPages();
			// Starts empty so that a page without child pages still gets the default item.
			List<ToolButton> visibleItem = new ArrayList<ToolButton>();
			if (menuItems != null) {
				visibleItem = new ArrayList<ToolButton>();
				for (ToolButton item : menuItems) {
					if (item.isVisible())
						visibleItem.add(item);
				}
				// Removes up to two leading items, and only that one if a single item is visible.
				// For example, four visible items leave two before the default item is added.
				if (skipsLeadingPages() && visibleItem.size() > 0) {
					visibleItem.remove(0);
					if (visibleItem.size() > 0)
						visibleItem.remove(0);
				}
			}

			// The rating item is appended after the filtering, so the leading-page skip never
			// removes it.
			addDefaultItem(visibleItem);

			ExtraMenuPopup popup = new ExtraMenuPopup(visibleItem, ThemeColors.selectionOverlayColor);
			popup.show(ActivityNavigator.getOverlayView(), v,
					DisplayUtil.dpToPx(200.0F), 0, 0);
		}
	}

	protected void addDefaultItem(List menuItems) {
		menuItems.add(RatingItemFactory.createRatingItem());
	}

	public void setHolder(AppHolder app) {
		holder = app;
	}

	protected void openPage(BasePage page) {
		this.bindPage(page);
	}

	protected abstract void bindPage(BasePage page);

	/**
	 * 设置页头
	 */
	protected FlingPanelViewHolder createPageView(int header) {
		FlingPanelViewHolder screen = null;

		// Returns null when the browser does not exist yet, when the page has no header view, or
		// when building the holder throws.
		if (this.activity.browser != null) {
			try {
				BasePage page = activity.browser.currentPage();

				View body = page.getHeaderView();
				if (body != null) {
					RelativeLayout.LayoutParams param = createLayoutParams(false);
					body.setLayoutParams(param);
					screen = new FlingPanelViewHolder(body, false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return screen;
	}

	protected abstract RelativeLayout.LayoutParams createLayoutParams(
			boolean ishead);

	protected FlingPanelViewHolder createSideView(int header) {
		return null;
	}

	/**
	 * 设置按钮
	 * 
	 */
	protected void setupButtons() {
		// A non-root activity shows a different home icon, and HomeClickListener then finishes the
		// activity instead of toggling the panel.
		if (!activity.root) {
			((ImageView) findView(ViewIds.home))
					.setImageResource(DrawableIds.left1);
		}

		findView(ViewIds.home).setOnClickListener(new HomeClickListener(this));
		findView(ViewIds.more).setOnClickListener(new MoreClickListener(this));

		((SideFlingRelativeLayout) activity.getRootView())
				.setListener(new ControllerFlingListener(this));
	}

	/**
	 * 切换侧边栏
	 */
	protected void toggleSideMenu() {
		// Without a browser, the side panel is neither opened nor closed.
		if (activity.browser != null) {
			View slide = activity.getRootView();
			if (((SideFlingRelativeLayout) slide).isShowing())
				((SideFlingRelativeLayout) slide).hide();
			else
				((SideFlingRelativeLayout) slide)
						.open(this.createSideView(0));
		}
	}

	/**
	 * The value passed in is compared with 60 dp converted to pixels, so the threshold scales with
	 * screen density.
	 */
	protected boolean isPastThreshold(int xVelocity) {
		return xVelocity >= DisplayUtil.dpToPx(60.0F);
	}

	public void onReload() {
	}
}
