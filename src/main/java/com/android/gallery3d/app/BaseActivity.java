/*
 * Hosts the StateManager's screens and forwards the activity's lifecycle, back key, results,
 * configuration changes and options menu to the screen on top. When the stack is empty, the
 * platform's behaviour applies instead. The drawing surface is wrapped on first request and then
 * reused. A screenshot of it is drawn on the calling thread but handed over on a worker thread.
 */
package com.android.gallery3d.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.gallery3d.ui.GLRoot;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.app.R;

/**
 * Hosts a stack of screens (ActivityDelegate) over the layout's gallery_root, whose
 * gl_root_view is the surface the screens draw on.
 */
public class BaseActivity extends Activity {
	/**
	 * It is built with the activity at construction, before onCreate. Every callback below asks it
	 * for top() to find the screen that gets the event.
	 */
	private final StateManager stateManager = new StateManager(this);
	private final TransitionStore transitionStore = new TransitionStore();
	private final Navigation navigation = new Navigation();
	private GLRoot glRoot;
	private ExternalCacheReceiver mountReceiver;

	public StateManager getStateManager() {
		return stateManager;
	}

	public Context getAppContext() {
		return getApplicationContext();
	}

	public GLRoot getGLRoot() {
		// The view is wrapped on the first call and cached, so that call must come after the
		// content view holding gl_root_view is set. Otherwise a null view stays wrapped.
		if (glRoot == null)
			glRoot = new GLRoot(findViewById(R.id.gl_root_view));
		return glRoot;
	}

	public Navigation getNavigation() {
		return navigation;
	}

	public TransitionStore getTransitionStore() {
		return transitionStore;
	}

	/**
	 * The root view of the layout.
	 */
	public View c() {
		return findViewById(R.id.gallery_root);
	}

	/**
	 * Takes a screenshot of the drawing surface and hands it to the callback on a worker thread.
	 */
	public void a(final p callback) {
		View view = getGLRoot().getView();
		Bitmap shot = null;
		// A view not yet laid out has zero size, and createBitmap rejects a zero dimension. In
		// that case the callback gets null.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			try {
				shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(shot));
			} catch (OutOfMemoryError e) {
				shot = null;
			}
		}
		final Bitmap bitmap = shot;
		// The callback always runs on the executor, never on the calling thread, even when the
		// bitmap is null.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				callback.a(bitmap, 0);
			}
		});
	}

	/**
	 * Closes the menus shown over the screen.
	 */
	public void clearOverlay() {
		closeContextMenu();
		closeOptionsMenu();
	}

	public void requestFinish() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without external storage the activity waits for it to be mounted, then closes.
		if (getExternalCacheDir() == null) {
			mountReceiver = new ExternalCacheReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
			filter.addDataScheme("file");
			registerReceiver(mountReceiver, filter);
		}
		stateManager.resume();
	}

	@Override
	protected void onPause() {
		// The receiver is only registered by onResume when external storage was missing.
		// Unregistering on each pause and clearing the field keeps register and unregister paired
		// across repeated pause and resume.
		if (mountReceiver != null)
			unregisterReceiver(mountReceiver);
		mountReceiver = null;
		// Screens pause before the platform pause, the reverse of onResume, where they resume
		// after it.
		stateManager.pause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateManager.saveState(outState);
	}

	@Override
	public void onBackPressed() {
		// With screens on the stack, the top one handles back. Only an empty stack leaves back to
		// the platform.
		ActivityDelegate top = stateManager.top();
		if (top != null)
			top.pushScreen();
		else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityDelegate top = stateManager.top();
		if (top == null)
			return;
		// Delivered by setupState when the screen shows again, which follows this call.
		ActivityResult result = new ActivityResult();
		result.requestCode = requestCode;
		result.resultCode = resultCode;
		result.data = data;
		top.pendingResult = result;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		ActivityDelegate top = stateManager.top();
		if (top != null)
			top.onConfigurationChanged(config);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityDelegate top = stateManager.top();
		// With no screen this returns false, so no options menu is shown.
		return top != null && top.onCreateMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ActivityDelegate top = stateManager.top();
		// Items the top screen does not consume fall through to the platform handling.
		return (top != null && top.onMenuItemSelected(item)) || super.onOptionsItemSelected(item);
	}

	/**
	 * The action bar's home and title display.
	 */
	public class Navigation {
		public void update(boolean showHomeAsUp, boolean showTitle) {
			// Themes without an action bar give null here, and the update then does nothing.
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
				actionBar.setDisplayShowTitleEnabled(showTitle);
			}
		}
	}
}
