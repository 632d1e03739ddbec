package com.android.gallery3d.ui;

import android.view.View;

import com.android.gallery3d.ui.pane.ContentPane;
import com.android.gallery3d.util.ColorUtils;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the GL root surface: the page draws into one ordinary view, so a render request
 * is an invalidate and the lock only keeps two threads from changing the page at once.
 */
public class GLRoot {
	private final View view;
	private final ReentrantLock renderLock = new ReentrantLock();

	public GLRoot(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public void requestRender() {
		view.postInvalidate();
	}

	public void lock() {
		renderLock.lock();
	}

	public void unlock() {
		renderLock.unlock();
	}

	public void setContentPane(ContentPane pane) {
		view.setBackgroundColor(ColorUtils.toColor(pane.getBackgroundColor()));
		view.invalidate();
	}

	public void setLightsOutMode(boolean enabled) {
		view.setSystemUiVisibility(enabled ? View.SYSTEM_UI_FLAG_LOW_PROFILE : 0);
	}
}
