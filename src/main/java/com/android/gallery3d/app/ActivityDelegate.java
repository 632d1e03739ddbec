/*
 * Base for one screen state hosted by a BaseActivity. attach supplies the activity and its bundle,
 * and setupState then applies the bits of flags to the action bar, window and battery receiver,
 * delivers any pending result and picks up the incoming transition. releaseReceivers undoes the
 * receiver and hands the outgoing transition on through the activity's transition store under
 * "transition-in". restoreTransition turns a stored transition into a pending effect that
 * setContentPane2 starts on the new pane.
 */
package com.android.gallery3d.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.android.gallery3d.anim.TransitionEffect;
import com.android.gallery3d.anim.TransitionType;
import com.android.gallery3d.ui.pane.ContentPane;
import com.android.gallery3d.ui.transition.FadeTexture;
import com.android.gallery3d.ui.transition.TransitionHelper;
import com.android.gallery3d.util.ColorUtils;
import com.telteria.app.R;

public abstract class ActivityDelegate {
	protected BaseActivity activity;
	protected Bundle savedState;
	protected float backgroundColor[];
	/**
	 * Bit set read by setupState, applyWindowFlags and releaseReceivers: 1 hides the action bar, 2
	 * turns on lights-out mode, 4 registers the battery receiver, and 0x10 and 0x20 each drive one
	 * window attribute bit.
	 */
	protected int flags;
	protected boolean hapticEnabled;
	/**
	 * setupState delivers this result through onResult once and then drops it.
	 */
	protected ActivityResult pendingResult;
	protected ActivityResult resultInfo;
	private ContentResolver resolver;
	private boolean finishRequested = false;
	private TransitionEffect pendingTransition;
	private TransitionType transitionType;
	private ContentPane contentPane;

	boolean allowKeepScreenOn = false;
	boolean active = false;
	BroadcastReceiver batteryReceiver;

	/**
	 * Each controlled bit is set or cleared from scratch, so calling this again after flags or
	 * allowKeepScreenOn change keeps the window in step; for example, flags 4 with
	 * allowKeepScreenOn false clears 0x80.
	 */
	void applyWindowFlags() {
		Window window = this.activity.getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		// flag 8 always keeps the screen on, flag 4 only while allowKeepScreenOn is set
		if ((flags & 8) != 0
				|| (allowKeepScreenOn && (flags & 4) != 0))
			attr.flags |= 0x80;
		else
			attr.flags &= ~0x80;
		if ((flags & 0x10) != 0)
			attr.flags |= 1;
		else
			attr.flags &= ~1;
		if ((flags & 0x20) != 0)
			attr.flags |= 0x80000;
		else
			attr.flags &= ~0x80000;
		window.setAttributes(attr);
	}

	protected void pushScreen() {
		this.activity.getStateManager().finishState(this);
	}

	protected void onResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Writes only into an existing resultInfo; when there is none, the code and data are dropped.
	 */
	protected void setResultInfo(int resultCode, Intent data) {
		if (this.resultInfo != null) {
			this.resultInfo.resultCode = resultCode;
			this.resultInfo.data = data;
		}
	}

	protected void onConfigurationChanged(Configuration config) {
	}

	protected void onRestore(Bundle bundle) {
	}

	/**
	 * Both bundles are ignored and the color comes from getBackgroundResId, so subclasses change
	 * it by overriding that; setContentPane2 hands this array to the pane, which gets null if this
	 * never ran.
	 */
	protected void loadBackgroundColor(Bundle state, Bundle extras) {
		int resId = this.getBackgroundResId();
		this.backgroundColor = ColorUtils.toFloatArray(this.activity.getResources().getColor(resId));
	}

	protected ActivityDelegate() {
		this.transitionType = TransitionType.None;
		this.batteryReceiver = new BatteryReceiver(this);
	}

	/**
	 * setupState reads the haptic setting through resolver, so attach must come first.
	 */
	void attach(BaseActivity activity, Bundle data) {
		this.activity = activity;
		this.savedState = data;
		this.resolver = activity.getAppContext().getContentResolver();
	}

	protected void setContentPane2(ContentPane contentPane) {
		this.contentPane = contentPane;
		// A transition restored by restoreTransition waits until a pane exists, then starts once
		// and is cleared so a later pane does not replay it.
		if (this.pendingTransition != null) {
			this.contentPane.startTransition(this.pendingTransition);
			this.pendingTransition = null;
		}
		this.contentPane.setBackgroundColor(this.getBackgroundColor());
		this.activity.getGLRoot().setContentPane(this.contentPane);
	}

	/**
	 * Only the type is kept; from and to play no part.
	 */
	protected void setTransition(Class from, Class to, TransitionType type) {
		this.transitionType = type;
	}

	protected boolean onCreateMenu(Menu menu) {
		return true;
	}

	protected boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	protected int getBackgroundResId() {
		return R.color.default_background;
	}

	protected float[] getBackgroundColor() {
		return this.backgroundColor;
	}

	protected void releaseReceivers() {
		// Unregisters under the same bit that setupState registered with, so the two stay paired.
		if ((flags & 4) != 0)
			this.activity.unregisterReceiver(this.batteryReceiver);
		// Hands the outgoing type to the next state's restoreTransition and resets it to None, so
		// it is not handed on twice.
		if (this.transitionType != TransitionType.None) {
			this.activity.getTransitionStore().put("transition-in", this.transitionType);
			TransitionHelper.apply(this.activity, this.contentPane);
			this.transitionType = TransitionType.None;
		}
	}

	@SuppressLint("NewApi")
	void setupState() {
		BaseActivity activity = this.activity;
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			if ((this.flags & 1) != 0)
				actionBar.hide();
			else
				actionBar.show();
			// Back navigation is offered only when more than one state is on the stack; a size of
			// 2 gives true.
			int stackSize = this.activity.getStateManager().size();
			this.activity.getNavigation().update(stackSize > 1, true);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
		activity.invalidateOptionsMenu();
		this.applyWindowFlags();
		boolean lightsOut = (this.flags & 2) != 0;
		this.activity.getGLRoot().setLightsOutMode(lightsOut);
		// The field is cleared before onResult runs, so the result is delivered once.
		ActivityResult pendingResult = this.pendingResult;
		if (pendingResult != null) {
			this.pendingResult = null;
			this.onResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
		}
		if ((this.flags & 4) != 0) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			activity.registerReceiver(this.batteryReceiver, filter);
		}
		// A missing system setting counts as haptics off.
		try {
			int val = Settings.System.getInt(this.resolver, "haptic_feedback_enabled");
			this.hapticEnabled = val != 0;
		} catch (Settings.SettingNotFoundException exp) {
			this.hapticEnabled = false;
		}
		// Clearing after the read keeps stale transition entries from reaching a later state.
		this.restoreTransition();
		this.activity.getTransitionStore().clear();
	}

	/**
	 * With no stored type, the default None leaves pendingTransition as it was.
	 */
	protected void restoreTransition() {
		FadeTexture fadeTexture = (FadeTexture)this.activity.getTransitionStore().get("fade_texture");
		this.transitionType = (TransitionType)this.activity.getTransitionStore()
				.get("transition-in", TransitionType.None);
		if (this.transitionType != TransitionType.None) {
			this.pendingTransition = new TransitionEffect(this.transitionType, fadeTexture);
			this.transitionType = TransitionType.None;
		}
	}

	/**
	 * Only sets the flag; nothing here clears it.
	 */
	protected void requestFinish() {
		this.finishRequested = true;
	}

	boolean isFinishRequested() {
		return this.finishRequested;
	}
}
