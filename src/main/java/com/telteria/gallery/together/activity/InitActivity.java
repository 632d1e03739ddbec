/*
 * First-run intro screen. A ViewPager shows three image pages with captions, a row of indicator
 * views marks the pages, and a start button is handled by InitStartClickListener. onCreate locks
 * the screen to portrait, registers InitLoadListener for channel-1 events, and builds the views.
 * Only after that does it ask the host fragment to start initialisation.
 */
package com.telteria.gallery.together.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.telteria.gallery.together.R;

import java.util.ArrayList;
import java.util.List;

public class InitActivity extends BaseActivity {
	private ViewPager pager;
	LinearLayout indicatorLayout;

	TextView startButton;
	private List pages = new ArrayList();
	boolean initialized = false;
	private EventHandler eventReceiver = new InitLoadListener(this);

	/**
	 * Rebuilds the indicator row with one inflated view per page and marks the first one selected.
	 * n must be at least 1, because child 0 is read afterwards.
	 */
	private void setIndicatorCount(int n) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < n; i++) {
			View view = createIndicatorView();
			indicatorLayout.addView(view);
		}
		indicatorLayout.getChildAt(0).setSelected(true);
	}

	private void initViews() {
		pager = (ViewPager) findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
		startButton = (TextView) findViewById(R.id.startButton);

		addPages();
		// Pages are added before the count is taken, so the three pages give three indicators.
		setIndicatorCount(pages.size());
		pager.setAdapter(new IntroPagerAdapter(this, pages));
		pager.setOnPageChangeListener(new InitPageChangeListener(this));
		startButton.setOnClickListener(new InitStartClickListener(this));
	}

	private void addPages() {

		pages.add(new IntroPage(com.telteria.gallery.together.R.drawable.intro_1, ""));
		pages.add(new IntroPage(com.telteria.gallery.together.R.drawable.intro_2, "还有图库、专辑、足迹..."));
		pages.add(new IntroPage(com.telteria.gallery.together.R.drawable.intro_3, "天天相册，做最好用的相册"));

	}

	private View createIndicatorView() {
		// Inflated with a null parent, so any layout params on the item's root element are not
		// applied.
		return LayoutInflater.from(getApplicationContext()).inflate(com.telteria.gallery.together.R.layout.intro_indicator_item, null);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_init;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Listens for "ready" and "loading" on channel 1, bound to eventBus. Both are registered
		// before startInit() runs, so events raised during it can reach this screen.
		EventDispatcher.register(1, "ready", eventReceiver, eventBus);
		EventDispatcher.register(1, "loading", eventReceiver, eventBus);

		initViews();

		ActivityNavigator.getHostFragment().startInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and ignored, so the intro cannot be left with the back key; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
